package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model exposing the question-and-answer list stored under the JSON key "list"; the
 * accessors keep the m-prefixed name, as in getmQaList.
 */
public class GetCourseQAListResult extends BaseResult {
    @SerializedName("list")
    private List<CourseQAListview> mQaList;

    public List<CourseQAListview> getmQaList() {
        return mQaList;
    }

    public void setmQaList(List<CourseQAListview> mQaList) {
        this.mQaList = mQaList;
    }
}
