/*
 * Holds the id, add time and type common to polled messages; the setters let any of these be
 * replaced after parsing.
 */
package com.telvinix.university.bean;

/**
 * newmsg/ 返回 data 中每条消息的公共部分，按 type 解析为 PollMsgBean 或 SystemMsgModel（type 3）
 */
public class BasePollMsgResultModel {
    private String id;
    /**
     * The add time is kept as a string and is not parsed into a time value here.
     */
    private String addtime;
    /**
     * A plain int, so it reads as 0 when the response omits it.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BasePollMsgResultModel{" +
                "id='" + id + '\'' +
                ", addtime='" + addtime + '\'' +
                ", type=" + type +
                '}';
    }
}
