// Stand-in for okserver's OkDownload (library not served): keeps the download tasks by tag.
package com.lzy.okserver;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class OkDownload {
    private static OkDownload instance;

    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "OkDownload");
        t.setDaemon(true);
        return t;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String folder = Environment.getExternalStorageDirectory() + File.separator + "download";
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final List<XExecutor.OnAllTaskEndListener> endListeners = new CopyOnWriteArrayList<>();

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload();
        return instance;
    }

    /** The task under this tag, or a new one for the request. */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        OkDownload ok = getInstance();
        synchronized (ok.taskMap) {
            DownloadTask task = ok.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                ok.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** The task for a stored record, created from the record if none is loaded yet. */
    public static DownloadTask restore(Progress progress) {
        OkDownload ok = getInstance();
        synchronized (ok.taskMap) {
            DownloadTask task = ok.taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                ok.taskMap.put(progress.tag, task);
            }
            return task;
        }
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) tasks.add(restore(progress));
        return tasks;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    public Map<String, DownloadTask> getTaskMap() {
        synchronized (taskMap) {
            return new LinkedHashMap<>(taskMap);
        }
    }

    /** Stops the task and forgets it and its record; the downloaded file stays. */
    public DownloadTask removeTask(String tag) {
        DownloadTask task;
        synchronized (taskMap) {
            task = taskMap.remove(tag);
        }
        // okserver's removeTask only takes the task out of its map; the pause and the record
        // deletion that follow are extra in this stub.
        if (task != null) task.pause();
        DownloadManager.getInstance().delete(tag);
        return task;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        endListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        endListeners.remove(listener);
    }

    /** Called on the main thread when a task ends; tells the listeners once nothing is running. */
    public void onTaskEnd() {
        for (DownloadTask task : getTaskMap().values()) {
            int s = task.progress.status;
            if (s == Progress.WAITING || s == Progress.LOADING) return;
        }
        for (XExecutor.OnAllTaskEndListener l : endListeners) l.onAllTaskEnd();
    }
}
