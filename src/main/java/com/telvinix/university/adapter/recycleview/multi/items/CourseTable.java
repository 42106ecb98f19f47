/*
 * Read-only lesson record. hasBegin is bound to has_begin by @SerializedName, while
 * study_progress_percent and task_status use their key names as field names.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.google.gson.annotations.SerializedName;

/**
 * 班级课程表的一节课. time 为开课时间(unix 秒的字符串), hasBegin 为 1 表示已开课;
 * task_status 为该课作业状态(1/3 待完成, 2/4 已完成).
 */
public class CourseTable extends BaseItemDataObject {

    private int id;
    private String title;
    private String teacher;
    private String cover;
    /**
     * Kept as a string, unlike the long times in CourseTaskItem, so it needs parsing before any
     * numeric comparison.
     */
    private String time;
    @SerializedName("has_begin")
    private int hasBegin;
    private int study_progress_percent;
    private int task_status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public int getHasBegin() {
        return hasBegin;
    }

    public int getStudy_progress_percent() {
        return study_progress_percent;
    }

    /**
     * Two values each mean pending and two mean done, so checks must test both of each pair.
     */
    public int getTask_status() {
        return task_status;
    }
}
