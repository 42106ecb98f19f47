/*
 * Drives a voice record button panel as a small state machine with normal, recording and over
 * states; taps on the button cycle through start, stop and send. Counting runs through mHandler:
 * recordStart posts a message that starts a Timer, and the Timer posts a tick each second. Each
 * tick raises mAudioLength on the handler's thread until it reaches MAX_SECOND, at which point
 * stopRecord posts the message that cancels the timer. The button image follows mReceordState
 * through changeRecordBtnState, the text view shows the count, and AudioRecordListener is told of
 * start, stop, send and cancel.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvinix.university.R;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.UtilTools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 包含一个audio record button 的view
 * 简单实现了状态改变
 * 可以通过
 *  AudioRecordListener 接口 处理一些回调
 */
public class AudioRecordView extends RelativeLayout implements View.OnClickListener {

    /**
     * Single what tag for every message mHandler acts on; arg1 carries the step code.
     */
    public static final int AUDIO_RECORD_VIEW_HANDLER_ID = 65537;
    public static final int AUDIO_RECORD_VIEW_STATE_NORMAL = 0;
    public static final int AUDIO_RECORD_VIEW_STATE_RECORDING = 1;
    /**
     * Used only as the arg1 of timer ticks; mReceordState is never set to it, so
     * changeRecordBtnState has no case for it.
     */
    public static final int AUDIO_RECORD_VIEW_STATE_PAUSE = 2;
    public static final int AUDIO_RECORD_VIEW_STATE_OVER = 3;

    /**
     * Cap in seconds: the tick that brings mAudioLength to 60 ends the recording instead of
     * updating the count.
     */
    private final int MAX_SECOND = 60;

    private AppCompatImageView mBtnRecord;
    private AppCompatTextView mTvSecond;
    private AppCompatTextView mTvCancel;

    /**
     * Seconds counted so far: 0 when idle, 1 right after a start, at most MAX_SECOND.
     */
    private int mAudioLength;
    private int mReceordState = AUDIO_RECORD_VIEW_STATE_NORMAL;

    private Timer mCountTimer;

    private AudioRecordListener mCallback = null;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the panel into this view, forces full width and a 200dp height over any XML size,
     * then finds the children, sets listeners and shows the idle prompt. resetViewState needs
     * initViews to have run first.
     */
    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_live_chat_tool_audio, this, true);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UtilTools.dp2px(200f));
        setLayoutParams(params);

        initViews();
        bindListeners();
        resetViewState();
    }

    private void initViews() {
        mBtnRecord = findViewById(R.id.layout_live_chat_tool_record);
        mTvSecond = findViewById(R.id.layout_live_chat_tool_time);
        mTvCancel = findViewById(R.id.layout_live_chat_tool_cancel);
    }

    private void bindListeners() {
        mTvCancel.setOnClickListener(this);
        mBtnRecord.setOnClickListener(this);
    }

    /**
     * Shows 1 second at once rather than 0, then posts a start message so the timer is created on
     * the handler's thread. The first tick, one second later, moves the count to 2.
     */
    public void recordStart() {
        MyLog.print(" recordStart()");
        mReceordState = AUDIO_RECORD_VIEW_STATE_RECORDING;
        mAudioLength = 1;
        mTvSecond.setText(getResources().getString(R.string.live_chat_voice_count, mAudioLength,MAX_SECOND));
        changeRecordBtnState();
        Message msg = Message.obtain();
        msg.what = AUDIO_RECORD_VIEW_HANDLER_ID;
        msg.arg1 = AUDIO_RECORD_VIEW_STATE_RECORDING;
        mHandler.sendMessage(msg);
        MyLog.print(" mHandler.sendMessage(msg) ::: " + AUDIO_RECORD_VIEW_STATE_RECORDING);
    }

    /**
     * 开始显示记录录音的时间计时
     */
    private void startRecordingTimer() {
        MyLog.print("startRecordingTimer()");
        // A Timer is cancelled only in stopRecordingTimer, which also nulls it, so a non-null one
        // here can still take new tasks.
        if (mCountTimer == null) {
            mCountTimer = new Timer();
        }
        // Fixed-period task that first runs after 1000 ms and then every 1000 ms on the Timer's
        // own thread. It only posts a tick, so the count and views change on the handler's thread.
        mCountTimer.schedule(new TimerTask() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = AUDIO_RECORD_VIEW_HANDLER_ID;
                msg.arg1 = AUDIO_RECORD_VIEW_STATE_PAUSE;
                mHandler.sendMessage(msg);
                MyLog.print(" mHandler.sendMessage(msg) ::: " + AUDIO_RECORD_VIEW_STATE_PAUSE);
            }
        }, 1000, 1000);
    }

    /**
     * 停止计时
     */
    private void stopRecordingTimer() {
        // cancel stops future runs, purge drops the cancelled task, and nulling lets the next
        // start build a new Timer; with no timer, only the log runs.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer.purge();
            mCountTimer = null;
        }
        MyLog.print("stopRecordingTimer()");
    }

    /**
     * 更新录音显示的进度
     */
    public void updateRecordingProgress() {
        MyLog.print("updateRecordingProgress :: "  + mAudioLength );
        // The handler has already incremented mAudioLength, so this only redraws the count and
        // image.
        if (mAudioLength <=MAX_SECOND) {
            mReceordState = AUDIO_RECORD_VIEW_STATE_RECORDING;
            mTvSecond.setText(getResources().getString(R.string.live_chat_voice_count,
                    mAudioLength, MAX_SECOND));
            changeRecordBtnState();
        }
    }

    /**
     * 录音结束
     * 显示录音的内容发送按钮
     */
    public void stopRecord() {
        MyLog.print("stopRecord");
        // Posts the stop message rather than cancelling directly, so the timer is torn down on the
        // handler's thread in order with queued ticks. Ticks handled after this are ignored
        // because the state is already OVER.
        Message msg = Message.obtain();
        msg.what = AUDIO_RECORD_VIEW_HANDLER_ID;
        msg.arg1 = AUDIO_RECORD_VIEW_STATE_NORMAL;
        mHandler.sendMessage(msg);

        mReceordState = AUDIO_RECORD_VIEW_STATE_OVER;
        // Shows the final length and the send image, then notifies the listener.
        mTvSecond.setText(getResources().getString(R.string.live_chat_voice_length, mAudioLength));
        changeRecordBtnState();
        if (mCallback != null) {
            mCallback.stopRecord();
        }
        MyLog.print(" mHandler.sendMessage(msg) ::: " + AUDIO_RECORD_VIEW_STATE_NORMAL);
    }

    /**
     * 取消或者发送后重置状态
     */
    public void resetViewState() {
        MyLog.print("resetViewState");
        mTvSecond.setText(getResources().getString(R.string.live_chat_prompt));
        // Returns to the prompt with zero length; the timer is not touched here.
        mAudioLength = 0;
        mReceordState = AUDIO_RECORD_VIEW_STATE_NORMAL;

        changeRecordBtnState();
    }

    public void cancelRecord() {
        // Stopping first tears down the timer and fires the listener's stopRecord; resetting
        // afterwards makes a cancelled take end in NORMAL rather than OVER.
        stopRecord();
        resetViewState();
    }

    /**
     * 处理中间按钮图片变化的状态
     */
    private void changeRecordBtnState() {
        MyLog.print("changeRecordBtnState ::: " + mReceordState);
        switch (mReceordState) {
            case AUDIO_RECORD_VIEW_STATE_NORMAL:
                mBtnRecord.setImageResource(R.drawable.icon_sound_recording_pink);
                break;
            case AUDIO_RECORD_VIEW_STATE_RECORDING:
                mBtnRecord.setImageResource(R.drawable.icon_sound_recording);
                break;
            case AUDIO_RECORD_VIEW_STATE_OVER:
                mBtnRecord.setImageResource(R.drawable.icon_sound_recording_send);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Cancel notifies the listener before resetting. A record tap starts from NORMAL, stops
        // from RECORDING and sends from OVER. For example, three taps give start, stop, send and
        // leave the view in NORMAL.
        switch (view.getId()) {
            case R.id.layout_live_chat_tool_cancel:
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                cancelRecord();
                break;
            case R.id.layout_live_chat_tool_record:
                if (mReceordState != AUDIO_RECORD_VIEW_STATE_OVER) {
                    switch (mReceordState) {
                        case AUDIO_RECORD_VIEW_STATE_NORMAL:
                            recordStart();
                            if (mCallback != null) {
                                mCallback.startRecord();
                            }
                            break;
                        case AUDIO_RECORD_VIEW_STATE_RECORDING:
                            stopRecord();
                            break;
                    }
                } else {
                    resetViewState();
                    if (mCallback != null) {
                        mCallback.sendAudio();
                    }
                }
                changeRecordBtnState();
                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyLog.print(" mHandler.handleMessage(msg) ::: " + msg.arg1);
            if (msg.what == AUDIO_RECORD_VIEW_HANDLER_ID) {
                if (msg.arg1 == AUDIO_RECORD_VIEW_STATE_RECORDING) {
                    startRecordingTimer();
                } else if (msg.arg1 == AUDIO_RECORD_VIEW_STATE_PAUSE
                        && mReceordState == AUDIO_RECORD_VIEW_STATE_RECORDING) {
                    mAudioLength++;
                    // Example: at 59, a tick makes the count 60, which is not below MAX_SECOND, so
                    // stopRecord runs and the text shows 60 as the final length.
                    if (mAudioLength < MAX_SECOND) {
                        updateRecordingProgress();
                    } else {
                        stopRecord();
                    }
                } else if (msg.arg1 == AUDIO_RECORD_VIEW_STATE_NORMAL) {
                    stopRecordingTimer();
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts counting after reattachment if a recording was in progress, unless a timer
        // already exists or a handler message is already queued.
        if (mReceordState == AUDIO_RECORD_VIEW_STATE_RECORDING && mCountTimer == null
                && !mHandler.hasMessages(AUDIO_RECORD_VIEW_HANDLER_ID)) {
            startRecordingTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and drops any queued start or tick messages, while keeping the state and
        // mAudioLength for when the view is reattached.
        stopRecordingTimer();
        mHandler.removeMessages(AUDIO_RECORD_VIEW_HANDLER_ID);
        super.onDetachedFromWindow();
    }

    public AudioRecordListener getRecordViewCallback() {
        return mCallback;
    }

    public void setRecordViewCallback(AudioRecordListener callback) {
        mCallback = callback;
    }

    /**
     * startRecord follows a start tap; stopRecord fires on every stop, including cancel and the
     * 60-second cap; sendAudio follows the reset from OVER; onCancel fires before cancelRecord.
     */
    public interface AudioRecordListener {

        void startRecord();

        void stopRecord();

        void pauseRecord();

        void sendAudio();

        void onCancel();

    }
}
