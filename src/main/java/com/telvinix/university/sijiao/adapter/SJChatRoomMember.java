/*
 * Plain data holder for one chat-room member cell: user id, avatar, nickname and an integer flag,
 * each stored and returned as given by its getter and setter, with no checks.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

/**
 * 咨询室成员格子：type 为角色，flag 为在线状态（0 显示遮罩）
 */
public class SJChatRoomMember extends BaseItemDataObject {
    private int uid;
    private String avatar;
    private String nickname;
    private int flag;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
