/*
 * Read-only live-stream record holding the cover image URL, title and price, all as strings.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 直播列表的一项.
 */
public class Live extends BaseItemDataObject {

    private String imgUrl;
    private String title;
    private String price;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
