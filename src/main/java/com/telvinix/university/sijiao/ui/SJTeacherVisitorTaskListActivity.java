/*
 * Shows the visitors assigned to a teacher and lets the teacher open one visitor's task list.
 * onCreate binds the views, sets the toolbar title and sets up pull-to-refresh through the base
 * list class. It then hands the recycler and a single row binder to setRecyclerView and starts the
 * first load. getNetData fetches the visitor list through LyApiHelper and, when the body is
 * non-null, passes it to the base class's setItems. A tapped row opens SJTaskListActivity for that
 * visitor's room id, and the toolbar's left label closes the screen.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJVisitorListBeanTaskViewBinder;
import com.telvinix.university.sijiao.bean.SJVisitorListBean;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import retrofit2.Call;
import retrofit2.Response;

public class SJTeacherVisitorTaskListActivity extends BaseListActivity<SJVisitorListBean.ListBean, SJVisitorListBeanTaskViewBinder> {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_edit_search)
    EditText toolbarEditSearch;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;

    /**
     * Starts the screen with no extras, since nothing here reads the launching intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SJTeacherVisitorTaskListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sjteacher_list);
        // Binding must follow setContentView because the @BindView lookups search the inflated
        // layout; before this call every bound field is null.
        ButterKnife.bind(this);
        toolbarTvTitle.setText("选择来访者");
        SJVisitorListBeanTaskViewBinder taskViewBinder = new SJVisitorListBeanTaskViewBinder();

        // Pull-to-refresh is configured before the list is set up and before the first request is
        // sent.
        super.initRefreshConfig(pullLayout);

        // An empty ListBean and a one-element binder array are passed along with the recycler to
        // the base class's list setup.
        setRecyclerView(recyclerView, new SJVisitorListBean.ListBean(), new SJVisitorListBeanTaskViewBinder[]{taskViewBinder});
        getNetData();
    }

    @Override
    public void getNetData() {
        // The base class's getNetData runs before the request is issued.
        super.getNetData();


        LyApiHelper.getInstance().sjTeacherVisitorList(new retrofit2.Callback<SJVisitorListBean>() {
            @Override
            public void onResponse(Call<SJVisitorListBean> call, Response<SJVisitorListBean> response) {
                // Retrofit returns a null body for unsuccessful responses; in that case the
                // current rows stay as they are.
                SJVisitorListBean dataBean = response.body();
                if (dataBean != null) {
                    // The qualified super is needed inside the anonymous Callback, where a plain
                    // super would refer to the callback's own superclass rather than the
                    // activity's.
                    SJTeacherVisitorTaskListActivity.super.setItems(dataBean.getList());
                }
            }

            @Override
            public void onFailure(Call<SJVisitorListBean> call, Throwable t) {
                // A network failure only shows a short toast and leaves the list unchanged.
                IToast.showShortToast("加载失败");
            }
        });

    }

    @Override
    void ItemClick(Object holder, SJVisitorListBean.ListBean data) {
        // The task list is opened for the tapped row's room id, with a string resource passed as
        // its third argument.
        SJTaskListActivity.startActivity(SJTeacherVisitorTaskListActivity.this, data.getRoom_id(), getString(R.string.sj_view_tasks));
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
