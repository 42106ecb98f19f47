/*
 * Holds the system message list, mapping the JSON key list onto systemMsgList. Each message
 * extends BaseItemDataObject, so it can go directly into adapters that take that type.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 系统消息列表 systemmsg/
 */
public class SJGetSysMsgListResult extends BaseResult {
    @SerializedName("list")
    private List<SystemMsg> systemMsgList;

    public List<SystemMsg> getSystemMsgList() {
        return systemMsgList;
    }

    /**
     * addtime stays a string of seconds, so callers must convert it to a number before formatting
     * it as a date.
     */
    public static class SystemMsg extends BaseItemDataObject {
        /**
         * unix 秒，字符串
         */
        private String addtime;
        private String content;

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
