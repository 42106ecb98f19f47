/*
 * Read-only homework record whose natural ordering uses endtime alone, so sorting puts the
 * earliest deadline first.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;

/**
 * 班级作业列表的一项. status: 1 未完成, 2 已完成, 3 已过期未交, 4 已补交; endtime/subTime 为 unix 秒;
 * sister_comment 为 1 表示有学姐点评. 按截止时间从早到晚排序.
 */
public class CourseTaskItem extends BaseItemDataObject implements Comparable<CourseTaskItem> {

    private int id;
    private String name;
    private int status;
    private long endtime;
    private long subTime;
    private int sister_comment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getSubTime() {
        return subTime;
    }

    public int getSister_comment() {
        return sister_comment;
    }

    @Override
    public int compareTo(@NonNull CourseTaskItem o) {
        // Long.compare avoids the overflow that subtracting two long times and casting to int
        // could cause. Tasks with equal endtime compare as 0 and keep their order under a stable
        // sort.
        return Long.compare(endtime, o.endtime);
    }
}
