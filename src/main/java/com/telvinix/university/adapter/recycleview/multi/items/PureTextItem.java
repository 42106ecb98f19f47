/*
 * Single-string row whose text is given at construction and can be replaced through setmText. It
 * has no no-argument constructor.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 纯文本条目.
 */
public class PureTextItem extends BaseItemDataObject {

    private String mText;

    public PureTextItem(String text) {
        this.mText = text;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }
}
