/*
 * Stores one unsent draft for a user: its kind, the related id, the title and text, and the image,
 * audio and course content as single strings, plus the time it was last edited. It is a plain data
 * holder. The full constructor assigns every field, and the no-argument constructor leaves
 * primitives at 0 and strings at null.
 */
package com.telvinix.university.provider.entity;

public class TaskDraft {

    /**
     * These four constants match the taskType values 0 to 3 described below. The setter accepts
     * any int.
     */
    public static final int TASK_TYPE_JOB = 0;
    public static final int TASK_TYPE_SJ_EDIT = 1;
    public static final int TASK_TYPE_SJ_CREATE_TASK = 2;
    public static final int TASK_TYPE_SJ_CREATE_LETTER = 3;

    /**
     * Local row key. It is distinct from id, which points at a related article or at what to send
     * after editing.
     */
    private long primaryId; //作为数据库逻辑序列

    private int uid;

    private int taskType;//0-普通家长作业，1-老师作业修改文章时的信息，2-老师新建公告
         // 3-老师新建私信作业

    private int id;//关联文章或修改后需要发送的id


    private String title;//标题
    private String text;//文字内容
    /**
     * Each media list is kept as one string, and nothing in this class splits or checks it.
     * Callers must agree on the format.
     */
    private String imgListStr;//图片内容
    private String audioListStr;//音频内容
    private String courseListStr;//课程内容

    /**
     * A long number whose unit is set by callers. The class never fills it in, so a draft made
     * with the no-argument constructor has 0.
     */
    private long lastEditTime;//最后修改的时间


    //私信
    private String inscription;

    /**
     * Assigns every field, including inscription, which only letter-type drafts are described as
     * using.
     */
    public TaskDraft(long primaryId, int uid, int taskType, int id, String title, String text, String imgListStr, String audioListStr,
            String courseListStr, long lastEditTime, String inscription) {
        this.primaryId = primaryId;
        this.uid = uid;
        this.taskType = taskType;
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgListStr = imgListStr;
        this.audioListStr = audioListStr;
        this.courseListStr = courseListStr;
        this.lastEditTime = lastEditTime;
        this.inscription = inscription;
    }

    public TaskDraft() {
    }

    public String getInscription() {
        return inscription;
    }

    public void setInscription(String inscription) {
        this.inscription = inscription;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgListStr() {
        return imgListStr;
    }

    public void setImgListStr(String imgListStr) {
        this.imgListStr = imgListStr;
    }

    public String getAudioListStr() {
        return audioListStr;
    }

    public void setAudioListStr(String audioListStr) {
        this.audioListStr = audioListStr;
    }

    public long getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public String getCourseListStr() {
        return courseListStr;
    }

    public void setCourseListStr(String courseListStr) {
        this.courseListStr = courseListStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The output leaves out inscription, so two drafts that differ only in inscription print
        // the same.
        return "TaskDraft{" +
                "primaryId=" + primaryId +
                ", uid=" + uid +
                ", taskType=" + taskType +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imgListStr='" + imgListStr + '\'' +
                ", audioListStr='" + audioListStr + '\'' +
                ", courseListStr='" + courseListStr + '\'' +
                ", lastEditTime=" + lastEditTime +
                '}';
    }
}
