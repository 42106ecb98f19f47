/*
 * Has no setters or constructor, so its fields can only be filled reflectively, as a JSON parser
 * does. Any field whose key is absent keeps its Java default of null or 0.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 别人对我评论的回复. pContent/pContentId 是被回复的原评论, resourceType/resourceId 是评论所在的课程
 * (resourceType 3 为图文).
 */
public class AskMsgItem extends BaseItemDataObject {

    private String avatar;
    private String name;
    private String content;
    private String pContent;
    /**
     * Id of the replied-to comment, paired with that comment's text in pContent.
     */
    private int pContentId;
    private String datetime;
    private int resourceType;
    private int resourceId;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getpContent() {
        return pContent;
    }

    public int getpContentId() {
        return pContentId;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getResourceId() {
        return resourceId;
    }
}
