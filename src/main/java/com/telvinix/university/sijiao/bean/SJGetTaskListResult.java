/*
 * Gson result whose list key becomes roomTaskList, the chat room's SJTask entries.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <h1>获得聊天室任务列表返回结果</h1>
 */

public class SJGetTaskListResult extends BaseResult {
    @SerializedName("list")
    private List<SJTask> roomTaskList;

    /**
     * Returns the parsed list itself, or null when the response has no list key.
     */
    public List<SJTask> getRoomTaskList() {
        return roomTaskList;
    }

    public void setRoomTaskList(List<SJTask> roomTaskList) {
        this.roomTaskList = roomTaskList;
    }
}
