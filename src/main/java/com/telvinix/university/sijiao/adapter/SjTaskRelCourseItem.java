/*
 * Holds one course linked to a task and serializes it to JSON with Gson. The @SerializedName keys
 * set the JSON names of the course fields, and toJsonStr produces the string.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 作业关联的课程；也是"选中了课程"的 EventBus 事件。
 * JSON 键与课程消息内容（PollMsgBean.SjCourseBean）一致，itemState 1 显示删除按钮
 */
public class SjTaskRelCourseItem extends BaseItemDataObject {
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("cover")
    private String courseCover;
    @SerializedName("name")
    private String courseTitle;
    @SerializedName("intro")
    private String courseContent;
    private int itemState;

    /**
     * courseContent stays null and itemState stays 0 until their setters are called.
     */
    public SjTaskRelCourseItem(String courseCover, String courseTitle, int courseId) {
        this.courseCover = courseCover;
        this.courseTitle = courseTitle;
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * Uses a new default Gson on each call; default Gson leaves out null fields, so courseContent
     * is absent until it is set.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
