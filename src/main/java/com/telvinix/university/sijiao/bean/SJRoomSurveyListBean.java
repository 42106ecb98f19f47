/*
 * Holds the surveys of one room, each with an id, a type, a status and the time it was added.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.List;

/**
 * 咨询室满意度评价列表 roomsurveylist/，type 2 为回访，status 1 为已填写
 */
public class SJRoomSurveyListBean extends BaseResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * SJARoomSurveyListActivity registers its binder against this class, passing an empty instance
     * only for its type, and then shows these entries as rows, choosing the web form by type.
     */
    public static class ListBean {
        private int id;
        private int type;
        private int status;
        /**
         * unix 秒
         */
        private long addtime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
