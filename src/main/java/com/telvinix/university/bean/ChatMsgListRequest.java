/*
 * Request parameters for fetching messages. msgId, type, os, osv and room_id have setters; gid and
 * target have only getters, so on an instance built in code they stay 0.
 */
package com.telvinix.university.bean;

/**
 * 拉取消息的参数，msgId 为起始 addtime（或消息 id）
 */
public class ChatMsgListRequest {
    private String msgId;
    private int type;
    /**
     * os and osv have setters but no getters.
     */
    private String os;
    private String osv;
    private int gid;
    private int room_id;
    private int target;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public int getGid() {
        return gid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getTarget() {
        return target;
    }

}
