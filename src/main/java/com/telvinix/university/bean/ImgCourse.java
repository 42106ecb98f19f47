/*
 * Picture-and-text course response with one nested info object: name, cover, full and trial detail
 * text, fee and paid amounts, and a homework id with its details.
 */
package com.telvinix.university.bean;

/**
 * 图文课程详情，未购买时显示 try_detail
 */
public class ImgCourse extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String cover;
        private String detail;
        private String try_detail;
        /**
         * fee and paid are doubles and default to 0.0 when missing.
         */
        private double fee;
        private double paid;
        private int task_id;
        /**
         * Reuses CourseTaskDetail, so task_info also carries the success, errorMsg and uid fields
         * of BaseResult.
         */
        private CourseTaskDetail task_info;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail() {
            return detail;
        }

        public String getTry_detail() {
            return try_detail;
        }

        public double getFee() {
            return fee;
        }

        public double getPaid() {
            return paid;
        }

        public int getTask_id() {
            return task_id;
        }

        public CourseTaskDetail getTask_info() {
            return task_info;
        }
    }
}
