/*
 * Serializable value holder for one course download task, with plain accessors and no logic of its
 * own.
 */
package com.telvinix.university.okdownload;

import java.io.Serializable;

/**
 * 一个课程下载任务的信息，存在 OkDownload 任务的 extra1 中
 */
public class DownloadModel implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization keep reading stored instances after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * name is public as well as having accessors, so it can be read or written either way.
     */
    public String name;
    private String courseId;
    private String url;
    private String iconUrl;
    private int type;
    private long duration;
    /** 下载完成的时间（毫秒） */
    private long currentTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
