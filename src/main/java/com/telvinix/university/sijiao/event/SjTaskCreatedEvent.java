/*
 * Event naming a room and the new task's id; both are set in the constructor and have no getters.
 */
package com.telvinix.university.sijiao.event;

/**
 * 咨询室里新建了一个作业
 */
public class SjTaskCreatedEvent {
    private int roomId;
    private int taskId;

    public SjTaskCreatedEvent(int roomId, int taskId) {
        this.roomId = roomId;
        this.taskId = taskId;
    }
}
