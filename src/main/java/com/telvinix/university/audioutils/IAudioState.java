/*
 * Base audio state: enter() does nothing by default, and subclasses must handle messages.
 */
package com.telvinix.university.audioutils;

public abstract class IAudioState {
    void enter() {
    }

    /**
     * 处理消息
     */
    abstract void handleMessage(AudioStateMessage message);

}
