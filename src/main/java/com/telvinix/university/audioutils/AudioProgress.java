/*
 * Mutable record of one course's saved playback state, filled either all at once through the full
 * constructor or field by field through setters on an empty instance. progress and courseId are
 * boxed, so they can be null when unset, while duration and the other numeric fields default to 0.
 * toString prints the identifying, timing and first four text fields, and leaves out extra1 to
 * extra5 and string5.
 */
package com.telvinix.university.audioutils;

/**
 * 课程播放进度（表 table_course_progress）：progress 已播放位置，courseId 课程 id，duration 总时长，
 * string1~string4 为标题、播放地址、封面、简介
 */
public class AudioProgress {

    private long primaryId;
    /**
     * A null progress means no saved position, and unboxing it into a long throws
     * NullPointerException, so it has to be checked first.
     */
    private Long progress;
    /**
     * Boxed like progress, so it can be null and must be checked before being used as an int.
     */
    private Integer courseId;
    private long duration;
    /**
     * extra1 to extra5 have no meaning assigned in this class, and toString does not print them.
     */
    private long extra1;
    private long extra2;
    private long extra3;
    private long extra4;
    private long extra5;
    private String string1;
    private String string2;
    private String string3;
    private String string4;
    /**
     * Unlike string1 to string4, this one is not printed by toString.
     */
    private String string5;

    /**
     * The arguments follow the order in which the fields are declared, and the six long parameters
     * after courseId sit side by side, so swapping two of them still compiles.
     */
    public AudioProgress(long primaryId, Long progress, Integer courseId, long duration,
            long extra1, long extra2, long extra3, long extra4, long extra5, String string1,
            String string2, String string3, String string4, String string5) {
        this.primaryId = primaryId;
        this.progress = progress;
        this.courseId = courseId;
        this.duration = duration;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.string1 = string1;
        this.string2 = string2;
        this.string3 = string3;
        this.string4 = string4;
        this.string5 = string5;
    }

    /**
     * Leaves every field at its default: null for progress, courseId and the strings, and 0 for
     * the long fields.
     */
    public AudioProgress() {
    }

    public long getPrimaryId() {
        return this.primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public Long getProgress() {
        return this.progress;
    }

    /**
     * Accepts null, which clears the saved position.
     */
    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Integer getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getExtra1() {
        return this.extra1;
    }

    public void setExtra1(long extra1) {
        this.extra1 = extra1;
    }

    public long getExtra2() {
        return this.extra2;
    }

    public void setExtra2(long extra2) {
        this.extra2 = extra2;
    }

    public long getExtra3() {
        return this.extra3;
    }

    public void setExtra3(long extra3) {
        this.extra3 = extra3;
    }

    public long getExtra4() {
        return this.extra4;
    }

    public void setExtra4(long extra4) {
        this.extra4 = extra4;
    }

    public long getExtra5() {
        return this.extra5;
    }

    public void setExtra5(long extra5) {
        this.extra5 = extra5;
    }

    public String getString1() {
        return this.string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return this.string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    public String getString3() {
        return this.string3;
    }

    public void setString3(String string3) {
        this.string3 = string3;
    }

    public String getString4() {
        return this.string4;
    }

    public void setString4(String string4) {
        this.string4 = string4;
    }

    public String getString5() {
        return this.string5;
    }

    public void setString5(String string5) {
        this.string5 = string5;
    }

    @Override
    public String toString() {
        return "AudioProgress{" +
                "primaryId=" + primaryId +
                ", progress=" + progress +
                ", courseId=" + courseId +
                ", duration=" + duration +
                ", string1='" + string1 + '\'' +
                ", string2='" + string2 + '\'' +
                ", string3='" + string3 + '\'' +
                ", string4='" + string4 + '\'' +
                '}';
    }
}
