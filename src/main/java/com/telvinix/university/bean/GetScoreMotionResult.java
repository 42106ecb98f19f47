/*
 * Response carrying a list of score events; each event is a BaseItemDataObject subclass with a
 * time string and a message string.
 */
package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

import java.util.List;

/**
 * 学分动态列表
 */
public class GetScoreMotionResult extends BaseResult {
    /**
     * Null when the response has no list.
     */
    private List<ScoreEvent> list;

    public List<ScoreEvent> getList() {
        return list;
    }

    /**
     * 一条学分动态，type（BaseItemDataObject）为 1 时点击进入学分详情
     */
    public static class ScoreEvent extends BaseItemDataObject {
        private String time;
        private String msg;

        public String getTime() {
            return time;
        }

        public String getMsg() {
            return msg;
        }
    }
}
