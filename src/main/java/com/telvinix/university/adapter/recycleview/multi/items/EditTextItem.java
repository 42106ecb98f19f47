/*
 * Holds the current input text and its character limit. Both are settable, and max reads 0 until
 * it is set.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 可输入文本的条目, max 为允许的最大字数.
 */
public class EditTextItem extends BaseItemDataObject {

    private String content;
    private int max;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
