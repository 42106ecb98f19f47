/*
 * The channel name is fixed at construction and has no setter. The inherited type keeps its
 * default unless it is set separately.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 弹出菜单里的一个图标, channelName 决定图标和跳转 (如 "download", "speak", "set").
 */
public class MainGride extends BaseItemDataObject {

    private String channelName;

    public MainGride(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
