/*
 * Plain mutable data holder built on BasePollMsgResultModel, with two integer fields, three string
 * fields, a setter and a getter for each, and a toString.
 */
package com.telvinix.university.bean;

/**
 * 系统消息（type 3）
 */
public class SystemMsgModel extends BasePollMsgResultModel {
    private int subtype;
    private String text;
    private String name;
    private String cover;
    private int status;

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The parent's toString follows the closing brace, so the parent's fields print after this
        // class's own.
        return "SystemMsgModel{" +
                "subtype=" + subtype +
                ", text='" + text + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", status=" + status +
                "} " + super.toString();
    }
}
