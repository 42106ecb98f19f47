/*
 * Ties one user and an optional room to a list of integer notification ids, with a long id as the
 * row key. The list is held by reference, and the getter and setter pass it through as it is.
 */
package com.telvinix.university.provider.entity;

import java.util.ArrayList;
import java.util.List;

public class Notification {

    private long id;
    private int uid;
    /**
     * Boxed, so a notification may carry no room.
     */
    private Integer mRoomId;

    private List<Integer> mNotificationIdList;

    public Notification(long id, int uid, Integer mRoomId,
            List<Integer> mNotificationIdList) {
        this.id = id;
        this.uid = uid;
        this.mRoomId = mRoomId;
        this.mNotificationIdList = mNotificationIdList;
    }

    public Notification() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Integer getMRoomId() {
        return this.mRoomId;
    }

    public void setMRoomId(Integer mRoomId) {
        this.mRoomId = mRoomId;
    }

    public List<Integer> getMNotificationIdList() {
        return this.mNotificationIdList;
    }

    public void setMNotificationIdList(List<Integer> mNotificationIdList) {
        this.mNotificationIdList = mNotificationIdList;
    }


    /**
     * On a null list this returns a new empty list but does not store it. Items added to that list
     * are lost unless it is passed to setMNotificationIdList.
     */
    public List<Integer> getListOrCreate() {
        return mNotificationIdList == null ? new ArrayList<>() : mNotificationIdList;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "id=" + id +
                ", uid=" + uid +
                ", mRoomId=" + mRoomId +
                ", mNotificationIdList=" + mNotificationIdList +
                '}';
    }
}
