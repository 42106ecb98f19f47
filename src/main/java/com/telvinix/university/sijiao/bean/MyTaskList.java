/*
 * Wraps the current user's task list, mapping the JSON key list onto roomTaskList. The list may be
 * null, so callers should check it before iterating.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * mytasklist/ 的返回：当前用户的作业列表
 */
public class MyTaskList extends BaseResult {
    @SerializedName("list")
    private List<SJTask> roomTaskList;

    public List<SJTask> getRoomTaskList() {
        return roomTaskList;
    }
}
