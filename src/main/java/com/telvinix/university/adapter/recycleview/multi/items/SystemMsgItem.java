/*
 * Mutable system message record in which every field has both a getter and a setter, so it can be
 * built in code as well as parsed.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 系统消息. subtype 决定显示和跳转 (1、10 文字, 2、3 图片, 5~8 课程/专栏, 9 作业); id 为对应的课程或作业 id,
 * status 为作业状态; addtime 为 unix 秒的字符串.
 */
public class SystemMsgItem extends BaseItemDataObject {

    /**
     * Refers to either a course or a homework id depending on subtype, so the same number can
     * point at different things.
     */
    private int id;
    private int subtype;
    private int status;
    /**
     * Unix seconds kept as a string; parse it to a long and multiply by 1000 for millisecond date
     * APIs.
     */
    private String addtime;
    private String text;
    private String name;
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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
}
