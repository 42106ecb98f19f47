/*
 * Gson-mapped data for one class member row: identity, display name, avatar, student number and
 * score values, plus a flag that isMaster reads. convertToUserEntity turns the row into a
 * UserEntity for code that works with users rather than with list rows.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.telvinix.university.provider.entity.UserEntity;
import com.google.gson.annotations.SerializedName;

public class ClassMemberItem extends BaseItemDataObject {

    private int uid;

    /**
     * isMaster treats only the value 1 as the group owner; every other value, including the
     * default 0, means an ordinary member.
     */
    private int flag;

    private String nickname;

    private String avatar;

    @SerializedName("number")
    private String studentNumber;

    /**
     * Both score floats stay 0 when the JSON lacks their key, because Gson leaves missing
     * primitive fields at their defaults.
     */
    private float credit;

    @SerializedName("full_score")
    private float fullScore;

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    //flag : 1是群主
    public boolean isMaster() {
        return flag == 1;
    }

    public float getFullScore() {
        return fullScore;
    }

    public void setFullScore(float fullScore) {
        this.fullScore = fullScore;
    }

    @Override
    public String toString() {
        return "ClassMemberItem{" +
                "uid=" + uid +
                ", flag=" + flag +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", credit=" + credit +
                ", fullScore=" + fullScore +
                '}';
    }

    /**
     * Copies uid, nickname, avatar and credit into a new UserEntity; flag, studentNumber and
     * fullScore are not carried over.
     */
    public UserEntity convertToUserEntity() {
        UserEntity userEntity = new UserEntity();
        userEntity.setUid(uid);
        userEntity.setNickname(nickname);
        userEntity.setAvatar(avatar);
        userEntity.setCredit(credit);
        userEntity.setUid(uid);
        return userEntity;
    }
}
