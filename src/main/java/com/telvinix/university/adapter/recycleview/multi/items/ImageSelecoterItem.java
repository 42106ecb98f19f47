/*
 * The two-argument constructor stores the cell kind through the inherited setType, so the 0 or 1
 * ends up in BaseItemDataObject's type field. state starts at 0, which means no delete badge.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 图片选择格子. type 0 为 "+" 添加格, 1 为图片; state 为 1 时显示删除角标.
 */
public class ImageSelecoterItem extends BaseItemDataObject {

    private String url;
    private int state;

    public ImageSelecoterItem() {
    }

    public ImageSelecoterItem(int type, String url) {
        setType(type);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
