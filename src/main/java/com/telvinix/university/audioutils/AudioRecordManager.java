/*
 * Runs press-to-talk voice recording as a small state machine with three states. Each public call,
 * and a 200 ms tick, becomes a message handed synchronously to the current state, which ignores
 * codes it has no case for. From idle, a start opens a MediaRecorder that writes an AAC .m4a file
 * under the save path and schedules the tick on a main-thread Handler. Each tick checks the
 * elapsed time against the limit and, outside the cancel state, reports the loudness and the
 * countdown. A stop either delivers the file with its length, discards it as too short, or deletes
 * it from the cancel state, and each of these stops the tick, releases the recorder and returns to
 * idle.
 */
package com.telvinix.university.audioutils;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telvinix.university.utils.MyLog;

import java.io.File;

/**
 * 按住说话的录音管理，状态：空闲 -> 录音 <-> 取消提示 -> 空闲。
 * 录音超过最大时长自动结束并发送；最后 10 秒显示倒计时；不足 1 秒提示太短并丢弃。
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final int MSG_START = 1;
    private static final int MSG_CONTINUE = 2;
    private static final int MSG_WILL_CANCEL = 3;
    private static final int MSG_STOP = 4;
    private static final int MSG_TICK = 5;
    /**
     * Milliseconds between ticks, so the limit check can fire up to about this late; that is why
     * onFinish caps the rounded seconds.
     */
    private static final long TICK_INTERVAL = 200;

    private static AudioRecordManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused Runnable, so that removeCallbacks(mTick) in stopRecorder cancels any tick
     * still pending.
     */
    private final Runnable mTick = () -> sendMessage(MSG_TICK);
    private final IAudioState mIdleState = new IdleState();
    private final IAudioState mRecordState = new RecordState();
    private final IAudioState mCancelState = new CancelState();
    private IAudioState mCurState = mIdleState;

    private IAudioRecordListener mListener;
    private MediaRecorder mMediaRecorder;
    private String mSavePath;
    private File mAudioFile;
    private int mMaxDuration = 60;
    private long mStartTime;

    public static AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setMaxVoiceDuration(int seconds) {
        mMaxDuration = seconds;
    }

    /**
     * Must be set before startRecord, because a null path makes new File(null) throw
     * NullPointerException inside startRecorder.
     */
    public void setAudioSavePath(String path) {
        mSavePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    public void startRecord() {
        sendMessage(MSG_START);
    }

    public void continueRecord() {
        sendMessage(MSG_CONTINUE);
    }

    public void willCancelRecord() {
        sendMessage(MSG_WILL_CANCEL);
    }

    public void stopRecord() {
        sendMessage(MSG_STOP);
    }

    /**
     * 仍在录音时（如页面退出）丢弃本次录音并释放资源
     */
    public void destroyRecord() {
        if (mCurState != mIdleState) {
            cancelRecord();
        }
    }

    /**
     * Calls the current state's handler directly on the caller's thread instead of going through
     * mHandler, so any state change has already happened when this returns.
     */
    private void sendMessage(int what) {
        AudioStateMessage message = AudioStateMessage.obtain();
        message.what = what;
        mCurState.handleMessage(message);
    }

    private void setState(IAudioState state) {
        mCurState = state;
        mCurState.enter();
    }

    /**
     * If any recorder step throws, returns false after deleting the half-made file; the state
     * stays idle and the listener hears nothing.
     */
    private boolean startRecorder() {
        File dir = new File(mSavePath);
        dir.mkdirs();
        mAudioFile = new File(dir, System.currentTimeMillis() + ".m4a");
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Timing starts only after start succeeds, so time spent in prepare is not counted.
            mStartTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            MyLog.e(TAG, e);
            stopRecorder();
            mAudioFile.delete();
            return false;
        }
    }

    private void stopRecorder() {
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured, as
                // after a failed start or a very short press; the exception is logged and release
                // still runs.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                MyLog.e(TAG, e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private long elapsed() {
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    private void finishRecord() {
        // Measured before the recorder is stopped, so the time taken by teardown is not counted.
        long elapsed = elapsed();
        stopRecorder();
        setState(mIdleState);
        // Under one second the file is deleted and the too-short tip is shown, then dismissed 500
        // ms later; onFinish is not called.
        if (elapsed < 1000) {
            mAudioFile.delete();
            if (mListener != null) {
                mListener.setAudioShortTipView();
                final IAudioRecordListener listener = mListener;
                mHandler.postDelayed(listener::destroyTipView, 500);
            }
            return;
        }
        if (mListener != null) {
            mListener.destroyTipView();
            // Rounded whole seconds, capped at the limit: 1400 ms gives 1, and with a 10 s limit a
            // tick at 10550 ms rounds to 11, which the cap brings back to 10.
            mListener.onFinish(Uri.fromFile(mAudioFile), (int) Math.min(Math.round(elapsed / 1000.0), mMaxDuration));
        }
    }

    private void cancelRecord() {
        stopRecorder();
        mAudioFile.delete();
        setState(mIdleState);
        if (mListener != null) {
            mListener.destroyTipView();
        }
    }

    /**
     * 定时检查：到最大时长结束录音；录音中上报音量，最后 10 秒上报倒计时
     */
    private void onTick(boolean recording) {
        long elapsed = elapsed();
        // This also applies in the cancel state, so a recording that times out there is finished
        // and delivered rather than discarded.
        if (elapsed >= mMaxDuration * 1000L) {
            finishRecord();
            return;
        }
        if (recording && mListener != null) {
            // getMaxAmplitude is at most 32767, so dividing by 2048 gives a level from 0 to 15.
            mListener.onAudioDBChanged(mMediaRecorder.getMaxAmplitude() / 2048);
            // With a 60 s limit, 50500 ms gives 60 - 50 = 10, the first countdown value, and 59900
            // ms gives 1; 0 never appears because the check above finishes at 60000.
            int remain = (int) (mMaxDuration - elapsed / 1000);
            if (remain <= 10) {
                mListener.setTimeoutTipView(remain);
            }
        }
        mHandler.postDelayed(mTick, TICK_INTERVAL);
    }

    class IdleState extends IAudioState {
        @Override
        void handleMessage(AudioStateMessage message) {
            if (message.what == MSG_START && startRecorder()) {
                if (mListener != null) {
                    mListener.initTipView();
                    mListener.setRecordingTipView();
                    mListener.onStartRecord();
                }
                setState(mRecordState);
                mHandler.postDelayed(mTick, TICK_INTERVAL);
            }
        }
    }

    class RecordState extends IAudioState {
        @Override
        void handleMessage(AudioStateMessage message) {
            switch (message.what) {
                case MSG_TICK:
                    onTick(true);
                    break;
                case MSG_WILL_CANCEL:
                    if (mListener != null) {
                        mListener.setCancelTipView();
                    }
                    setState(mCancelState);
                    break;
                case MSG_STOP:
                    finishRecord();
                    break;
                default:
                    break;
            }
        }
    }

    class CancelState extends IAudioState {
        @Override
        void handleMessage(AudioStateMessage message) {
            switch (message.what) {
                case MSG_TICK:
                    onTick(false);
                    break;
                case MSG_CONTINUE:
                    if (mListener != null) {
                        mListener.setRecordingTipView();
                    }
                    setState(mRecordState);
                    break;
                case MSG_STOP:
                    cancelRecord();
                    break;
                default:
                    break;
            }
        }
    }
}
