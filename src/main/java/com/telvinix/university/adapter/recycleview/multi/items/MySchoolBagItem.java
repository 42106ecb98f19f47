/*
 * Read-only bag record whose natural ordering compares time in reverse, so sorting puts the most
 * recently added item first.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;

/**
 * 我的书包里的一门课程或专栏. type: 1 音频, 2 视频, 3 图文, 4 专栏; resourceId 为课程 id;
 * paid 等于 price 表示已付清. time 为加入时间(unix 秒), 按时间从新到旧排序.
 */
public class MySchoolBagItem extends BaseItemDataObject implements Comparable<MySchoolBagItem> {

    private int resourceId;
    private String cover;
    private String name;
    private String intro;
    private float price;
    private float paid;
    private int buyNum;
    private int commentNum;
    private long time;

    public int getResourceId() {
        return resourceId;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public float getPrice() {
        return price;
    }

    public float getPaid() {
        return paid;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(@NonNull MySchoolBagItem o) {
        // The arguments are swapped compared with CourseTaskItem, which gives descending order,
        // and equal times compare as 0. For times 100 and 200, the item at 200 sorts first.
        return Long.compare(o.time, time);
    }
}
