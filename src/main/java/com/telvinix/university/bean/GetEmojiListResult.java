/*
 * Emoji list response holding a lastModify value and entries of id and url; the JSON key list is
 * mapped onto mEmojiList.
 */
package com.telvinix.university.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自定义表情列表
 */
public class GetEmojiListResult extends BaseResult {
    private float lastModify;
    @SerializedName("list")
    private List<CustomEmojiBean> mEmojiList;

    public float getLastModify() {
        return lastModify;
    }

    /**
     * The getter keeps the field's m prefix: getmEmojiList.
     */
    public List<CustomEmojiBean> getmEmojiList() {
        return mEmojiList;
    }

    public static class CustomEmojiBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
