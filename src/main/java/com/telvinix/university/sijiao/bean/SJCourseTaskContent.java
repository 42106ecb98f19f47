/*
 * Extends the shared task content with a title, a room id and the related courses. The courses are
 * kept twice: as ids in courseList and as full items in courseItemList. Setters fill the object
 * while a task is being written, and parseToCourseTaskContent refills it from a saved draft, where
 * the courses travel as one JSON string.
 */
package com.telvinix.university.sijiao.bean;

import android.text.TextUtils;

import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 新建咨询室作业的内容：标题、文字、图片、关联课程；也用于草稿的保存和恢复
 */
public class SJCourseTaskContent extends CourseTaskContent {
    private String title;
    private int roomId;
    private List<Integer> courseList;
    private List<SjTaskRelCourseItem> courseItemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public List<Integer> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Integer> courseList) {
        this.courseList = courseList;
    }

    public List<SjTaskRelCourseItem> getCourseItemList() {
        return courseItemList;
    }

    public void setCourseItemList(List<SjTaskRelCourseItem> courseItemList) {
        this.courseItemList = courseItemList;
    }

    /**
     * 从草稿恢复标题、文字、图片和关联课程
     */
    @Override
    public void parseToCourseTaskContent(TaskDraft draft) {
        if (draft == null) {
            return;
        }
        // The superclass restores its own part of the draft first. After that, only title and
        // courseItemList come from the draft, so roomId and courseList keep whatever they held
        // before.
        super.parseToCourseTaskContent(draft);
        title = draft.getTitle();
        // A null or empty course string clears courseItemList instead of keeping the old list, so
        // restoring a draft without courses drops any earlier selection.
        if (!TextUtils.isEmpty(draft.getCourseListStr())) {
            // The anonymous TypeToken carries the generic element type, so Gson builds
            // SjTaskRelCourseItem objects rather than generic maps.
            courseItemList = new Gson().fromJson(draft.getCourseListStr(), new TypeToken<List<SjTaskRelCourseItem>>() {
            }.getType());
        } else {
            courseItemList = null;
        }
    }

    @Override
    public String toString() {
        // courseItemList is left out, so two objects that differ only in their course items print
        // the same text.
        return "SJCourseTaskContent{" +
                "title='" + title + '\'' +
                ", roomId=" + roomId +
                ", courseList=" + courseList +
                ", content='" + getContent() + '\'' +
                ", imageList=" + getImageList() +
                '}';
    }
}
