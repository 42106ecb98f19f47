/*
 * Holds the data for a section header row: a name, an optional action text and an item count. The
 * one-argument constructor sets showALl to "" rather than null. SJTypeDividerViewBinder treats
 * that empty value as "keep the layout's own action text". itemCount starts at 0 until
 * setItemCount is called.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

import org.jetbrains.annotations.NotNull;

public class SJTypeDivider extends BaseItemDataObject {

    @NotNull
    private String tyneName;
    private String showALl;
    private int itemCount;

    public SJTypeDivider(@NotNull String tyneName) {
        this.tyneName = tyneName;
        showALl="";
    }

    /**
     * Stores showALl as given. An empty value makes the binder fall back to the layout text.
     */
    public SJTypeDivider(@NotNull String tyneName, String showALl) {
        this.tyneName = tyneName;
        this.showALl = showALl;
    }

    @NotNull
    public String getTyneName( ) {
        return tyneName;
    }

    public void setTyneName(@NotNull String tyneName) {
        this.tyneName = tyneName;
    }

    @NotNull
    public String getShowALl( ) {
        return showALl;
    }

    public void setShowALl(@NotNull String showALl) {
        this.showALl = showALl;
    }

    public int getItemCount( ) {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
