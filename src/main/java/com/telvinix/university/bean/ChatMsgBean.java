/*
 * Mutable parameter object for sending one chat message, filled field by field through setters.
 */
package com.telvinix.university.bean;

/**
 * 发送消息的参数
 */
public class ChatMsgBean {
    /**
     * The accessors keep the lowercase r of the field name: getrUid and setrUid.
     */
    private int rUid;
    private int groupId;
    private int type;      // 1 单聊 2 群聊
    private int dataType;
    private String data;
    /**
     * A float, so fractional lengths such as 2.5 are kept.
     */
    private float length;

    public int getrUid() {
        return rUid;
    }

    public void setrUid(int rUid) {
        this.rUid = rUid;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }
}
