/*
 * Holds the assistant's card as returned by the server, with avatar, name and intro readable only
 * through getters; nothing in this class assigns them.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

/**
 * 助理名片 assistantinfo/
 */
public class AssistantInfo extends BaseResult {
    private String avatar;
    private String name;
    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}
