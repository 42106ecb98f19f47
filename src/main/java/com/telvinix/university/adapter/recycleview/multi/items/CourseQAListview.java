/*
 * Comment record used in the Q&A list. id, name, avatar and content have setters so a row can be
 * built or edited in code, while uid, time, parent and praiseCount can only be read.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 课程问答区的一条评论. time 为 unix 秒的字符串, parent 为被回复的评论内容; has_praise 为 1 表示当前用户已点赞.
 */
public class CourseQAListview extends BaseItemDataObject {

    private int id;
    private int uid;
    private String name;
    private String avatar;
    private String content;
    /**
     * A string, so it must be parsed to a number before date formatting.
     */
    private String time;
    private String parent;
    private int praiseCount;
    /**
     * Public with no accessors, so code reads and changes it directly instead of through a setter.
     */
    public int has_praise;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getParent() {
        return parent;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
