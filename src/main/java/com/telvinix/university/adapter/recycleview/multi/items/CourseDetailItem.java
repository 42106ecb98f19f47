/*
 * Serializable, Gson-mapped model of a course's detail: media fields, counters, price,
 * live-session times, host list, collection state and child channel items. Two constructors each
 * fill a subset of the fields. Any field a constructor skips, and mTaskId in both cases, keeps its
 * default until Gson or a setter writes it. items is exposed through two accessor pairs,
 * getItems/setItems and getChannelDetailItemList/setChannelDetailItemList, and both pairs read and
 * write the same list.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.telvinix.university.bean.CourseTaskDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailItem extends BaseItemDataObject implements Serializable {

    /**
     * Fixed version stamp for Java serialization; if it changes, instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2072893447591548402L;
    private int id;
    private String name;
    private String file;
    private String intro;
    private String cover;
    private String m3u8;
    private String detail;
    private String teacher;
    /**
     * Public and mapped from the JSON key "length", while the key "duration" fills liveDuration
     * below; keep the two apart when reading the payload.
     */
    @SerializedName("length")
    public long duration;

    /**
     * Nested task object read from task_info; it stays null unless Gson or a constructor supplies
     * it.
     */
    @SerializedName("task_info")
    private CourseTaskDetail mTaskInfo;

    /**
     * Live-session timing read from begintime, endtime and duration. The class does no arithmetic
     * on these values, so their units are whatever the server sends.
     */
    @SerializedName("begintime")
    private long liveBeginTime;
    @SerializedName("endtime")
    private long liveEndTime;
    @SerializedName("duration")
    private long liveDuration;

    @SerializedName("welcome")
    private String welcomeMsg;

    /**
     * pvCount comes from the key pv. showpv has no annotation, so Gson reads it from the key
     * showpv by field name.
     */
    @SerializedName("pv")
    private int pvCount;

    private int showpv;

    /**
     * Host list read from the key master; it is null when the key is absent or when the short
     * constructor is used.
     */
    @SerializedName("master")
    private List<Master> masterList;

    /**
     * These fields have no annotations, so their JSON keys are the field names comment_num,
     * view_num, fee and paid.
     */
    private int comment_num;
    private int view_num;
    private double fee;
    private double paid;

    @SerializedName("ppt")
    private String pptHtml;

    /**
     * The server sends an integer rather than a boolean; isHasCollected treats only 1 as
     * collected.
     */
    @SerializedName("has_collect")
    private int hasCollected;

    /**
     * Neither constructor assigns this field; only Gson deserialization or setmTaskId gives it a
     * value, and otherwise it stays 0.
     */
    @SerializedName("task_id")
    private int mTaskId;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * Backs both getItems and getChannelDetailItemList, so a setter from either pair replaces the
     * list the other pair sees.
     */
    private List<ChannelDetailItem> items;

    /**
     * Static accessor for the serialization constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Short constructor: duration, the live times, pvCount, showpv, masterList and paid stay 0 or
     * null. fee arrives as a float and widens to double, so 9.9f is stored as about
     * 9.899999618530273 rather than exactly 9.9.
     */
    public CourseDetailItem(int id, String name, String file, String intro, String cover,
                            String detail, int comment_num, int view_num, String teacher, CourseTaskDetail taskInfo,
                            float fee, String pptHtml, int hasCollected, List<ChannelDetailItem> items) {
        this.id = id;
        this.name = name;
        this.file = file;
        this.intro = intro;
        this.cover = cover;
        this.detail = detail;
        this.comment_num = comment_num;
        this.view_num = view_num;
        this.teacher = teacher;
        this.mTaskInfo = taskInfo;
        this.fee = fee;
        this.pptHtml = pptHtml;
        this.hasCollected = hasCollected;
        this.items = items;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Full constructor that covers every field except mTaskId; here fee and paid are doubles,
     * unlike the float fee of the shorter constructor.
     */
    public CourseDetailItem(int id, String name, String file, String intro, String cover,
                            String detail, int comment_num, int view_num, String teacher, long duration, CourseTaskDetail mTaskInfo, long liveBeginTime, long liveEndTime, long liveDuration, String welcomeMsg, int pvCount, int showpv, List<Master> masterList, double fee, double paid, String pptHtml, int hasCollected, List<ChannelDetailItem> items) {
        this.id = id;
        this.name = name;
        this.file = file;
        this.intro = intro;
        this.cover = cover;
        this.detail = detail;
        this.comment_num = comment_num;
        this.view_num = view_num;
        this.teacher = teacher;
        this.duration = duration;
        this.mTaskInfo = mTaskInfo;
        this.liveBeginTime = liveBeginTime;
        this.liveEndTime = liveEndTime;
        this.liveDuration = liveDuration;
        this.welcomeMsg = welcomeMsg;
        this.pvCount = pvCount;
        this.showpv = showpv;
        this.masterList = masterList;
        this.fee = fee;
        this.paid = paid;
        this.pptHtml = pptHtml;
        this.hasCollected = hasCollected;
        this.items = items;
    }

    public CourseDetailItem() {
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public int getShowpv() {
        return showpv;
    }

    public void setShowpv(int showpv) {
        this.showpv = showpv;
    }

    public List<Master> getMasterList() {
        return masterList;
    }

    public void setMasterList(List<Master> masterList) {
        this.masterList = masterList;
    }

    public List<ChannelDetailItem> getItems() {
        return items;
    }

    public void setItems(List<ChannelDetailItem> items) {
        this.items = items;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public int getmTaskId() {
        return mTaskId;
    }

    public void setmTaskId(int mTaskId) {
        this.mTaskId = mTaskId;
    }

    public List<ChannelDetailItem> getChannelDetailItemList() {
        return items;
    }

    public void setChannelDetailItemList(List<ChannelDetailItem> channelDetailItemList) {
        this.items = channelDetailItemList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getPptHtml() {
        return pptHtml;
    }

    public void setPptHtml(String pptHtml) {
        this.pptHtml = pptHtml;
    }

    public int getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(int hasCollected) {
        this.hasCollected = hasCollected;
    }

    //是否已经收藏
    public boolean isHasCollected() {
        // Any value other than 1, such as the default 0 or a stray 2, reads as not collected.
        return hasCollected == 1;
    }

    public CourseTaskDetail getmTaskInfo() {
        return mTaskInfo;
    }

    public void setmTaskInfo(CourseTaskDetail mTaskInfo) {
        this.mTaskInfo = mTaskInfo;
    }

    /**
     * Non-static inner class, so Java serialization of a Master also writes its enclosing
     * CourseDetailItem, which is itself Serializable.
     */
    public class Master implements Serializable {
        private int uid;
        private String remark_name;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * masterList and items print through List.toString, so Master entries, which don't override
     * toString, appear as class name and hash.
     */
    @Override
    public String toString() {
        return "CourseDetailItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", file='" + file + '\'' +
                ", intro='" + intro + '\'' +
                ", cover='" + cover + '\'' +
                ", detail='" + detail + '\'' +
                ", comment_num=" + comment_num +
                ", view_num=" + view_num +
                ", teacher='" + teacher + '\'' +
                ", duration=" + duration +
                ", mTaskInfo=" + mTaskInfo +
                ", liveBeginTime=" + liveBeginTime +
                ", liveEndTime=" + liveEndTime +
                ", liveDuration=" + liveDuration +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", pvCount=" + pvCount +
                ", showpv=" + showpv +
                ", masterList=" + masterList +
                ", fee=" + fee +
                ", paid=" + paid +
                ", pptHtml='" + pptHtml + '\'' +
                ", hasCollected=" + hasCollected +
                ", items=" + items +
                ", taskId=" + mTaskId +
                '}';
    }
}
