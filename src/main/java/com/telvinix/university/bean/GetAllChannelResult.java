package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.ChannelVideo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model holding the full channel list, read from the JSON key "channel" into a field
 * with a different name; an absent key leaves it null.
 */
public class GetAllChannelResult extends BaseResult {
    @SerializedName("channel")
    private List<ChannelVideo> channelVideoList;

    public List<ChannelVideo> getChannelVideoList() {
        return channelVideoList;
    }

    public void setChannelVideoList(List<ChannelVideo> channelVideoList) {
        this.channelVideoList = channelVideoList;
    }
}
