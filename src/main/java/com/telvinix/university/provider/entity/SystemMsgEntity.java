/*
 * Local row for one system message. convertSystemMsgModelToEntity fills it from a polled
 * SystemMsgModel, the all-field constructor sets every column at once, and convertEntityToItem
 * turns it into a SystemMsgItem for the list. The read flag lives only here and is not carried
 * into the item.
 */
package com.telvinix.university.provider.entity;

import com.telvinix.university.adapter.recycleview.multi.items.SystemMsgItem;
import com.telvinix.university.bean.SystemMsgModel;

/**
 * 本地保存的系统消息，readState 为是否已读
 */
public class SystemMsgEntity {

    /**
     * Row key, separate from msgId; neither conversion method reads or writes it.
     */
    private long _id;
    private String msgId;//消息中的 id，即对应的课程或作业 id
    private String addtime;
    private int subtype;
    private String text;
    private String name;
    private String cover;
    private int status;
    private boolean readState;

    /**
     * Sets every column, including _id and readState, in one call.
     */
    public SystemMsgEntity(long _id, String msgId, String addtime, int subtype, String text,
            String name, String cover, int status, boolean readState) {
        this._id = _id;
        this.msgId = msgId;
        this.addtime = addtime;
        this.subtype = subtype;
        this.text = text;
        this.name = name;
        this.cover = cover;
        this.status = status;
        this.readState = readState;
    }

    /**
     * Empty instance, to be filled by convertSystemMsgModelToEntity or the setters.
     */
    public SystemMsgEntity() {
    }

    /**
     * 由轮询得到的系统消息填充，新消息为未读
     */
    public void convertSystemMsgModelToEntity(SystemMsgModel model) {
        // _id is left as it was, so a fresh instance keeps 0 here.
        this.msgId = model.getId();
        this.addtime = model.getAddtime();
        this.subtype = model.getSubtype();
        this.text = model.getText();
        this.name = model.getName();
        this.cover = model.getCover();
        this.status = model.getStatus();
        // Calling this on an entity already marked read resets it to unread.
        this.readState = false;
    }

    /**
     * 转成列表显示用的 SystemMsgItem
     */
    public SystemMsgItem convertEntityToItem() {
        SystemMsgItem item = new SystemMsgItem();
        // msgId is text but the item takes an int: "123" becomes 123, while a non-numeric or null
        // msgId throws NumberFormatException, prints the trace and leaves 0.
        int id = 0;
        try {
            id = Integer.parseInt(msgId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        item.setId(id);
        item.setAddtime(addtime);
        item.setSubtype(subtype);
        item.setText(text);
        item.setName(name);
        item.setCover(cover);
        item.setStatus(status);
        return item;
    }

    public long get_id() {
        return this._id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getReadState() {
        return this.readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }
}
