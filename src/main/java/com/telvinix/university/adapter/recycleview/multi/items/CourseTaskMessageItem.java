/*
 * Read-only review record, except for has_thank, which has a setter so the thanked state can
 * change in place without reparsing.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 学姐对作业的点评. star 为评分星数, has_thank 为 1 表示已答谢.
 */
public class CourseTaskMessageItem extends BaseItemDataObject {

    private int id;
    private String sister_avatar;
    private String sister_name;
    private String addtime;
    /**
     * A float, so part-star ratings can be held.
     */
    private float star;
    private String content;
    private int has_thank;

    public int getId() {
        return id;
    }

    public String getSister_avatar() {
        return sister_avatar;
    }

    public String getSister_name() {
        return sister_name;
    }

    public String getAddtime() {
        return addtime;
    }

    public float getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public int getHas_thank() {
        return has_thank;
    }

    /**
     * Setting it to 1 marks the review as thanked, matching the documented meaning of that value.
     */
    public void setHas_thank(int has_thank) {
        this.has_thank = has_thank;
    }
}
