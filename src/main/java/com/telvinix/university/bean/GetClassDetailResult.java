package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.ClassMemberItem;
import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model for one class: its name and logo, member and notice lists,
 * credit-confirmation values and a msgnotice flag. The unannotated fields (name, logo) bind by
 * field name, so renaming them changes the JSON key that is read. The annotated fields keep their
 * snake_case keys whatever their Java names.
 */
public class GetClassDetailResult extends BaseResult {
    private String name;
    /**
     * Stored as an int flag; a missing key parses to 0.
     */
    @SerializedName("need_credit_confirm")
    private int needCreditConfirm;
    /**
     * Kept as the raw string from the response; nothing here parses it into a time.
     */
    @SerializedName("auto_confirm_time")
    private String autoConfirmTime;
    private String logo;
    @SerializedName("member")
    private List<ClassMemberItem> memberList;
    @SerializedName("notice")
    private List<NoticeItem> noticeList;
    @SerializedName("confirm_credit")
    private float confirmCredit;
    @SerializedName("confirm_id")
    private int confirmId;
    /**
     * Int value read from "msgnotice", reached only through the plain accessors below.
     */
    @SerializedName("msgnotice")
    private int msgNotice;

    public int getMsgNotice() {
        return msgNotice;
    }

    public void setMsgNotice(int msgNotice) {
        this.msgNotice = msgNotice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ClassMemberItem> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ClassMemberItem> memberList) {
        this.memberList = memberList;
    }

    public List<NoticeItem> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeItem> noticeList) {
        this.noticeList = noticeList;
    }

    public int getNeedCreditConfirm() {
        return needCreditConfirm;
    }

    public void setNeedCreditConfirm(int needCreditConfirm) {
        this.needCreditConfirm = needCreditConfirm;
    }

    public int getConfirmId() {
        return confirmId;
    }

    public void setConfirmId(int confirmId) {
        this.confirmId = confirmId;
    }

    public float getConfirmCredit() {
        return confirmCredit;
    }

    public void setConfirmCredit(float confirmCredit) {
        this.confirmCredit = confirmCredit;
    }

    public String getAutoConfirmTime() {
        return autoConfirmTime;
    }

    public void setAutoConfirmTime(String autoConfirmTime) {
        this.autoConfirmTime = autoConfirmTime;
    }
}
