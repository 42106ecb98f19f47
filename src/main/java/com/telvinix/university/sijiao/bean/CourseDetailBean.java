/*
 * Carries one course's details from the server: name, media file, intro, cover, slides link and
 * length. All of these are read-only except currentTime, which the caller stamps when a download
 * completes.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

/**
 * 私教课程详情 course/，也作为下载任务的 extra1 保存（Serializable）
 */
public class CourseDetailBean extends BaseResult {
    private int id;
    private String name;
    private String file;
    private String intro;
    private String cover;
    private String ppt;
    /**
     * 时长，秒
     */
    private long length;
    /**
     * 下载完成的时间，毫秒
     */
    private long currentTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public String getPpt() {
        return ppt;
    }

    public long getLength() {
        return length;
    }

    /**
     * Callers pass milliseconds here, while length is in seconds, so the two values must not be
     * compared directly.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
