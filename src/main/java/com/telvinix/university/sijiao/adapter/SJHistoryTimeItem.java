/*
 * Holds one past session's id and start and end times, and formats them as one display string.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.utils.DateUtil;

/**
 * 一个已结束的咨询时段（秒），显示为 "MM月dd日 HH:mm-HH:mm"
 */
public class SJHistoryTimeItem extends BaseItemDataObject {
    private int id;
    private long beginTime;
    private long endTime;

    public SJHistoryTimeItem() {
    }

    public SJHistoryTimeItem(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The date comes only from the start, so a session from 14:00 to 14:50 on 5 March reads
     * "03月05日 14:00-14:50"; if the end falls on another day, only its hour and minute appear.
     */
    public String getHistoryRecordStr() {
        return DateUtil.getDateTimeWithPattern(beginTime, "MM月dd日 HH:mm") + "-"
                + DateUtil.getDateTimeWithPattern(endTime, "HH:mm");
    }
}
