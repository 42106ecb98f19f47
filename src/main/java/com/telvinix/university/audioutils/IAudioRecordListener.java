package com.telvinix.university.audioutils;

import android.net.Uri;

/**
 * Callbacks for one recording: tip view changes, volume updates and the finished file.
 */
public interface IAudioRecordListener {
    /**
     * 初始化Tip View
     */
    void initTipView();

    /**
     * 手指向上滑动取消录音
     */
    void setCancelTipView();

    /**
     * 设置正在录制Tip View
     */
    void setRecordingTipView();

    /**
     * 录音时间太短Tip View
     */
    void setAudioShortTipView();

    /**
     * 如果连接超时(录音开始到录音结束超过最大录制时长),设置超时Tip View
     *
     * @param playTime 录音时长
     */
    void setTimeoutTipView(int playTime);

    /**
     * 更新录音音量
     *
     * @param db 当前声音分贝
     */
    void onAudioDBChanged(int db);

    /**
     * 释放录音资源
     */
    void destroyTipView();

    /**
     * 录音完成后的回调
     *
     * @param audioPath 录音的文件地址
     * @param time      录制的时长
     */
    void onFinish(Uri audioPath, int time);

    /**
     * Called when recording starts; it carries no arguments.
     */
    void onStartRecord();
}
