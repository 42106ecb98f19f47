/*
 * One row of a room's task list. The JSON key id maps onto taskId and finish_time onto finishTime,
 * which stays a string as received; status is a raw code that callers test.
 */
package com.telvinix.university.sijiao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 咨询室作业列表 myroomtasklist/ 的一项，status 1 为已完成
 */
public class SJTask {
    @SerializedName("id")
    private int taskId;
    private int status;
    private String title;
    @SerializedName("finish_time")
    private String finishTime;

    public int getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
