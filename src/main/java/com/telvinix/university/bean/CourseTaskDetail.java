/*
 * Read-only homework detail response on top of BaseResult: a name, detail text, an end time, an
 * int status and the linked course resource.
 */
package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;

/**
 * 作业详情，status 为作业状态，resource 为关联课程
 */
public class CourseTaskDetail extends BaseResult {
    private String name;
    private String detail;
    /**
     * A raw long; nothing in this class fixes its unit.
     */
    private long endtime;
    private int status;
    private CollegeLatest resource;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The getter is named getEndTime, while the field is endtime.
     */
    public long getEndTime() {
        return endtime;
    }

    public int getStatus() {
        return status;
    }

    public CollegeLatest getResource() {
        return resource;
    }

    @Override
    public String toString() {
        return "CourseTaskDetail{" +
                "name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", endtime=" + endtime +
                ", status=" + status +
                ", resource=" + resource +
                "} " + super.toString();
    }
}
