/*
 * Shows the download state of a list of courses passed in by intent, and lets the user pause,
 * start or remove all of their download tasks at once. The course ids, channel id and title arrive
 * as extras written by the static startActivity helper. onCreate hands the ids and channel to a
 * DownloadAdapter, which draws the rows. The bulk buttons work on the shared OkDownload singleton
 * and look up each task by its course id. The toolbar's right label switches the adapter between
 * normal and delete mode.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.okdownload.DownloadAdapter;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;

public class DownloadAllActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {
    public static final String TAG = "DownloadAllActivity";
    String channelId;
    /**
     * Course ids double as OkDownload task tags, and the same list is reused by every bulk action
     * and every adapter refresh.
     */
    List<String> courseIds;
    String title;
    private OkDownload okDownload;
    private DownloadAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.pauseAll)
    Button pauseAll;
    @BindView(R.id.startAll)
    Button startAll;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Current edit state. setDelete changes only this field, while the toolbar click also updates
     * the label and the adapter.
     */
    boolean isDelete = false;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        courseIds = getIntent().getStringArrayListExtra("courseIds");
        channelId = getIntent().getStringExtra("channelId");
        okDownload = OkDownload.getInstance();
        adapter = new DownloadAdapter(this,channelId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.updateData(courseIds);
        adapter.notifyDataSetChanged();
        toolbarTvTitle.setText(title);
        okDownload.addOnAllTaskEndListener(this);
    }

    @Override
    public void onAllTaskEnd() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // OkDownload is a process-wide singleton, so the listener added in onCreate is removed
        // here; otherwise the singleton would keep referencing this destroyed activity.
        okDownload.removeOnAllTaskEndListener(this);
        adapter.unRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on return so the rows show task state that changed while the screen
        // was hidden.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.removeAll)
    public void removeAll(View view) {
        // OkDownload handles an id that has no task. Afterwards the adapter gets the same id list
        // again, so its rows are rebuilt against the removed tasks.
        for (String courseId : courseIds) {
            okDownload.removeTask(courseId);
        }
        adapter.updateData(courseIds);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pauseAll)
    public void pauseAll(View view) {
        for (String courseId : courseIds) {
            // Courses without a task are skipped, so pressing pause when nothing has been queued
            // does nothing.
            if (okDownload.getTask(courseId) != null) {
                okDownload.getTask(courseId).pause();
            }
        }
    }

    @OnClick(R.id.startAll)
    public void startAll(View view) {
        for (String courseId : courseIds) {
            if (okDownload.getTask(courseId) != null) {
                okDownload.getTask(courseId).start();
            }
        }
    }

    public static void startActivity(Context context, List<String> courseIds, String channelId, String titleName) {
        Intent intent = new Intent(context, DownloadAllActivity.class);
        // The caller must pass an ArrayList, or the cast throws ClassCastException. The extra keys
        // must match the ones read in onCreate.
        intent.putStringArrayListExtra("courseIds", (ArrayList<String>) courseIds);
        intent.putExtra("channelId", channelId);
        intent.putExtra("title", titleName);
        context.startActivity(intent);
        for (String courseId : courseIds) {
        }
    }

    @OnClick({R.id.toolbar_left_tv, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Each tap flips the mode: a first tap sets isDelete to true and shows "完成", and a
                // second tap shows "编辑" again. The adapter receives the flag before the notify so
                // the rows rebind in the new mode.
                isDelete=!isDelete;
                if(isDelete){
                    toolbarRightTv.setText("完成");
                }else{
                    toolbarRightTv.setText("编辑");
                }
                adapter.setDelete(isDelete);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
