/*
 * Lists the saved download channels and keeps the list current while downloads run. onCreate
 * restores every task recorded in OkGo's download database into OkDownload and registers one
 * OkDownloadListener per task. Start, error, finish and remove events each reload the channels
 * from DbManager into a MultiTypeAdapter, which draws them with a DownloadChannelModelViewBinder.
 * The toolbar's right label toggles delete mode, which reaches that binder through the deleteMode
 * interface. The task and listener lists are kept index-aligned so that onDestroy can detach each
 * listener from the task it was registered on.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.DownloadChannelModelViewBinder;
import com.telvinix.university.adapter.recycleview.multi.widget.PostItemDecoration;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.provider.DbManager;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class DownloadPackActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {
    public static final String TAG = "DownloadPackActivity";
    /**
     * Holds the restored tasks. The task at index i pairs with listeners.get(i).
     */
    private List<DownloadTask> values = new ArrayList<>();
    private List<OkDownloadListener> listeners = new ArrayList<>();
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    DownloadChannelModelViewBinder downloadChannelModelViewBinder;
    MultiTypeAdapter adapter;
    boolean isDelete = false;
    DownloadChannelModel downloadChannelModel;
    /**
     * Receives delete mode changes. onCreate fills it with the view binder, which therefore
     * implements this interface.
     */
    deleteMode deleteMode;

    public void setDeleteMode(DownloadPackActivity.deleteMode deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pack);
        ButterKnife.bind(this);
        toolbarTvTitle.setText("下载管理");
        // Every position takes one span. The lookup only feeds the item decoration, since the list
        // itself uses a LinearLayoutManager.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
        // Replaces the empty initial list so that every stored download record gets a task, and
        // then a listener, before the list is shown.
        values = OkDownload.restore(DownloadManager.getInstance().getAll());
        for (DownloadTask downloadTask : values) {
            OkDownloadListener listener = new OkDownloadListener(downloadTask);
            listeners.add(listener);
            downloadTask.register(listener);
        }
        adapter = new MultiTypeAdapter(DbManager.getInstance(this).queryAllDownChannel());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PostItemDecoration(0, spanSizeLookup));
        downloadChannelModelViewBinder = new DownloadChannelModelViewBinder();
        setDeleteMode(downloadChannelModelViewBinder);
        adapter.register(DownloadChannelModel.class, downloadChannelModelViewBinder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every callback except onProgress reloads the whole channel list from the database and
     * redraws it. Progress ticks cause no reload.
     */
    class OkDownloadListener extends DownloadListener {


        public OkDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            adapter.setItems(DbManager.getInstance(DownloadPackActivity.this).queryAllDownChannel());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(Progress progress) {
        }

        @Override
        public void onError(Progress progress) {
            adapter.setItems(DbManager.getInstance(DownloadPackActivity.this).queryAllDownChannel());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            adapter.setItems(DbManager.getInstance(DownloadPackActivity.this).queryAllDownChannel());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {
            adapter.setItems(DbManager.getInstance(DownloadPackActivity.this).queryAllDownChannel());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is bounded by both sizes, and each task is unregistered from the same listener
        // it received in onCreate. Clearing the list afterwards drops the listeners, which
        // reference this activity.
        for (int i = 0; i < values.size() && i < listeners.size(); i++) {
            values.get(i).unRegister(listeners.get(i));
        }
        listeners.clear();
        super.onDestroy();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @OnClick({R.id.toolbar_left_tv, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
            case R.id.toolbar_right_tv:
                isDelete = !isDelete;
                if (isDelete) {
                    // "完成" is shown while delete mode is on and "删除" while it is off. The binder
                    // is told before notify so rows rebind in the new mode.
                    toolbarRightTv.setText("完成");
                } else {
                    toolbarRightTv.setText("删除");
                }
                downloadChannelModelViewBinder.deleteMode(isDelete);

                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Callback for switching rows between normal and delete display. The argument is the new mode.
     */
    public interface deleteMode {
        void deleteMode(boolean isDelete);
    }
}
