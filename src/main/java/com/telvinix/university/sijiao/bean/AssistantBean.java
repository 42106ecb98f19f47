/*
 * Carries a list of assistant chat rooms from a server response, one ListBean per room. Each
 * ListBean holds the room id, the assistant and visitor ids, the visitor's name and avatar, the
 * service name, session counts and a status code. Gson's @SerializedName annotations map each
 * snake_case response key onto a camelCase field, so the JSON key, not the field name, is what
 * must match the server. Because ListBean extends BaseItemDataObject, each room can also be passed
 * anywhere that base type is expected.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssistantBean extends BaseResult {

    /**
     * Stays null when the response has no list key, so callers must check it before iterating.
     */
    private List<ListBean> list;


    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each field is filled only from the key named in its annotation. A key missing from the
     * response leaves the field at its Java default: 0 for the ints and null for the strings.
     */
    public static class ListBean extends BaseItemDataObject {

        @SerializedName("room_id")
        private int roomId;
        @SerializedName("assistant_uid")
        private int assistantUid;
        @SerializedName("visitor_name")
        private String visitorName;
        @SerializedName("service_name")
        private String serviceName;
        @SerializedName("visitor_avatar")
        private String visitorAvatar;
        @SerializedName("visitor_uid")
        private int visitorUid;
        @SerializedName("total_num")
        private int totalNum;
        @SerializedName("used_num")
        private int usedNum;
        @SerializedName("consult_num")
        private int consultNum;
        /**
         * status is kept as a raw int, and nothing here interprets its values.
         */
        @SerializedName("status")
        private int status;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getAssistantUid() {
            return assistantUid;
        }

        public void setAssistantUid(int assistantUid) {
            this.assistantUid = assistantUid;
        }

        public String getVisitorName() {
            return visitorName;
        }

        public void setVisitorName(String visitorName) {
            this.visitorName = visitorName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getVisitorAvatar() {
            return visitorAvatar;
        }

        public void setVisitorAvatar(String visitorAvatar) {
            this.visitorAvatar = visitorAvatar;
        }

        public int getVisitorUid() {
            return visitorUid;
        }

        public void setVisitorUid(int visitorUid) {
            this.visitorUid = visitorUid;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public int getConsultNum() {
            return consultNum;
        }

        public void setConsultNum(int consultNum) {
            this.consultNum = consultNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
