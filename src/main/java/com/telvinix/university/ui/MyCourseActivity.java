/*
 * Shows a class's course table in a RecyclerView, along with a banner image, a study-progress
 * image and a panel for resuming the latest course. The banner is fetched once in onCreate, while
 * the table is fetched again on every onResume, using the class id from SpManager. The items list
 * is given to a MultiTypeAdapter that draws CourseTable entries through CourseTableViewBinder, and
 * getCourseTable refills that same list before notifying the adapter. The resume panel opens a
 * different detail screen depending on the latest course's type.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTable;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseTableViewBinder;
import com.telvinix.university.bean.CourseImg;
import com.telvinix.university.bean.GetCourseTableResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.topbar2)
    LinearLayout topbar2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.toolbar_left_tv2)
    ImageView toolbarLeftTv;
    @BindView(R.id.backbtn2)
    RelativeLayout backbtn2;
    @BindView(R.id.top_back_15s)
    ImageView topBack15s;
    @BindView(R.id.top_last)
    ImageView topLast;
    @BindView(R.id.top_play)
    ImageView topPlay;
    @BindView(R.id.top_next)
    ImageView topNext;
    @BindView(R.id.top_ahead_15s)
    ImageView topAhead15s;
    @BindView(R.id.layout_btn_control_bar)
    LinearLayout layoutBtnControlBar;

    @BindView(R.id.iv_img_course)
    ImageView ivImage;
    @BindView(R.id.ll_course_keep)
    LinearLayout llCourse;

    MultiTypeAdapter adapter;

    /**
     * The list handed to the adapter by initMultiTypeRecycleViewAdapter. getCourseTable clears and
     * refills it, and search reads from it.
     */
    List<CourseTable> items;


    @BindView(R.id.fragment_list_recycleview)
    RecyclerView mListiew;
    @BindView(R.id.tv_course_keep_detail)
    TextView tvCourse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);

        // Must exist before initMultiTypeRecycleViewAdapter passes it to the adapter.
        items = new ArrayList<>();
        toolbarLeftTv.setImageResource(R.drawable.icon_retrun_bg);

        initMultiTypeRecycleViewAdapter();
        // Loads the banner once per creation; only the first entry's image is used.
        LyApiHelper.getInstance().imgadv(new Callback<CourseImg>() {
            @Override
            public void onResponse(Call<CourseImg> call, Response<CourseImg> response) {

                CourseImg courseImg = response.body();
                // A null body or an empty list leaves the banner as the layout defines it.
                if (null == courseImg || courseImg.getList().size() == 0) {
                    return;
                }
                Glide.with(getApplicationContext()).load(courseImg.getList().get(0).getImg() + "").into(img);
            }

            @Override
            public void onFailure(Call<CourseImg> call, Throwable t) {

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the table and the resume panel each time
        // the screen returns to the front.
        getCourseTable();

    }


    /**
     * An empty or null URL hides the progress image. Any other value shows it and makes a tap open
     * BigImgActivity with that URL.
     */
    public void showBigImg(String imgUrl) {
        // Covers a call that arrives after the views have been unbound, when ivImage is null.
        if (ivImage == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setOnClickListener((v) -> {
                BigImgActivity.startActivity(MyCourseActivity.this, imgUrl);
            });
        }
    }

    @OnClick(R.id.backbtn2)
    public void onViewClicked() {
        finish();
    }

    //初始化RecycleViewAdapter，绑定空的数据源
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        // Every CourseTable in the list is drawn by CourseTableViewBinder.
        adapter.register(CourseTable.class, new CourseTableViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListiew.setLayoutManager(layoutManager);
        mListiew.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * A non-empty list replaces the adapter's items. A null or empty one clears the adapter's
     * current list in place, which blanks the table.
     */
    private void updateUIDataChange(List<CourseTable> list) {
        if (list != null && list.size() > 0) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns a new list of the entries in items whose hasBegin equals filter, leaving items
     * untouched. For example, filter 1 over entries with hasBegin 0, 1, 1 returns the last two.
     */
    private List<CourseTable> search(int filter) {
        List<CourseTable> newList = new ArrayList<>();
        for (CourseTable model : items) {
            int hasBegin = model.getHasBegin();
            if (hasBegin == filter) {
                newList.add(model);
            }
        }
        return newList;
    }

    private void getCourseTable() {
        // The class id is the gid saved in SpManager.
        LyApiHelper.getInstance().getClassCourseTable(SpManager.getSaveGid(), new Callback<GetCourseTableResult>() {

            @Override
            public void onResponse(Call<GetCourseTableResult> call, Response<GetCourseTableResult> response) {


                GetCourseTableResult courseTable = response.body();
                // Only a non-null, successful body with a non-null list updates the screen.
                // Anything else goes to the else branch and empties the table.
                if (null != courseTable && courseTable.isSuccess() && courseTable.getList() != null) {
                    items.clear();
                    // items is the list the adapter was given, so refilling it and notifying
                    // redraws the table.
                    items.addAll(courseTable.getList());
                    adapter.notifyDataSetChanged();
                    // A null progress image leaves ivImage as it was, while an empty string hides
                    // it through showBigImg.
                    if (null != courseTable.getStudy_progress_img())
                        showBigImg(courseTable.getStudy_progress_img());

                    // When there is a latest course, the panel shows its name through the
                    // course_statue_keep format string; otherwise the panel is hidden.
                    if (courseTable.getLatest_study() != null) {
                        llCourse.setVisibility(View.VISIBLE);
                        tvCourse.setText(getString(R.string.course_statue_keep, courseTable.getLatest_study().getName()));
                        llCourse.setOnClickListener((v) -> {
                            // Types 1 and 2 open VideoCourseDetailActivity, and 6 opens
                            // AudioLiveCourseDetailActivity. Every other type, for example 3,
                            // opens ImageTextCourseDetailActivity, and the last two routes also
                            // pass true.
                            if (1 == courseTable.getLatest_study().getType() || 2 == courseTable.getLatest_study().getType()) {//视频课

                                VideoCourseDetailActivity.startActivity(v.getContext(),
                                        courseTable.getLatest_study().getId(),
                                        courseTable.getLatest_study().getType());
                            } else if (6 == courseTable.getLatest_study().getType()) {//音频直播课
                                AudioLiveCourseDetailActivity.startActivity(v.getContext(),
                                        courseTable.getLatest_study().getId(), courseTable.getLatest_study().getType(), true);
                            } else {//图文课
                                ImageTextCourseDetailActivity.startActivity(v.getContext(),
                                        courseTable.getLatest_study().getId(), courseTable.getLatest_study().getType(), true);
                            }
                        });
                    } else {
                        llCourse.setVisibility(View.GONE);
                    }
                } else {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetCourseTableResult> call, Throwable t) {
                // A failed request is only logged, so the table keeps what it last showed.
                MyLog.print("onFailure ::: " + t.toString());
            }
        });
    }
}
