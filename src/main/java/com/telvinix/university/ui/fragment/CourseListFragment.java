/*
 * Shows the class course table as a list of CourseTable rows, limited to rows whose begin state is
 * 1, plus a bar that reopens the most recently studied course. The view is inflated once in
 * onCreate and reused, and onCreateView detaches it from any old parent, binds it, disables
 * pulling and starts the course-table request. A successful reply fills the shared items list,
 * hands the adapter a filtered copy, posts the study-progress image on EventBus and sets up the
 * bar.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTable;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseTableViewBinder;
import com.telvinix.university.bean.GetCourseTableResult;
import com.telvinix.university.event.CourseImgEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseListFragment extends BaseFragment {
    /**
     * Inflated once per fragment instance and returned from every onCreateView, so bound views
     * outlive a single view creation.
     */
    View mMainView;
    View rootView;
    MultiTypeAdapter adapter;
    /**
     * Holds every row of the last reply; the adapter is given filtered copies from search.
     */
    List<CourseTable> items;
    @BindView(R.id.fragment_list_recycleview)
    RecyclerView mListiew;
    @BindView(R.id.ll_course_keep)
    LinearLayout llCourse;
    @BindView(R.id.tv_course_keep_detail)
    TextView tvCourse;
    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container lookup only supplies layout parameters; attach is false, so the view is
        // not added to it here.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_course_list, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        rootView = mMainView;
        items = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The reused view may still sit in the container of an earlier view creation, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup p = ((ViewGroup) mMainView.getParent());
        if (p != null) {
            p.removeView(mMainView);
        }
        ButterKnife.bind(this, mMainView);
        initView();
        getCourseTable();
        initMultiTypeRecycleViewAdapter();
        return mMainView;
    }

    private void initView() {
        // Pulling is disabled, so the table reloads only when the view is created again.
        mRefreshLayout.setEnabled(false);
    }

    /**
     * A non-empty list replaces the adapter contents; null or empty clears whatever list the
     * adapter currently holds.
     */
    private void updateUIDataChange(List<CourseTable> data) {
        if (null != data && data.size() > 0) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        } else {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }


    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(CourseTable.class, new CourseTableViewBinder());

        //init LayoutManage
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListiew.setLayoutManager(layoutManager);
        mListiew.setAdapter(adapter);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }


    /**
     * Returns a new list of rows whose getHasBegin equals state, in their original order, leaving
     * items as it was. Example: states 0, 1, 2, 1 with state 1 give two rows.
     */
    private List<CourseTable> search(int state) {
        final ArrayList<CourseTable> results = new ArrayList<>();
        for (CourseTable item : items) {
            if (item.getHasBegin() == state) {
                results.add(item);
            }
        }
        return results;
    }

    private void getCourseTable() {
        LyApiHelper.getInstance().getClassCourseTable(SpManager.getSaveGid(), new Callback<GetCourseTableResult>() {
            @Override
            public void onResponse(Call<GetCourseTableResult> call, Response<GetCourseTableResult> response) {
                GetCourseTableResult getResult = response.body();
                // The reply is used only when its body exists, reports success and carries a
                // non-null list.
                if (getResult != null && getResult.isSuccess() && getResult.getList() != null) {

                    items.clear();
                    items.addAll(getResult.getList());
                    updateUIDataChange(search(1));
                    // The progress image goes to any EventBus subscriber as a CourseImgEvent;
                    // nothing is posted when it is null.
                    if (getResult.getStudy_progress_img() != null) {
                        EventBus.getDefault().post(new CourseImgEvent(getResult.getStudy_progress_img()));
                    }

                    // A missing latest course, or one with id 0, hides the continue bar.
                    if (getResult.getLatest_study() == null || getResult.getLatest_study().getId() == 0) {
                        llCourse.setVisibility(View.GONE);

                    } else {
                        llCourse.setVisibility(View.VISIBLE);
                        //加载最近学习到的课程名
                        tvCourse.setText(tvCourse.getContext().getString(R.string.course_statue_keep, getResult.getLatest_study().getName()));
                        // Types 1 and 2 open the video detail, 6 opens the live audio detail, and
                        // any other type opens the image-text detail, the last two with the flag
                        // true; the lambda reads the latest course from this reply when clicked.
                        tvCourse.setOnClickListener(v -> {
                            //跳转到最近观看的课程
                            if (1 == getResult.getLatest_study().getType() || 2 == getResult.getLatest_study().getType()) {
                                VideoCourseDetailActivity.startActivity(v.getContext(), getResult.getLatest_study().getId(), getResult.getLatest_study().getType());
                            } else if(6 == getResult.getLatest_study().getType()){
                                AudioLiveCourseDetailActivity.startActivity(v.getContext(),getResult.getLatest_study().getId(),getResult.getLatest_study().getType(),true);
                            } else {
                                ImageTextCourseDetailActivity.startActivity(v.getContext(), getResult.getLatest_study().getId(), getResult.getLatest_study().getType(), true);
                            }
                        });

                    }
                } else {
                    // Only items is cleared here. The adapter is notified, since it may hold
                    // items itself after the view was recreated.
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetCourseTableResult> call, Throwable t) {
                // Failures are only logged; the list and bar keep their earlier state.
                MyLog.print("onFailure ::: " + t.toString());
            }
        });


    }

}
