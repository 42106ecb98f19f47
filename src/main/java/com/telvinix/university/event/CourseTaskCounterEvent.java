/*
 * Immutable event carrying one integer count, set when the event is created.
 */
package com.telvinix.university.event;

/**
 * 未完成作业数
 */
public class CourseTaskCounterEvent {
    private int count;

    public CourseTaskCounterEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
