/*
 * Extends BaseItemDataObject with one list of LiveItem that Gson fills from JSON.
 */
package com.telvinix.university.items;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveItems extends BaseItemDataObject {

    /**
     * Gson fills this from the JSON key "live" rather than the field name, and leaves it null when
     * that key is absent.
     */
    @SerializedName("live")
    private List<LiveItem> liveItemList;

    public List<LiveItem> getLiveItemList() {
        return liveItemList;
    }

    public void setLiveItemList(List<LiveItem> liveItemList) {
        this.liveItemList = liveItemList;
    }//直播列表
}
