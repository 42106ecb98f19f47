/*
 * Holds a divider row in a categorized list, carrying a type name and a second text, showALl,
 * which the one-argument constructor sets to an empty string.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import org.jetbrains.annotations.NotNull;

/**
 * 分类的类型分割线
 */
public class TypeDivider extends BaseItemDataObject {

    @NotNull
    String tyneName;
    String showALl;

    public TypeDivider(@NotNull String tyneName) {
        this.tyneName = tyneName;
        // Starting from an empty string rather than null keeps getShowALl in line with its
        // @NotNull mark.
        this.showALl = "";
    }

    public TypeDivider(@NotNull String tyneName, String showALl) {
        this.tyneName = tyneName;
        this.showALl = showALl;
    }

    @NotNull
    public String getTyneName() {
        return tyneName;
    }

    public void setTyneName(@NotNull String tyneName) {
        this.tyneName = tyneName;
    }

    @NotNull
    public String getShowALl() {
        return showALl;
    }

    public void setShowALl(@NotNull String showALl) {
        this.showALl = showALl;
    }
}
