/*
 * Plain data holder for one counselling time slot: room and time ids, service name, total and used
 * counts, an expiry time and a tip text. Setters store values as given; nothing here checks used
 * against total or derives the tip from the expiry time.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

/**
 * 咨询服务的一个时段：服务名、次数和结束时间提示
 */
public class SJCounselingItem extends BaseItemDataObject {
    private int chatRoomId;
    private int timeId;
    private String name;
    private int totalNum;
    private int usedNum;
    private long expireTime;
    private String timeTip;

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }
}
