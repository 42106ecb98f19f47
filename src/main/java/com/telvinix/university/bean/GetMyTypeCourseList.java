/*
 * Category course response: the BaseResult fields plus a list of CourseItem, which is null when
 * absent.
 */
package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CourseItem;

import java.util.List;

/**
 * 分类下的课程列表
 */
public class GetMyTypeCourseList extends BaseResult {
    private List<CourseItem> list;

    public List<CourseItem> getList() {
        return list;
    }
}
