/*
 * Shows a course list inside an SJCourseListFragment. A boolean intent extra picks the toolbar
 * title and is passed on to both the fragment and the search screen. When the fragment reports a
 * "start" message, the activity gives the fragment its current items and then asks the API for the
 * course list. A response with a non-empty list replaces the items and is pushed to the fragment.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.SJCourselist;
import com.telvinix.university.sijiao.ui.fragment.BaseFragment;
import com.telvinix.university.sijiao.ui.fragment.FragmentMsg;
import com.telvinix.university.sijiao.ui.fragment.SJCourseListFragment;
import com.telvinix.university.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJCourseListActivity extends BaseActivity {
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.search)
    RelativeLayout search;
    List<SJCourselist.ListBean> items = new ArrayList<>();
    SJCourseListFragment fragment = new SJCourseListFragment();

    /**
     * One key used for both the intent extra and the fragment argument, so the activity and the
     * fragment read the mode under the same name.
     */
    public static String TASK = "create_task";

    public static void startActivity(Context context, boolean isCreateTask){
        Intent intent = new Intent(context,SJCourseListActivity.class);
        intent.putExtra(TASK,isCreateTask);
        context.startActivity(intent);
    }
    MultiTypeAdapter multiTypeAdapter;
    boolean isCreateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjcourse_list);
        // The flag defaults to false when the extra is missing, which selects the second title.
        isCreateTask = getIntent().getBooleanExtra(TASK,false);
        // Binding happens after setContentView, so the annotated view fields can be found in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        if (isCreateTask){
            toolbarTvTitle.setText("课程素材");
        }else{
            toolbarTvTitle.setText("课程福利");
        }
        Bundle bundle = new Bundle();
        // The fragment receives the same mode flag through its arguments before it is attached.
        bundle.putBoolean(TASK,isCreateTask);
        fragment.setArguments(bundle);
        fragment.setListener(new BaseFragment.fragmentListener() {
            @Override
            public void onData(FragmentMsg msg) {
                // getMsgStr is checked for null before equals is called on it; any other message
                // is ignored.
                if (msg.getMsgStr()!=null&&msg.getMsgStr().equals("start")){
                    for (int i =0;i<5;i++){
                        fragment.setListData(items);
                    }
                    loadNetData();
                }
            }
        });
        // Puts the fragment into the R.id.fragment container, replacing whatever fragment is
        // already there.
        getFragmentManager().beginTransaction().replace(R.id.fragment,fragment).commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void loadNetData() {
        // Only a body that is not null, with a list that is not null and not empty, is applied;
        // otherwise, and on failure, the fragment keeps what it was last given.
        LyApiHelper.getInstance().sJGetCourseList(new Callback<SJCourselist>() {
            @Override
            public void onResponse(Call<SJCourselist> call, Response<SJCourselist> response) {
                SJCourselist bean = response.body();
                if (bean != null&&bean.getList()!=null&&bean.getList().size() != 0) {
                    // The response list replaces the items field, so later uses of items in this
                    // activity see the fetched list.
                    items = bean.getList();
                    fragment.setListData(items);
                }
            }

            @Override
            public void onFailure(Call<SJCourselist> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a MultiTypeAdapter over items, appends five new empty ListBean entries to the list
     * and sets it as the adapter's items again. It always uses the "课程福利" title.
     */
    void initView(){
        toolbarTvTitle.setText("课程福利");
        multiTypeAdapter = new MultiTypeAdapter(items);
        for (int i =0;i<5;i++){
            items.add(new SJCourselist.ListBean());
        }
        multiTypeAdapter.setItems(items);
    }


    /**
     * Search opens SJSearchActivity in the same mode as this screen; the left toolbar view closes
     * the activity.
     */
    @OnClick({R.id.search, R.id.toolbar_left_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                SJSearchActivity.startActivity(this,isCreateTask);
                break;
            case R.id.toolbar_left_tv:
                finish();
                break;
        }
    }
}
