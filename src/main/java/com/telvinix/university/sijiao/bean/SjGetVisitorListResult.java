/*
 * Holds the visitor list. Each SjVisitor gives a room id, avatar, name, service name and two task
 * counts, with the snake_case JSON keys mapped through SerializedName.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 来访者列表 visitorlist/（与 SJVisitorListBean 同一个接口）
 */
public class SjGetVisitorListResult extends BaseResult {
    private List<SjVisitor> list;

    public List<SjVisitor> getList() {
        return list;
    }

    public static class SjVisitor {
        @SerializedName("room_id")
        private int roomId;
        private String avatar;
        private String name;
        @SerializedName("service_name")
        private String serviceName;
        /**
         * Both counts arrive as separate fields, so progress such as 2 done out of 5 total is read
         * off the pair. Nothing here checks that the done count stays within the total.
         */
        @SerializedName("total_task_num")
        private int totalTaskCount;
        @SerializedName("done_task_num")
        private int doneTaskCount;

        public int getRoomId() {
            return roomId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getTotalTaskCount() {
            return totalTaskCount;
        }

        public int getDoneTaskCount() {
            return doneTaskCount;
        }
    }
}
