/*
 * Carries one chat room's detail as parsed by Gson. The @SerializedName keys map snake_case JSON
 * onto fields for three permission flags, several begin and end time pairs, task and usage counts,
 * an expiry time, and the member and timeline lists. Apart from accessors, the only logic is in
 * the three can* methods, which turn the integer permission flags into booleans. Status values
 * such as is_over and is_underway stay as raw ints.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SJChatRoomDetailResult extends BaseResult {
    /**
     * 咨询权限
     */
    @SerializedName("consult_right")
    private int consultRight;
    /**
     * 问卷权限
     */
    @SerializedName("survey_right")
    private int surveyRight;
    /**
     * 任务权限
     */
    @SerializedName("task_right")
    private int taskRight;
    /**
     * 进行中的开始时间
     */
    @SerializedName("underway_begintime")
    private long underwayBeginTime;
    /**
     * 进行中的结束时间
     */
    @SerializedName("underway_endtime")
    private long underwayEndTime;
    /**
     * 下节课开始时间
     */
    @SerializedName("next_begintime")
    private long nextBeginTime;
    /**
     * 下节课结束时间
     */
    @SerializedName("next_endtime")
    private long nextEndTime;
    /**
     * 课程开始时间
     */
    @SerializedName("begintime")
    private long beginTime;
    /**
     * 课程结束时间
     */
    @SerializedName("endtime")
    private long endTime;
    /**
     * 聊天室编号
     */
    @SerializedName("room_number")
    private String roomNumber;
    /**
     * 任务数
     */
    @SerializedName("total_task_num")
    private int totalTaskCount;


    /**
     * 是否已完结
     */
    @SerializedName("is_over")
    private int isOver;
    /**
     * 是否在咨询中
     */
    @SerializedName("is_underway")
    private int isNowCounseling;

    /**
     * Maps the bar_tip key. Gson leaves this null when the key is absent, as it does for every
     * other String and List field here.
     */
    @SerializedName("bar_tip")
    private String topTip;

    /**
     * 未完成的任务数
     */
    @SerializedName("uncomplete_num")
    private int uncompleteTaskCount;
    /**
     * 聊天室标题
     */
    @SerializedName("room_title")
    private String title;
    /**
     * 聊天室ID
     */
    @SerializedName("id")
    private int chatRoomId;
    /**
     * 服务名称
     */
    @SerializedName("service_name")
    private String name;
    /**
     * 总共可用数量
     */
    @SerializedName("total_num")
    private int totalNum;
    /**
     * 已使用数目
     */
    @SerializedName("used_num")
    private int usedNum;
    /**
     * 到期时间
     */
    @SerializedName("expire_time")
    private long expireTime;
    /**
     * 成员列表
     */
    @SerializedName("members")
    private List<Member> memberList;

    /**
     * 时间线列表
     */
    @SerializedName("timeline")
    private List<TimeLine> timeLineList;

    /**
     * True only when task_right is exactly 1. A value of 0, any other value, or a missing key
     * (which leaves the int at 0) all give false.
     */
    public boolean canSendTask() {
        return taskRight == 1;
    }
    /**
     * Uses the same rule as canSendTask, applied to survey_right: only 1 counts as allowed.
     */
    public boolean canSendSurvey() {
        return surveyRight == 1;
    }
    /**
     * Uses the same rule, applied to consult_right; for example, a value of 2 returns false even
     * though it is non-zero.
     */
    public boolean canWriteConsult() {
        return consultRight == 1;
    }


    /**
     * Returns the raw flag, so values other than 0 or 1 can be seen here, which canWriteConsult
     * collapses to false.
     */
    public int getConsultRight(){
        return consultRight;
    }

    /**
     * The change shows up at once in canWriteConsult, which reads this field on every call.
     */
    public void setConsultRight(int right) {
        consultRight = right;
    }

    public int getSurveyRight() {
        return surveyRight;
    }

    public void setSurveyRight(int surveyRight) {
        this.surveyRight = surveyRight;
    }

    public int getTaskRight() {
        return taskRight;
    }

    public void setTaskRight(int taskRight) {
        this.taskRight = taskRight;
    }

    /**
     * The underway pair and the next pair are separate fields. Nothing here checks that a begin
     * time precedes its end time, or chooses between the pairs.
     */
    public long getUnderwayBeginTime() {
        return underwayBeginTime;
    }

    public void setUnderwayBeginTime(long underwayBeginTime) {
        this.underwayBeginTime = underwayBeginTime;
    }

    public long getUnderwayEndTime() {
        return underwayEndTime;
    }

    public void setUnderwayEndTime(long underwayEndTime) {
        this.underwayEndTime = underwayEndTime;
    }

    public long getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(long nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public long getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(long nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    /**
     * Whole-course bounds from begintime and endtime, kept apart from the underway and
     * next-session pairs.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Raw is_over value. There is no boolean helper for it, so callers compare the integer
     * themselves.
     */
    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    /**
     * Raw is_underway value under a different Java name; the JSON key, not this name, decides what
     * Gson fills.
     */
    public int getIsNowCounseling() {
        return isNowCounseling;
    }

    public void setIsNowCounseling(int isNowCounseling) {
        this.isNowCounseling = isNowCounseling;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    /**
     * total_task_num and uncomplete_num are independent fields and no completed count is derived.
     * With 10 total and 3 uncompleted, the 7 completed must be computed elsewhere.
     */
    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * total_num and used_num are stored separately. For example, 6 total and 2 used give 4
     * remaining only if both getters are read and subtracted.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    /**
     * Held as a long like the other time fields; nothing here compares it with the current time.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it are seen by every holder
     * of this result. It is null if the members key was missing.
     */
    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * Follows the same sharing and null rule as getMemberList, for the timeline key.
     */
    public List<TimeLine> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<TimeLine> timeLineList) {
        this.timeLineList = timeLineList;
    }

    /**
     * No check ties this count to total_task_num, so it can exceed it if the server sends that.
     */
    public int getUncompleteTaskCount() {
        return uncompleteTaskCount;
    }

    public void setUncompleteTaskCount(int uncompleteTaskCount) {
        this.uncompleteTaskCount = uncompleteTaskCount;
    }
}
