/*
 * Holds a set of time slots, one ListBean per slot, each with an id, begin and end times, a
 * bookable flag, a room time id and an oldtime string. getHistoryRecordStr turns a slot into a
 * one-line range label through DateUtil.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.utils.DateUtil;

import java.util.List;

/**
 * 换教室时间区间集合
 */

public class ChangeRoomTimeBean extends BaseResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private int begintime;
        private int endtime;
        private int bookable;
        private int room_time_id;
        private String oldtime;

        public String getOldtime() {
            return oldtime;
        }

        public void setOldtime(String oldtime) {
            this.oldtime = oldtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBegintime() {
            return begintime;
        }

        public void setBegintime(int begintime) {
            this.begintime = begintime;
        }

        public int getEndtime() {
            return endtime;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public int getBookable() {
            return bookable;
        }

        public void setBookable(int bookable) {
            this.bookable = bookable;
        }

        public int getRoom_time_id() {
            return room_time_id;
        }

        public void setRoom_time_id(int room_time_id) {
            this.room_time_id = room_time_id;
        }

        /**
         * Formats both times with the pattern "MM月dd日 HH:mm", then keeps the whole begin text but
         * only the last five characters of the end text, which under that pattern are its HH:mm.
         * For a begin formatted as 03月05日 09:00 and an end of 03月05日 10:30, the result is 03月05日
         * 09:00-10:30. The end date is dropped even when it differs from the begin date.
         */
        public String getHistoryRecordStr() {
            String begin = DateUtil.getDateTimeWithPattern(begintime, "MM月dd日 HH:mm");
            String end = DateUtil.getDateTimeWithPattern(endtime, "MM月dd日 HH:mm");
            return new StringBuffer(begin).append("-").append(end.substring(end.length() - 5, end.length())).toString();
        }
    }
}
