/*
 * Progress event for restoring message history. It carries a process code and the name of the
 * subscriber it targets, which a listener can compare with its own name.
 */
package com.telvinix.university.sijiao.event;

/**
 * 历史消息恢复进度：0 没有更多，1~100 进度，9999 完成，负数失败
 */
public class SjRestoreDataEvent {
    /**
     * One int carries both the stage and the percentage; for example, 50 is a percentage while
     * 9999 is completion. Callers must check the special values before treating it as a
     * percentage.
     */
    private int process;
    private String mSubscriberName;

    public SjRestoreDataEvent(int process, String subscriberName) {
        this.process = process;
        this.mSubscriberName = subscriberName;
    }

    public int getProcess() {
        return process;
    }

    public String getmSubscriberName() {
        return mSubscriberName;
    }

    @Override
    public String toString() {
        return "SjRestoreDataEvent{" +
                "process=" + process +
                ", mSubscriberName='" + mSubscriberName + '\'' +
                '}';
    }
}
