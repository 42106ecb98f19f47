/*
 * Holds two strings for a list row that has no separate bean: mStr is shown as the row text, and
 * mStr2 is passed on when the row is tapped.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

 /**
  * 演示使用 无bean对象的列表
  */
public class StringListItem extends BaseItemDataObject {

/**
 * Package-private, so StringListItemViewBinder reads it directly.
 */
String mStr;


    public StringListItem() {
    }

    public StringListItem(String str) {
        this.mStr = str;
    }
    public StringListItem(String str ,String str2) {
        this.mStr = str;
        this.mStr2 = str2;
    }


    public String getmStr() {
        return mStr;
    }

    public void setmStr(String mStr) {
        this.mStr = mStr;
    }

    public String getmStr2() {
        return mStr2;
    }

    public void setmStr2(String mStr2) {
        this.mStr2 = mStr2;
    }

    String mStr2;
}
