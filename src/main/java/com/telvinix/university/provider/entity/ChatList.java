/*
 * Holds one row of a conversation list: whose row it is, the other party, the title and icon
 * shown, the last message's text and time, and counters and flags for unread and pulled messages.
 * It is a plain data holder. Every field is reachable through a getter and setter, and most are
 * also public. The full constructor assigns every field. The no-argument constructor keeps the
 * field defaults: an empty title and content, zero counts, read true and isPulled false.
 */
package com.telvinix.university.provider.entity;

/**
 * Most fields are public, so callers can change them directly as well as through the setters.
 * Neither path checks the values.
 */
public class ChatList {
    public long id;
    public int uId;//与uid变量冲突

    public int targetUid;//对方uid

    /**
     * Conversation key kept exactly as given; nothing here builds it from uId or targetUid.
     */
    public String convertsationId;
    public String title = "";//先直接用名字
    public int type;//单聊 群聊 或其他类型

    /**
     * This is the only private field, so it is reached only through getContent and setContent. It
     * starts as an empty string, so a row built with the no-argument constructor never has null
     * content.
     */
    private String content = "";//消息文案，可以以后解析json
    public String time;//消息时间
    public String icon;

    public int totalCount = 0;//离线拉去消息总数
    public int newMsgCount = 0;//新消息未读
    public int newMsgType = 0;//新消息不知道是啥
    public boolean read = true;//是否已读

    public String msgId;

    /**
     * Defaults to false and changes only through the public field or setIsPulled; no other method
     * here reads it.
     */
    public boolean isPulled = false;

    /**
     * Free-form strings stored as given, with no parsing here. Neither of them appears in
     * toString.
     */
    public String extra;
    public String livemMasterList;

    public ChatList() {
    }

    /**
     * Assigns every parameter to the field of the same name and replaces the defaults. Passing
     * null for title or content therefore stores null, not the empty string that the no-argument
     * constructor leaves.
     */
    public ChatList(long id, int uId, int targetUid, String convertsationId,
            String title, int type, String content, String time, String icon,
            int totalCount, int newMsgCount, int newMsgType, boolean read,
            String msgId, boolean isPulled, String extra, String livemMasterList) {
        this.id = id;
        this.uId = uId;
        this.targetUid = targetUid;
        this.convertsationId = convertsationId;
        this.title = title;
        this.type = type;
        this.content = content;
        this.time = time;
        this.icon = icon;
        this.totalCount = totalCount;
        this.newMsgCount = newMsgCount;
        this.newMsgType = newMsgType;
        this.read = read;
        this.msgId = msgId;
        this.isPulled = isPulled;
        this.extra = extra;
        this.livemMasterList = livemMasterList;
    }

    public String getLivemMasterList() {
        return livemMasterList;
    }

    public void setLivemMasterList(String livemMasterList) {
        this.livemMasterList = livemMasterList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConvertsationId() {
        return convertsationId;
    }

    public void setConvertsationId(String convertsationId) {
        this.convertsationId = convertsationId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public int getNewMsgType() {
        return newMsgType;
    }

    public void setNewMsgType(int newMsgType) {
        this.newMsgType = newMsgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    /**
     * Two overloads of setRead write the same field; the boxed Boolean one below unboxes its
     * argument.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getRead() {
        return read;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The output leaves out type, isPulled, extra and livemMasterList, so two rows that differ
        // only in those fields print the same.
        return "ChatList{" +
                "id=" + id +
                ", uId=" + uId +
                ", targetUid=" + targetUid +
                ", convertsationId='" + convertsationId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", icon='" + icon + '\'' +
                ", totalCount=" + totalCount +
                ", newMsgCount=" + newMsgCount +
                ", newMsgType=" + newMsgType +
                ", read=" + read +
                ", msgId='" + msgId + '\'' +
                '}';
    }

    /**
     * Unboxing a null Boolean throws NullPointerException, so callers must pass a non-null value.
     */
    public void setRead(Boolean read) {
        this.read = read;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getIsPulled() {
        return this.isPulled;
    }

    public void setIsPulled(boolean isPulled) {
        this.isPulled = isPulled;
    }

    /**
     * As with setRead(Boolean), a null argument throws NullPointerException when it is unboxed.
     */
    public void setIsPulled(Boolean isPulled) {
        this.isPulled = isPulled;
    }
}
