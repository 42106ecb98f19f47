/*
 * Describes a change of consultation time: a type, title, apply id, service name, old and new time
 * strings and a text line. It is either built through the constructor or read from JSON, where
 * apply_id, service_name, oldtime and newtime map onto the fields.
 */
package com.telvinix.university.sijiao.event;

import com.google.gson.annotations.SerializedName;

/**
 * 咨询时间修改通知，推送和消息内容（JSON）都用它
 */
public class SJTimeLineChangeEvent {
    private int type;
    private String title;
    @SerializedName("apply_id")
    private int applyId;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("oldtime")
    private String oldTime;
    @SerializedName("newtime")
    private String newTime;
    private String text;

    /**
     * Arguments must follow the order shown. Swapping oldTime and newTime still compiles because
     * both are Strings, but the times would then show reversed.
     */
    public SJTimeLineChangeEvent(int type, String title, int applyId, String serviceName, String oldTime, String newTime, String text) {
        this.type = type;
        this.title = title;
        this.applyId = applyId;
        this.serviceName = serviceName;
        this.oldTime = oldTime;
        this.newTime = newTime;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public int getApplyId() {
        return applyId;
    }

    public String getOldTime() {
        return oldTime;
    }

    public String getNewTime() {
        return newTime;
    }

    public String getText() {
        return text;
    }
}
