/*
 * Search response extending BaseResult with a list of matches, each giving a course id, a title, a
 * catalogue name and an int type.
 */
package com.telvinix.university.bean;

import java.util.List;

/**
 * 课程搜索结果
 */
public class CourseSearchBean extends BaseResult {
    /**
     * Null rather than empty when the response carries no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int courseId;
        private String courseTitle;
        private String cateLogName;
        private int type;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCateLogName() {
            return cateLogName;
        }

        public int getType() {
            return type;
        }
    }
}
