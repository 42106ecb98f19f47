/*
 * Read-only id, name and icon address; as a BaseItemDataObject subclass it can sit in lists typed
 * on that base class.
 */
package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;

/**
 * 首页分类导航图标
 */
public class Icon extends BaseItemDataObject {
    private int id;
    private String name;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
