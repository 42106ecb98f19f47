/*
 * Pairs an integer code from the constants below with an optional untyped payload, so one event
 * type can report each audio playback state. Receivers switch on getEventType and cast getMsg to
 * whatever the sender put there.
 */
package com.telvinix.university.event;

public class AudioPlayEvent {
    /**
     * Codes are consecutive offsets from this start value, so they run 0 through 6. A new code
     * would take the next offset.
     */
    public static final int AUDIO_PLAY_EVENT_START = 0; //正在启动
    public static final int AUDIO_PLAY_EVENT_PREPARING = AUDIO_PLAY_EVENT_START + 1; //开始播放
    public static final int AUDIO_PLAY_EVENT_PAUSE = AUDIO_PLAY_EVENT_START + 2; //暂停
    public static final int AUDIO_PLAY_EVENT_STOP = AUDIO_PLAY_EVENT_START + 3; //停止
    public static final int AUDIO_PLAY_EVENT_RESET = AUDIO_PLAY_EVENT_START + 4; //恢复初始状态
    public static final int AUDIO_PLAY_EVENT_ERROR = AUDIO_PLAY_EVENT_START + 5; //异常
    public static final int AUDIO_PLAY_EVENT_LIST_IS_PREPARED = AUDIO_PLAY_EVENT_START + 6; //播放列表已经准备好
    private int eventType;
    /**
     * Optional payload that stays null when the one-argument constructor is used.
     */
    private Object msg;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public AudioPlayEvent(int eventType) {
        this.eventType = eventType;
    }

    public AudioPlayEvent(int eventType, Object msg) {
        this.eventType = eventType;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AudioPlayEvent{" +
                "eventType=" + eventType +
                ", msg=" + msg +
                '}';
    }
}
