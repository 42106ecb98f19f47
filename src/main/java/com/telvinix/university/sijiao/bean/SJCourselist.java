/*
 * Holds a list of courses; the same shape serves both the course list and the course search
 * responses.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.List;

/**
 * 课程列表 courselist/、课程搜索 coursesearch/
 */
public class SJCourselist extends BaseResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Both responses share this entry type, so list rows and search rows have the same read-only
     * fields: id, name, cover and intro.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String cover;
        private String intro;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }
    }
}
