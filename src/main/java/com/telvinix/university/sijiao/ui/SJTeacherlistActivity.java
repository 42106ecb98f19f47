/*
 * Lists counselors fetched from the server and opens a counselor's detail screen when a row is
 * tapped. onCreate binds the views, sets up pull-to-refresh and builds the adapter in initView
 * before getNetData requests data, so the adapter exists when the callback uses it. getNetData
 * shows a progress dialog, dismisses it on both success and failure, and on a non-null body
 * replaces the rows and refreshes the adapter. The row binder is given two click handlers: one
 * builds an intent carrying the teacher's uid as "target", and the other passes the uid to
 * SJTeacherDetailActivity.startActivity.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.TeacherListBeanViewBinder;
import com.telvinix.university.sijiao.bean.TeacherListBean;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class SJTeacherlistActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;

    /**
     * Starts empty and is handed to the adapter in initView; getNetData later swaps in a new list
     * reference and pushes it to the adapter with setItems.
     */
    List<TeacherListBean.ListBean> items = new ArrayList<>();
    /**
     * Created in initView and used by the network callback, so it must exist before any response
     * arrives.
     */
    MultiTypeAdapter multiTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherlist);
        ButterKnife.bind(this);
        super.initRefreshConfig(mPullToRefreshLayout);
        initView();
        getNetData();

    }

    @Override
    public void getNetData() {
        super.getNetData();

        // The dialog is dismissed in both callback branches, so it cannot stay on screen after the
        // request ends.
        showDialog();
        LyApiHelper.getInstance().sJGetTeacherRoomList(new retrofit2.Callback<TeacherListBean>() {
            @Override
            public void onResponse(Call<TeacherListBean> call, Response<TeacherListBean> response) {
                dismisDialog();
                TeacherListBean dataBean = response.body();
                // A null body returns without touching the current rows.
                if (dataBean == null) {
                    return;
                }
                // The new list replaces the field, and setItems makes the adapter read from it,
                // followed by a full redraw.
                items = dataBean.getList();
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<TeacherListBean> call, Throwable t) {
                // A failure only closes the dialog and shows no message.
                dismisDialog();

            }
        });

    }

    void initView() {
        toolbarTvTitle.setText("咨询师列表");
        // The adapter initially shows the empty items list.
        multiTypeAdapter = new MultiTypeAdapter(items);
        TeacherListBeanViewBinder teacherListBeanViewBinder = new TeacherListBeanViewBinder();
        teacherListBeanViewBinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                // The cast holds because ListBean is the only class registered with this adapter.
                TeacherListBean.ListBean teacher = (TeacherListBean.ListBean) data;
                Intent intent = new Intent(SJTeacherlistActivity.this, SJTeacherDetailActivity.class);
                LogUtil.e("uidx" + teacher.getUidX());

                // The detail screen receives the teacher's uid under the "target" key.
                intent.putExtra("target",teacher.getUidX());
                startActivity(intent);
            }
        });
        // The row's own listener (its root view) reports the tapped teacher's uid.
        teacherListBeanViewBinder.setmItemClickListener((type, uid) -> SJTeacherDetailActivity.startActivity(this, uid));
        // Maps ListBean rows to this binder; MultiTypeAdapter cannot display an item whose class
        // has no registered binder.
        multiTypeAdapter.register(TeacherListBean.ListBean.class, teacherListBeanViewBinder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(multiTypeAdapter);
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
