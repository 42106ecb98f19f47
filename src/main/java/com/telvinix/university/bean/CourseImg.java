/*
 * Response holding a list of entries, each with one image address; the list stays null when the
 * response has none.
 */
package com.telvinix.university.bean;

import java.util.List;

/**
 * 我的课程页顶部广告图
 */
public class CourseImg extends BaseResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
