// Stand-in for okserver's DownloadTask (library not served): downloads the url into the folder through OkHttp,
// keeping the Progress up to date and calling the listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    public Progress progress;
    private final GetRequest<?> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Future<?> future;
    private volatile Call call;

    public DownloadTask(String tag, GetRequest<?> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().folder;
    }

    public DownloadTask(Progress progress) {
        this.request = null;
        this.progress = progress;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** A listener replaces the one registered under the same tag. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.values().remove(listener);
        }
    }

    public void start() {
        int s = progress.status;
        // A finished task returns here without callbacks, unlike okserver, which calls onFinish
        // again when the file is still complete and onError otherwise.
        if (s == Progress.WAITING || s == Progress.LOADING || s == Progress.FINISH) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        // The record is saved here by the stub itself, while okserver's start throws
        // IllegalStateException when save() was not called first.
        save();
        post(0);
        future = OkDownload.getInstance().executor.submit(this);
    }

    public void pause() {
        int s = progress.status;
        if (s != Progress.WAITING && s != Progress.LOADING) return;
        progress.status = Progress.PAUSE;
        if (future != null) future.cancel(false);
        Call c = call;
        if (c != null) c.cancel();
        save();
        post(1);
    }

    /** Starts again from zero, dropping what was downloaded. */
    public void restart() {
        pause();
        deleteFile();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.totalSize = -1;
        progress.status = Progress.NONE;
        start();
    }

    public void remove(boolean isDeleteFile) {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile) deleteFile();
        progress.status = Progress.NONE;
        post(4);
    }

    private void deleteFile() {
        if (progress.filePath != null) new File(progress.filePath).delete();
    }

    @Override
    public void run() {
        Progress p = progress;
        if (p.status != Progress.WAITING) return;
        p.status = Progress.LOADING;
        try {
            File dir = new File(p.folder);
            dir.mkdirs();
            // The name comes only from the url's last path segment, else the tag, while okserver
            // first takes it from the response's Content-Disposition header.
            if (p.filePath == null) p.filePath = new File(dir, fileName(p)).getAbsolutePath();
            File file = new File(p.filePath);
            long start = file.exists() && file.length() == p.currentSize ? p.currentSize : 0;
            Request.Builder builder = request != null ? request.toRequestBuilder() : new Request.Builder().url(p.url);
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            call = OkDownload.getInstance().client.newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                if (response.code() != 206) start = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                p.totalSize = length < 0 ? -1 : start + length;
                p.currentSize = start;
                long last = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (p.status != Progress.LOADING) return;
                        out.write(buf, 0, n);
                        p.currentSize += n;
                        p.fraction = p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0;
                        long now = System.currentTimeMillis();
                        if (now - last >= 300) {
                            last = now;
                            post(1);
                        }
                    }
                }
            }
            if (p.status != Progress.LOADING) return;
            p.totalSize = p.currentSize;
            p.fraction = 1;
            p.status = Progress.FINISH;
            save();
            post(1);
            post(3);
        } catch (Exception e) {
            if (p.status != Progress.LOADING) return;
            p.status = Progress.ERROR;
            p.exception = e;
            save();
            post(2);
        } finally {
            call = null;
        }
    }

    private static String fileName(Progress p) {
        HttpUrl url = HttpUrl.parse(p.url);
        List<String> segments = url == null ? null : url.pathSegments();
        String name = segments == null ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? p.tag : name;
    }

    /** what: 0 start, 1 progress, 2 error, 3 finish, 4 remove. */
    private void post(int what) {
        final List<DownloadListener> ls;
        synchronized (listeners) {
            ls = new ArrayList<>(listeners.values());
        }
        OkDownload.getInstance().mainHandler.post(() -> {
            for (DownloadListener l : ls) {
                switch (what) {
                    case 0: l.onStart(progress); break;
                    case 1: l.onProgress(progress); break;
                    case 2: l.onError(progress); break;
                    case 3: l.onFinish(new File(progress.filePath), progress); break;
                    default: l.onRemove(progress); break;
                }
            }
            if (what == 2 || what == 3) OkDownload.getInstance().onTaskEnd();
        });
    }
}
