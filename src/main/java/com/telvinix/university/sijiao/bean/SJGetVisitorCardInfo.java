/*
 * Holds a visitor's card: name, avatar, mobile, age, the WeChat name from wechat_name, marriage
 * status and the visitor's forms from key forms. age and marriage stay as the strings received.
 * formList may be absent, so callers should check it before iterating.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 来访者名片 visitorinfo/
 */
public class SJGetVisitorCardInfo extends BaseResult {
    private String name;
    private String avatar;
    private String mobile;
    private String age;
    @SerializedName("wechat_name")
    private String weChatName;
    private String marriage;
    @SerializedName("forms")
    private List<SjForm> formList;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAge() {
        return age;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public String getMarriage() {
        return marriage;
    }

    public List<SjForm> getFormList() {
        return formList;
    }
}
