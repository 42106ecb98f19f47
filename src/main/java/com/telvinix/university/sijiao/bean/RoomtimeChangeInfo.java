/*
 * Holds one reschedule request: its status code, the old and new time strings and a remark, all
 * read-only. The times stay as the strings received, so any parsing is left to the caller.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

/**
 * 改约申请详情 roomtimechangeinfo/，status：1 待处理，2 已同意，3 已拒绝，4 已失效
 */
public class RoomtimeChangeInfo extends BaseResult {
    private int status;
    private String oldtime;
    private String newtime;
    private String remark;

    public int getStatus() {
        return status;
    }

    public String getOldtime() {
        return oldtime;
    }

    public String getNewtime() {
        return newtime;
    }

    public String getRemark() {
        return remark;
    }
}
