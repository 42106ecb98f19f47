/*
 * Plain mutable holder for the current user's ranking row, with settable avatar, name, rank number
 * and credit. It lives outside the items package but inherits its type field from
 * BaseItemDataObject.
 */
package com.telvinix.university.adapter.recycleview.multi;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

/**
 * 学分排行中自己的一行, 放在列表最前.
 */
public class CreditRankMeItem extends BaseItemDataObject {

    private String avatar;
    private String name;
    private int rankNO;
    /**
     * A float, so fractional credit survives and display code must format it.
     */
    private float credit;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRankNO() {
        return rankNO;
    }

    public void setRankNO(int rankNO) {
        this.rankNO = rankNO;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }
}
