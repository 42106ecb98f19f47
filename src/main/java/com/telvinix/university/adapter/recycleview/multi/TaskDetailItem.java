/*
 * Holds one submission record of a task as parsed by Gson: the SerializedName annotations tie each
 * field to its JSON key, so fields can be renamed but the keys must match the JSON.
 * TaskDetailItemViewBinder reads it through the getters.
 */
package com.telvinix.university.adapter.recycleview.multi;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.annotations.SerializedName;

public class TaskDetailItem extends BaseItemDataObject {

    /**
     * task_period : 2017-11-23 00:00-2017-11-30 23:59
     * time : 2017-11-23 12:08
     * status : 2
     * full_score : 100
     * score : 80
     */
    @SerializedName("task_period")
    private String expireTime;
    @SerializedName("time")
    private String commitTime;
    /**
     * TaskDetailItemViewBinder turns status codes 1 to 4 into labels; any other value shows as
     * unknown.
     */
    @SerializedName("status")
    private int state;
    /**
     * Float, so fractional scores in the JSON keep their decimal part.
     */
    @SerializedName("full_score")
    private float fullScore;
    @SerializedName("score")
    private float score;

    /**
     * No-argument constructor that Gson can use to create an instance before filling the fields.
     */
    public TaskDetailItem() {
    }

    public TaskDetailItem(String expireTime, String commitTime, int state, float fullScore, float score) {
        this.expireTime = expireTime;
        this.commitTime = commitTime;
        this.state = state;
        this.fullScore = fullScore;
        this.score = score;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getFullScore() {
        return fullScore;
    }

    public void setFullScore(float fullScore) {
        this.fullScore = fullScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
