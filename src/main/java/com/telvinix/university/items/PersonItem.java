/*
 * Immutable pair of user id and friend id strings, both fixed at construction, with getters only.
 */
package com.telvinix.university.items;

/**
 * 好友信息页之间传递的用户与好友 id（EventBus 粘性事件）
 */
public class PersonItem {
    private String userId;
    private String friendId;

    public PersonItem(String userId, String friendId) {
        this.userId = userId;
        this.friendId = friendId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFriendId() {
        return friendId;
    }
}
