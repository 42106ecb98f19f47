/*
 * Read-only user row. Its uid is a string, unlike the int uid in CreditRankItem and
 * CourseQAListview, so comparing ids across these classes needs a conversion.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 关注/粉丝/好友列表的一行. type 由列表页设置 (2 好友, 1 未关注, 其他 已关注).
 */
public class UserInfoItem extends BaseItemDataObject {

    private String uid;
    private String avatar;
    private String name;
    private String brief;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }
}
