/*
 * Download listener whose callbacks only write the Progress object's string form to MyLog.e under
 * one tag; it changes no state and starts or stops nothing.
 */
package com.telvinix.university.okdownload;

import com.telvinix.university.utils.MyLog;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 只打印下载过程日志的监听
 */
public class LogDownloadListener extends DownloadListener {
    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        // The same constant serves as the tag handed to the library's DownloadListener constructor
        // and as the log tag.
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        MyLog.e(TAG, "onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        MyLog.e(TAG, "onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        MyLog.e(TAG, "onError: " + progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // The finished File is not logged, only the progress.
        MyLog.e(TAG, "onFinish: " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        MyLog.e(TAG, "onRemove: " + progress);
    }
}
