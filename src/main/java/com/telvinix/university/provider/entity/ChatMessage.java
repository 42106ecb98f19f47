/*
 * Holds one chat message for both storage and JSON. It records who sent it and who received it,
 * the group or chat kind, the text or media reference, the send state and read flag, and spare
 * extra fields. Gson fills msgId from the JSON key "id". getMsgContentStr picks the most useful
 * content reference for display. Equality and hashing depend only on msgId, so msgId must be set
 * before a message is put in a hash-based collection or compared.
 */
package com.telvinix.university.provider.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {

    /**
     * Local sequence number. It is separate from msgId, which identifies the message itself.
     */
    private long primaryId; //作为数据库逻辑序列

    /**
     * Gson reads and writes this field under the JSON name "id", not "msgId".
     */
    @SerializedName("id")
    private String msgId; //32位id

    private String _id; //官方通知流水号

    //---公用变量--------
    private int sUid;//发送者uid
    private int groupId;
    /**
     * Boxed, so it may be null when no timeline applies. The other group fields are primitives
     * that default to 0.
     */
    private Integer timelineId;
    private String groupName;//群聊的name
    private String logo;

    //群聊 双聊都使用
    private String sAvatar;//头像url
    private String sName;

    /**
     * Per the existing note, each message is kept as two copies told apart by this uid, so the
     * same msgId can belong to two rows.
     */
    private int rUid;//自己的uid 用于区分，对于发成两份

    private String rAvatar;
    private String rName;

    private int dataType; //数据类型

    private int subDataType;

    /**
     * Stored as a plain int. Nothing in this class checks that the value is one of the listed
     * kinds.
     */
    private int chatType;//0-点对点 1-讨论组 2-平台 3-官方

    private String addTime;

    /**
     * Starts as the string "0", not null, so a new message always has a time string to compare or
     * display.
     */
    private String latstMsgTime = "0";//最后一条消息时间

    private boolean isRead;//消息是否被读取过
    private int sendState;//发送状态

    private String content;//文字的时候为文字内容，图片的时候为本地地址，audio为本地语音地址

    /**
     * Float milliseconds; 0 for non-audio messages unless it is set.
     */
    private float length;//play时长单位为毫秒

    private String url;//网络url对于file，对于text为""

    private String localUrl;//本地录音和图片文件使用

    /**
     * 缓存 图片tag/ 群聊是否为创建 等
     */
    private int progress;

    /**
     * Spare slots for type-specific data. The Integer ones are boxed, so null means unset, unlike
     * progress, which defaults to 0.
     */
    private Integer extraIntValue;

    private Integer extraIntValue2;

    private String extraStringValue;

    private String extraStringValue2;


    public ChatMessage() {
    }

    /**
     * Assigns every field from its parameter, including msgId, which equals and hashCode later
     * rely on.
     */
    public ChatMessage(long primaryId, String msgId, String _id, int sUid,
            int groupId, Integer timelineId, String groupName, String logo,
            String sAvatar, String sName, int rUid, String rAvatar, String rName,
            int dataType, int subDataType, int chatType, String addTime,
            String latstMsgTime, boolean isRead, int sendState, String content,
            float length, String url, String localUrl, int progress,
            Integer extraIntValue, Integer extraIntValue2, String extraStringValue,
            String extraStringValue2) {
        this.primaryId = primaryId;
        this.msgId = msgId;
        this._id = _id;
        this.sUid = sUid;
        this.groupId = groupId;
        this.timelineId = timelineId;
        this.groupName = groupName;
        this.logo = logo;
        this.sAvatar = sAvatar;
        this.sName = sName;
        this.rUid = rUid;
        this.rAvatar = rAvatar;
        this.rName = rName;
        this.dataType = dataType;
        this.subDataType = subDataType;
        this.chatType = chatType;
        this.addTime = addTime;
        this.latstMsgTime = latstMsgTime;
        this.isRead = isRead;
        this.sendState = sendState;
        this.content = content;
        this.length = length;
        this.url = url;
        this.localUrl = localUrl;
        this.progress = progress;
        this.extraIntValue = extraIntValue;
        this.extraIntValue2 = extraIntValue2;
        this.extraStringValue = extraStringValue;
        this.extraStringValue2 = extraStringValue2;
    }

    public Integer getExtraIntValue() {
        return extraIntValue;
    }

    public void setExtraIntValue(Integer extraIntValue) {
        this.extraIntValue = extraIntValue;
    }

    public Integer getExtraIntValue2() {
        return extraIntValue2;
    }

    public void setExtraIntValue2(Integer extraIntValue2) {
        this.extraIntValue2 = extraIntValue2;
    }

    public String getExtraStringValue() {
        return extraStringValue;
    }

    public void setExtraStringValue(String extraStringValue) {
        this.extraStringValue = extraStringValue;
    }

    public String getExtraStringValue2() {
        return extraStringValue2;
    }

    public void setExtraStringValue2(String extraStringValue2) {
        this.extraStringValue2 = extraStringValue2;
    }



    public int getSubDataType() {
        return subDataType;
    }

    public void setSubDataType(int subDataType) {
        this.subDataType = subDataType;
    }

    public String getLatstMsgTime() {
        return latstMsgTime;
    }

    public void setLatstMsgTime(String latstMsgTime) {
        this.latstMsgTime = latstMsgTime;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Writes the same progress field as setProgress; both setters behave the same way.
     */
    public void setProgressa(int progressa) {
        this.progress = progressa;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getSUid() {
        return sUid;
    }

    public void setSUid(int sUid) {
        this.sUid = sUid;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSName() {
        return sName;
    }

    /**
     * The parameter name differs from the field, but the assignment does store it in sName.
     */
    public void setSName(String sNname) {
        this.sName = sNname;
    }


    public int getRUid() {
        return rUid;
    }

    public void setRUid(int rUid) {
        this.rUid = rUid;
    }

    public String getRAvatar() {
        return rAvatar;
    }

    public void setRAvatar(String rAvatar) {
        this.rAvatar = rAvatar;
    }

    /**
     * Returns rName, exactly as getRName does. Both getters read the same field.
     */
    public String getRNname() {
        return rName;
    }

    public void setRName(String rName) {
        this.rName = rName;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getRName() {
        return this.rName;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Picks the first non-empty value among url, content and localUrl. For example, a picture with
     * url "" and content "/sdcard/a.jpg" returns the content path. If all three are empty,
     * localUrl is returned as it is, which may be null or "".
     */
    public String getMsgContentStr() {
        if (!TextUtils.isEmpty(getUrl())) {
            return getUrl();
        }
        if (!TextUtils.isEmpty(getContent())) {
            return getContent();
        }
        return getLocalUrl();
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "primaryId=" + primaryId +
                ", msgId='" + msgId + '\'' +
                ", _id='" + _id + '\'' +
                ", sUid=" + sUid +
                ", groupId=" + groupId +
                ", timelineId=" + timelineId +
                ", groupName='" + groupName + '\'' +
                ", logo='" + logo + '\'' +
                ", sAvatar='" + sAvatar + '\'' +
                ", sName='" + sName + '\'' +
                ", rUid=" + rUid +
                ", rAvatar='" + rAvatar + '\'' +
                ", rName='" + rName + '\'' +
                ", dataType=" + dataType +
                ", subDataType=" + subDataType +
                ", chatType=" + chatType +
                ", addTime='" + addTime + '\'' +
                ", latstMsgTime='" + latstMsgTime + '\'' +
                ", isRead=" + isRead +
                ", sendState=" + sendState +
                ", content='" + content + '\'' +
                ", length=" + length +
                ", url='" + url + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", progress=" + progress +
                ", extraIntValue=" + extraIntValue +
                ", extraIntValue2=" + extraIntValue2 +
                ", extraStringValue='" + extraStringValue + '\'' +
                ", extraStringValue2=" + extraStringValue2 +
                '}';
    }

    public Integer getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Integer timelineId) {
        this.timelineId = timelineId;
    }

    /**
     * Two messages count as equal when their msgId values are equal, in step with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof ChatMessage))
            return false;
        ChatMessage msg = (ChatMessage) obj;
        // The hash check is a cheap filter before the string comparison. When msgId is null, this
        // call throws NullPointerException before any comparison is made.
        if (msg.hashCode() == hashCode() && msgId.equals(msg.msgId))
            return true;
        // Falls back to identity when the ids differ. Two distinct objects with different msgIds
        // are never equal.
        return obj == this;
    }

    @Override
    public int hashCode() {
        // Hashes msgId alone, matching equals. A null msgId throws NullPointerException here.
        return msgId.hashCode();
    }
}
