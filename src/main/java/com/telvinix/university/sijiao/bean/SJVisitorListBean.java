/*
 * Gson result holding a list of visitor rows; each ListBean mirrors one JSON object like the
 * sample below. Only uid is renamed through @SerializedName. The other fields rely on their Java
 * names matching the JSON keys exactly, so renaming any of them would stop it from being filled.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SJVisitorListBean extends BaseResult {

    /**
     * list : [{"room_id":1,"uid":8834,"name":"学生名字","avatar":"头像地址","service_name": "思绪服务12","can_use_num": 6,"endtime":46456445,"is_underway":1 ,"total_task_num": 1000,"done_task_num":1 }]
     */

    private List<ListBean> list;

    /**
     * Returns null when the response lacks a list key; otherwise it returns the parsed list
     * itself, not a copy.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One visitor row: plain values with accessors and no derived logic.
     */
    public static class ListBean {
        /**
         * room_id : 1
         * uid : 8834
         * name : 学生名字
         * avatar : 头像地址
         * service_name : 思绪服务12
         * can_use_num : 6
         * endtime : 46456445
         * is_underway : 1
         * total_task_num : 1000
         * done_task_num : 1
         */

        private int room_id;
        /**
         * The annotation routes the uid key into uidX. Without it, uidX would stay 0, because no
         * field is named uid.
         */
        @SerializedName("uid")
        private int uidX;
        private String name;
        private String avatar;
        private String service_name;
        private int can_use_num;
        /**
         * Held as an int, unlike the long time fields in SJChatRoomDetailResult; the sample value
         * 46456445 fits within int range.
         */
        private int endtime;
        private int is_underway;
        /**
         * Done and total task counts are kept apart. For the sample's 1 of 1000, no progress ratio
         * is computed here.
         */
        private int total_task_num;
        private int done_task_num;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getUidX() {
            return uidX;
        }

        public void setUidX(int uidX) {
            this.uidX = uidX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public int getCan_use_num() {
            return can_use_num;
        }

        public void setCan_use_num(int can_use_num) {
            this.can_use_num = can_use_num;
        }

        public int getEndtime() {
            return endtime;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public int getIs_underway() {
            return is_underway;
        }

        public void setIs_underway(int is_underway) {
            this.is_underway = is_underway;
        }

        public int getTotal_task_num() {
            return total_task_num;
        }

        public void setTotal_task_num(int total_task_num) {
            this.total_task_num = total_task_num;
        }

        public int getDone_task_num() {
            return done_task_num;
        }

        public void setDone_task_num(int done_task_num) {
            this.done_task_num = done_task_num;
        }
    }
}
