/*
 * Event carrying a user's uid and that user's new avatar. Both are set once in the constructor and
 * are read-only afterwards, so a subscriber can update whatever it shows for that uid.
 */
package com.telvinix.university.sijiao.event;

/**
 * 某个用户的头像发生了变化
 */
public class SJAvatarChangedEvent {
    private int senderUid;
    private String avatar;

    public SJAvatarChangedEvent(int senderUid, String avatar) {
        this.senderUid = senderUid;
        this.avatar = avatar;
    }

    public int getSenderUid() {
        return senderUid;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "SJAvatarChangedEvent{" +
                "senderUid=" + senderUid +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
