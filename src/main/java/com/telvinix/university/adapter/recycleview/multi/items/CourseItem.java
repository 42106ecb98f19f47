/*
 * Read-only course record. commentNum and viewNum are bound to the keys comment_num and view_num
 * by @SerializedName, pay_status uses its key as its field name, and every other field matches its
 * key by name.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.google.gson.annotations.SerializedName;

/**
 * 一门课程或专栏. type: 1 音频, 2 视频, 3 图文, 4 专栏, 5 图文(旧), 6 音频直播; fee 为 0 表示免费,
 * pay_status 1 表示已购买. time 为发布时间(unix 秒).
 */
public class CourseItem extends BaseItemDataObject {

    private int id;
    private String cover;
    private String name;
    private String intro;
    private String tip;
    @SerializedName("comment_num")
    private int commentNum;
    @SerializedName("view_num")
    private int viewNum;
    private float fee;
    private int pay_status;
    /**
     * Unix seconds in a long; multiply by 1000 before passing it to Java date APIs that expect
     * milliseconds.
     */
    private long time;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getTip() {
        return tip;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public float getFee() {
        return fee;
    }

    public int getPay_status() {
        return pay_status;
    }

    public long getTime() {
        return time;
    }
}
