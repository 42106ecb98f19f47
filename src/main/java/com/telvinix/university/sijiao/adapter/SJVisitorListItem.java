/*
 * Holds one row of the visitor list as plain mutable fields, which callers set and
 * SJVisitorListItemViewBinder reads back when it fills a row. It extends BaseItemDataObject. No
 * setter checks or converts its value, so nulls and any int pass through unchanged.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

public class SJVisitorListItem extends BaseItemDataObject {

    /**
     * roomId, state and timeTip are only stored here; the view binder shown never reads them.
     */
    private int roomId;
    private String avatar;
    private String visitorName;
    private String serviceName;
    private String timeTip;
    private int state;

    /**
     * The two task counts form a progress pair that the binder passes as format arguments, so a
     * row with 2 done of 5 total shows those two numbers. Nothing here keeps doneTaskCount at or
     * below totalTaskCount.
     */
    private int doneTaskCount;
    private int totalTaskCount;


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDoneTaskCount() {
        return doneTaskCount;
    }

    public void setDoneTaskCount(int doneTaskCount) {
        this.doneTaskCount = doneTaskCount;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }
}
