/*
 * Serializable channel record that groups downloaded course ids under a channel id, name and icon
 * URL, plus a separate primaryId key. One constructor takes primaryId and one leaves it at 0; the
 * no-argument constructor leaves every field at its default. primaryId is marked @Expose(serialize
 * = false), so Gson, when set to respect @Expose, reads it but never writes it.
 */
package com.telvinix.university.okdownload;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DownloadChannelModel implements Serializable {
    private static final long serialVersionUID = 2072893447591548402L;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String name;
    public String iconUrl;
    private String channelId;
    /**
     * May be null when built with the no-argument constructor; the list passed in is stored as
     * given.
     */
    private List<String> courseIds;

    @Expose(serialize = false)
    private long primaryId;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * Leaves out primaryId, so two records that differ only in their key print the same.
     */
    @Override public String toString() {
        return "DownloadChannelModel{" +
                "channelId='" + channelId + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", courseIds=" + courseIds +
                '}';
    }

    public DownloadChannelModel() {

    }

    public DownloadChannelModel(long id, String channelId, String name, String iconUrl, List<String> courseIds) {
        this.primaryId = id;
        this.channelId = channelId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.courseIds = courseIds;
    }

    /**
     * Leaves primaryId at 0, for a channel that has not been stored yet.
     */
    public DownloadChannelModel(String channelId, String name, String iconUrl, List<String> courseIds) {
        this.channelId = channelId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.courseIds = courseIds;
    }

    public List<String> getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(List<String> courseIds) {
        this.courseIds = courseIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
