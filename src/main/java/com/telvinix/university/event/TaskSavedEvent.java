/*
 * Immutable event carrying one boolean save flag set at construction.
 */
package com.telvinix.university.event;

/**
 * 作业草稿已保存
 */
public class TaskSavedEvent {
    private boolean save;

    public TaskSavedEvent(boolean save) {
        this.save = save;
    }

    public boolean isSave() {
        return save;
    }
}
