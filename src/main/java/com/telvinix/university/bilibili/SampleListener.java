/*
 * Callback implementation for the video player in which every event handler only writes the event
 * name and url to the log and ignores the extra objects; it keeps no state, so one instance can be
 * shared.
 */
package com.telvinix.university.bilibili;

import com.telvinix.university.utils.MyLog;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器回调的默认实现，只打日志；页面按需覆写
 */
public class SampleListener implements StandardVideoAllCallBack {
    /**
     * Tag shared by all eight log calls.
     */
    private static final String TAG = "SampleListener";

    @Override
    public void onPrepared(String url, Object... objects) {
        // Every event, including routine ones like this one, is logged at the error level.
        MyLog.e(TAG, "onPrepared " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        MyLog.e(TAG, "onAutoComplete " + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        MyLog.e(TAG, "onClickStartError " + url);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        MyLog.e(TAG, "onClickStop " + url);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        MyLog.e(TAG, "onClickStartIcon " + url);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        MyLog.e(TAG, "onEnterFullscreen " + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        MyLog.e(TAG, "onQuitFullscreen " + url);
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        MyLog.e(TAG, "onQuitSmallWidget " + url);
    }
}
