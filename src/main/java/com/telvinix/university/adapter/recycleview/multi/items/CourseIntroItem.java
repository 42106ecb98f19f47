/*
 * Holds the intro text that CourseIntroItemViewBinder reads through getDetail.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 作业页中的课程简介条目.
 */
public class CourseIntroItem extends BaseItemDataObject {
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
