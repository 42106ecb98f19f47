/*
 * Course table response extending BaseResult: a list of CourseTable items, a progress image
 * address, and a nested latest-study record with an id, a type and a name.
 */
package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CourseTable;

import java.util.List;

/**
 * 班级课程表：课程列表、学习进度图、最近学习的课程
 */
public class GetCourseTableResult extends BaseResult {
    private List<CourseTable> list;
    private String study_progress_img;
    /**
     * Null when the response has no such record, so it has to be checked before id or name is
     * read.
     */
    private LatestStudy latest_study;

    public List<CourseTable> getList() {
        return list;
    }

    public String getStudy_progress_img() {
        return study_progress_img;
    }

    public LatestStudy getLatest_study() {
        return latest_study;
    }

    public static class LatestStudy {
        private int id;
        private int type;
        private String name;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
