/*
 * Holds a list of chat rooms, one ListBean per room, and derives two things from it. The first is
 * whether any room is currently underway, together with that room's end time. The second is each
 * room's state as start, wait or over. ListBean is a plain field container whose int flags drive
 * both derivations, and only the value 1 counts as set. The map built by getChattingRoomEndTime
 * uses the string keys "is_chatting" and "time", so callers must read those exact keys.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.HashMap;
import java.util.List;

/**
 * @des 咨询服务聊天入口
 */
public class AdvisoryRoomBean extends BaseResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Scans the rooms in list order and stops at the first whose is_underway is 1; it then puts
     * is_chatting true and that room's underway_endtime, as a decimal string, into a new map. A
     * null or empty list gives is_chatting false and time "". If rooms exist but none is underway,
     * the loop finds nothing and the map comes back with neither key. Example: rooms with
     * is_underway 0, 1, 1 and end times 100, 200, 300 yield is_chatting true and time "200".
     */
    public HashMap<String, Object> getChattingRoomEndTime() {
        HashMap<String, Object> resultMap = new HashMap<>();
        if (list == null || list.size() == 0) {
            resultMap.put("is_chatting", false);
            resultMap.put("time", "");
            return resultMap;
        }
        for (ListBean roomBean : list) {
            if (roomBean.getIs_underway() == 1) {
                resultMap.put("is_chatting", true);
                resultMap.put("time", String.valueOf(roomBean.getUnderway_endtime()));
                return resultMap;
            }
        }
        return resultMap;
    }

    /**
     * One room's data; its counts, flags and times are plain ints, and the three status strings
     * are the values getState returns.
     */
    public static class ListBean {
        // 聊天的状态,进行中，未开始，结束
        public static String START = "start";
        public static String WAIT = "wait";
        public static String OVER = "over";

        /**
         * Every int field stays 0 until set, which getState and getChattingRoomEndTime treat as
         * neither over nor underway.
         */
        private int id;
        private String service_name;
        private String teacher_name;
        private String teacher_avatar;
        private String visitor_name;
        private String visitor_avatar;
        private int is_underway;
        private int is_over;
        private int can_use_num;
        private int total_num;
        private int used_num;
        private String time_tip;
        private int newMsg;//是否有新消息
        private int consult_num;
        private int underway_begintime;//进行中的聊天开始时间
        private int underway_endtime;//进行中的聊天结束时间
        private int next_begintime;//下次聊天开始时间
        private int next_endtime;//下次聊天结束时间

        /**
         * is_over is checked before is_underway, so a room flagged both over and underway reports
         * OVER, and a room with neither flag equal to 1 reports WAIT. Example: is_over 0 with
         * is_underway 1 gives START, while is_over 2 with is_underway 0 gives WAIT, because only 1
         * counts.
         */
        public String getState() {
            if (getIs_over() == 1) {
                return ListBean.OVER;
            } else if (getIs_underway() == 1) {
                return ListBean.START;
            }
            return ListBean.WAIT;
        }


        public int getUnderway_begintime() {
            return underway_begintime;
        }

        public void setUnderway_begintime(int underway_begintime) {
            this.underway_begintime = underway_begintime;
        }

        public int getUnderway_endtime() {
            return underway_endtime;
        }

        public void setUnderway_endtime(int underway_endtime) {
            this.underway_endtime = underway_endtime;
        }

        public int getNext_begintime() {
            return next_begintime;
        }

        public void setNext_begintime(int next_begintime) {
            this.next_begintime = next_begintime;
        }

        public int getNext_endtime() {
            return next_endtime;
        }

        public void setNext_endtime(int next_endtime) {
            this.next_endtime = next_endtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public void setTeacher_avatar(String teacher_avatar) {
            this.teacher_avatar = teacher_avatar;
        }

        public String getVisitor_name() {
            return visitor_name;
        }

        public void setVisitor_name(String visitor_name) {
            this.visitor_name = visitor_name;
        }

        public String getVisitor_avatar() {
            return visitor_avatar;
        }

        public void setVisitor_avatar(String visitor_avatar) {
            this.visitor_avatar = visitor_avatar;
        }

        public int getIs_underway() {
            return is_underway;
        }

        public void setIs_underway(int is_underway) {
            this.is_underway = is_underway;
        }

        public int getIs_over() {
            return is_over;
        }

        public void setIs_over(int is_over) {
            this.is_over = is_over;
        }

        public int getCan_use_num() {
            return can_use_num;
        }

        public void setCan_use_num(int can_use_num) {
            this.can_use_num = can_use_num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getUsed_num() {
            return used_num;
        }

        public void setUsed_num(int used_num) {
            this.used_num = used_num;
        }

        public String getTime_tip() {
            return time_tip;
        }

        public void setTime_tip(String time_tip) {
            this.time_tip = time_tip;
        }

        public int getNewMsg() {
            return newMsg;
        }

        public void setNewMsg(int newMsg) {
            this.newMsg = newMsg;
        }

        public int getConsult_num() {
            return consult_num;
        }

        public void setConsult_num(int consult_num) {
            this.consult_num = consult_num;
        }
    }


}
