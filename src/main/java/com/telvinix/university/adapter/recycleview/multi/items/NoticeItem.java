/*
 * Read-only notice record with an id, title and content, none of which has a setter.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 班级通知.
 */
public class NoticeItem extends BaseItemDataObject {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
