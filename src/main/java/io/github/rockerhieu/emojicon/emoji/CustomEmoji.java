/*
 * Holds a custom emoji created from a URL. The type and URL go to the BaseEmoji constructor, and
 * the class adds plain mutable fields for an id, a float add time, a package id and an item state,
 * none of which are checked or linked.
 */
package io.github.rockerhieu.emojicon.emoji;

/**
 * 自定义表情实体类
 */
public class CustomEmoji extends BaseEmoji {
    private int id;
    private float addTime;
    private int mPackgeId;
    private int itemState;

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * Delegates with a fixed type of 7.
     */
    public CustomEmoji(String emojiUrl) {
        this(7, emojiUrl);
    }


    public CustomEmoji(int type, String emojiUrl) {
        super(type, emojiUrl);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getAddTime() {
        return addTime;
    }

    public void setAddTime(float addTime) {
        this.addTime = addTime;
    }

    public int getmPackgeId() {
        return mPackgeId;
    }

    public void setmPackgeId(int mPackgeId) {
        this.mPackgeId = mPackgeId;
    }
}
