/*
 * Wraps one chat message found by a search together with the display fields worked out for it:
 * sender name, avatar, date text, the matched keyword and the content. The constructor sets only
 * the message. The other fields stay null until a caller fills them through the setters.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.provider.entity.ChatMessage;

/**
 * 聊天记录搜索结果的一项，type 为消息的 dataType
 */
public class SJSearchItem extends BaseItemDataObject {
    /**
     * The message is kept exactly as passed in, so the full message stays reachable from the
     * search row after the display fields are set.
     */
    private ChatMessage msg;
    private String username;
    private String avatar;
    private String datetime;
    private String markword;
    private String content;

    public SJSearchItem(ChatMessage msg) {
        this.msg = msg;
    }

    public ChatMessage getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMarkword() {
        return markword;
    }

    public void setMarkword(String markword) {
        this.markword = markword;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
