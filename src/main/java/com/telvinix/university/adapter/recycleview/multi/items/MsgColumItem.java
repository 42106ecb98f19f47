/*
 * Mutable column row whose inherited type picks the column, and whose title and unread count are
 * set in place.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 消息中心的栏目行. type: 2 系统消息, 3 点赞与回复, 6 学分动态; newMsgCount 大于 0 时显示红点.
 */
public class MsgColumItem extends BaseItemDataObject {

    private String title;
    private int newMsgCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }
}
