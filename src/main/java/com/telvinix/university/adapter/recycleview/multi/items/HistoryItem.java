/*
 * History row with a getter and setter for every field except latest. latest has only a getter and
 * cannot be set from outside this class.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 播放历史的一行.
 */
public class HistoryItem extends BaseItemDataObject {

    private int id;
    private String imgUrl;
    private String title;
    private String content;
    /**
     * Stored as a string, so it cannot be summed or compared as a number without parsing.
     */
    private String price;
    private String latest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLatest() {
        return latest;
    }
}
