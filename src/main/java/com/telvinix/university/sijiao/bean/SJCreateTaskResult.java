/*
 * Result of creating a task: the new task's id, read from the JSON key task_id, plus the shared
 * result fields. toString puts the id in front of the base class's own text.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 新建作业 newroomtask/ 的返回
 */
public class SJCreateTaskResult extends BaseResult {
    @SerializedName("task_id")
    private int taskId;

    public int getTaskId() {
        return taskId;
    }

    @Override
    public String toString() {
        return "SJCreateTaskResult{taskId=" + taskId + "} " + super.toString();
    }
}
