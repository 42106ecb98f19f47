/*
 * Data holder for one task in a room's task list, comparable so that sorting puts higher ids
 * first.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

/**
 * 咨询室作业列表的一项，status 1 为已完成；按 id 从新到旧排序
 */
public class SJCourseTaskItem extends BaseItemDataObject implements Comparable<SJCourseTaskItem> {
    private int id;
    private int status;
    private String name;
    private String subTime;
    private long endtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public long getEndtime() {
        return endtime;
    }

    @Override
    public int compareTo(@NonNull SJCourseTaskItem o) {
        // Arguments are swapped to sort descending: for ids 5 and 9, compare(9, 5) is positive, so
        // 9 sorts first. Integer.compare avoids the overflow that subtracting ids could cause.
        return Integer.compare(o.id, id);
    }
}
