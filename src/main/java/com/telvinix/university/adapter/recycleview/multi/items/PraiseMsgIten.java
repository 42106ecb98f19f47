/*
 * Read-only record with four string fields and no setters, so its values only come from reflective
 * parsing. datetime is kept as a string, not a number.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 别人给我的评论点赞的消息.
 */
public class PraiseMsgIten extends BaseItemDataObject {

    private String avatar;
    private String name;
    private String content;
    private String datetime;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDatetime() {
        return datetime;
    }
}
