/*
 * Holds a teacher's card: nickname, avatar, intro and a list of tag strings, all read-only. tag
 * may be null when the response has no tags, so callers should check it before showing them.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.List;

/**
 * 咨询师名片 teacherinfo/
 */
public class TeacherInfo extends BaseResult {
    private String nickname;
    private String avatar;
    private String intro;
    private List<String> tag;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTag() {
        return tag;
    }
}
