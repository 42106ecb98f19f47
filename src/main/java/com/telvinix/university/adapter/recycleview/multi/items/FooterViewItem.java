/*
 * Read-only holder for the footer's text, with no setter.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 列表底部的结束行.
 */
public class FooterViewItem extends BaseItemDataObject {

    private String text;

    public String getText() {
        return text;
    }
}
