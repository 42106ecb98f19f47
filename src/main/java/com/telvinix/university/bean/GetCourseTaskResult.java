package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model for a course task list read from the JSON key "list"; a missing key yields
 * null, not an empty list.
 */
public class GetCourseTaskResult extends BaseResult {
    @SerializedName("list")
    private List<CourseTaskItem> list;

    public List<CourseTaskItem> getList() {
        return list;
    }

    public void setList(List<CourseTaskItem> list) {
        this.list = list;
    }
}
