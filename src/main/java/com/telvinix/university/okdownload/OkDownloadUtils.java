/*
 * Lazy singleton that starts OkDownload tasks and looks up existing ones and their file paths.
 * Regular course tasks use the course id as their tag and carry a DownloadModel in extra1. A
 * second kind uses "sj_" plus a CourseDetailBean id as its tag, carries the bean, saves into
 * TheValueOnAll.SD_FILE_PATH and reports to an SJCourseDetail listener. initSJDownLoadView() must
 * run before sjDownloadClick() or siJiaoStartDwonload(), since it stores that listener.
 * OkDownloadListener posts a DownloadFinishEvent and saves the finish time into the task's extra1.
 */
package com.telvinix.university.okdownload;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.event.DownloadFinishEvent;
import com.telvinix.university.sijiao.bean.CourseDetailBean;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OkDownloadUtils {
    private static OkDownloadUtils okDownloadUtils;
    /**
     * Every task started or passed in is appended here; this class never removes entries.
     */
    private List<DownloadTask> values = new ArrayList<>();
    /**
     * Set by initSJDownLoadView(); sjDownloadClick() and siJiaoStartDwonload() pass events to it.
     */
    SJCourseDetail.DownloadListenerImpl SJdownloadListener;

    private OkDownloadUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static OkDownloadUtils getinstance() {
        if (okDownloadUtils == null) {
            okDownloadUtils = new OkDownloadUtils();
        }
        return okDownloadUtils;
    }

    public void startDwonload(DownloadModel downloadModel) {
        GetRequest<File> request = OkGo.<File>get(downloadModel.getUrl())
                .headers("aaa", "111")
                .params("bbb", "222");
        // The course id is the task tag, so DownloadUrl() and getTaskByTag() can find the task by
        // that id.
        DownloadTask downloadTask = OkDownload.request(downloadModel.getCourseId(), request);
        values.add(downloadTask);
        // extra1 is set before save() so the stored Progress keeps the model, and listeners are
        // registered before start() so they see the first callbacks.
        downloadTask.extra1(downloadModel).save()
                .register(new LogDownloadListener()).register(new OkDownloadListener(downloadModel.getCourseId()))
                .start();
    }

    /**
     * Restores the task only to read its extra1, then registers a finish listener on downloadTask
     * itself (the entry just appended), tagged with the course id. Other extra1 types get no
     * listener.
     */
    public void setTaskFinishListener(DownloadTask downloadTask) {
        values.add(downloadTask);
        DownloadTask task = OkDownload.restore(downloadTask.progress);

        if (task.progress.extra1 instanceof DownloadModel) {
            DownloadModel downloadModel = (DownloadModel) task.progress.extra1;
            values.get(values.size() - 1).register(new OkDownloadListener(downloadModel.getCourseId()));
        } else if (task.progress.extra1 instanceof CourseDetailBean) {
            CourseDetailBean downloadModel = (CourseDetailBean) task.progress.extra1;
            values.get(values.size() - 1).register(new OkDownloadListener(downloadModel.getId()));
        }

    }

    public DownloadTask getTaskByTag(String tag) {
        return OkDownload.getInstance().getTask(tag);
    }

    /**
     * Looks the task up by the plain number, for example 42 as "42"; returns its file path, or
     * null when no such task exists.
     */
    public String DownloadUrl(int tag) {
        DownloadTask sjDownloadTask = OkDownload.getInstance().getTask(tag + "");
        if (sjDownloadTask != null) {
            return sjDownloadTask.progress.filePath;
        } else {
            return null;
        }
    }


    /**
     * Same as DownloadUrl() but with the "sj_" prefix: 42 becomes "sj_42".
     */
    public String sjDownloadUrl(int tag) {
        DownloadTask sjDownloadTask = OkDownload.getInstance().getTask("sj_" + tag);
        if (sjDownloadTask != null) {
            return sjDownloadTask.progress.filePath;
        } else {
            return null;
        }
    }

    /**
     * Callback for progress and state updates of "sj_" downloads.
     */
    public interface sjDownloadStateCallback {
        void refreshprogress(int progress);

        void refreshState(int state);

    }

    /**
     * @param id course id
     */
    public DownloadTask initSJDownLoadView(int id, SJCourseDetail.DownloadListenerImpl SJdownloadListener) {
        // The listener is stored even when no task exists yet, so a later first download can
        // report to it. Returns null when no "sj_" task exists for this id.
        this.SJdownloadListener = SJdownloadListener;
        DownloadTask sjDownloadTask = OkDownload.getInstance().getTask("sj_" + id);
        if (sjDownloadTask != null) {
            sjDownloadTask.register(SJdownloadListener);
            return sjDownloadTask;
        }
        return null;
    }

    /**
     * With no task for the bean a new download starts; otherwise the tap is passed to the stored
     * listener, which must already have been set by initSJDownLoadView().
     */
    public void sjDownloadClick(CourseDetailBean bean) {
        DownloadTask sjDownloadTask = OkDownload.getInstance().getTask("sj_" + bean.getId());
        if (sjDownloadTask == null) {
            siJiaoStartDwonload(bean);
        } else {
            SJdownloadListener.downloadClick(sjDownloadTask);
        }

    }

    public void siJiaoStartDwonload(CourseDetailBean bean) {
        GetRequest<File> request = OkGo.<File>get(bean.getFile())
                .headers("aaa", "111")
                .params("bbb", "222");
        DownloadTask downloadTask = OkDownload.request("sj_" + bean.getId(), request);
        values.add(downloadTask);

        // Unlike regular downloads, this one is saved into TheValueOnAll.SD_FILE_PATH and also
        // reports to the stored listener.
        downloadTask.extra1(bean).folder(TheValueOnAll.SD_FILE_PATH).save()
                .register(new LogDownloadListener())
                .register(SJdownloadListener)
                .start();
    }

    /**
     * Handles finished downloads only; the other callbacks do nothing.
     */
    class OkDownloadListener extends DownloadListener {

        public OkDownloadListener(Object tag) {
            super(tag);
        }

        @Override public void onStart(Progress progress) {
        }

        @Override public void onProgress(Progress progress) {
        }

        @Override public void onError(Progress progress) {
        }

        @Override public void onFinish(File file, Progress progress) {
            // The event is posted before the finish time is saved, so subscribers may read extra1
            // before it has the new time.
            DownloadFinishEvent downloadFinishEvent = new DownloadFinishEvent();
            downloadFinishEvent.ok = "ok";
            LogUtil.e("ok");
            EventBus.getDefault().post(downloadFinishEvent);
            if (progress.extra1 instanceof DownloadModel) {
                DownloadModel downloadModel = (DownloadModel) progress.extra1;
                downloadModel.setCurrentTime(System.currentTimeMillis());
                // Rebuilds the task from the Progress and saves the model again, so the stored
                // record keeps the finish time. Other extra1 types only trigger the event.
                OkDownload.restore(progress).extra1(downloadModel).save();
            } else if (progress.extra1 instanceof CourseDetailBean) {
                CourseDetailBean downloadModel = (CourseDetailBean) progress.extra1;
                downloadModel.setCurrentTime(System.currentTimeMillis());
                OkDownload.restore(progress).extra1(downloadModel).save();
            }

        }

        @Override public void onRemove(Progress progress) {
        }
    }
}
