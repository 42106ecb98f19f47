/*
 * Event that wraps one image url string, fixed at construction.
 */
package com.telvinix.university.event;

/**
 * 课程表的学习进度图
 */
public class CourseImgEvent {
    private String imgUrl;

    public CourseImgEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
