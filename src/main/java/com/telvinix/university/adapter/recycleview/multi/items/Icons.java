/*
 * Wraps a list of Icon values as one list item; the list is stored and returned exactly as given.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.telvinix.university.bean.Icon;

import java.util.List;

public class Icons extends BaseItemDataObject{

    private List<Icon> iconListItem;

    public List<Icon> getIconListItem() {
        return iconListItem;
    }

    public void setIconListItem(List<Icon> iconListItem) {
        this.iconListItem = iconListItem;
    }
}
