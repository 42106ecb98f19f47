/*
 * Describes one member of a consultation room: uid, avatar, name, role and an online flag, all
 * read-only. role and online stay raw integers that this class does not interpret.
 */
package com.telvinix.university.sijiao.bean;

/**
 * 咨询室成员 roominfo/ members
 */
public class Member {
    private int uid;
    private String avatar;
    private String name;
    private int role;
    private int online;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public int getOnline() {
        return online;
    }
}
