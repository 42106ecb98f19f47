/*
 * Mutable ranking row in which every field but sNumber has both a getter and a setter. sNumber has
 * only a setter, so no code outside this class can read it back.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 班级学分排行的一行.
 */
public class CreditRankItem extends BaseItemDataObject {

    /**
     * Named rankNo here, while CreditRankMeItem spells its field rankNO.
     */
    private int rankNo;
    private int uid;
    private String avatar;
    private String name;
    private String sNumber;
    /**
     * A float, like the credit in CreditRankMeItem for the user's own row.
     */
    private float credit;

    public int getRankNo() {
        return rankNo;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }
}
