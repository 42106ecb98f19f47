/*
 * Immutable user summary set once through the constructor: numeric uid, name, avatar string and
 * integer role, with getters only and a toString listing all four.
 */
package com.telvinix.university.bean;

/**
 * 消息中的发送者 / 接收者信息（sinfo / rinfo）
 */
public class UserInfo {
    private int uid;
    private String name;
    private String avatar;
    private int role;

    /**
     * There are no setters, so a changed name or role needs a new instance.
     */
    public UserInfo(int uid, String name, String avatar, int role) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.role = role;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role=" + role +
                '}';
    }
}
