/*
 * One bookable slot of a room: its id and its begin and end times, read from begintime and endtime
 * as seconds in longs. Callers multiply by 1000 before passing them to millisecond APIs.
 */
package com.telvinix.university.sijiao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 咨询室的一个咨询时段 roominfo/ timeline，时间为秒
 */
public class TimeLine {
    private int id;
    @SerializedName("begintime")
    private long beginTime;
    @SerializedName("endtime")
    private long endTime;

    public int getId() {
        return id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
