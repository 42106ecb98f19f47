package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.ChannelVideo;
import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model for a page that combines banner images, navigation icons, per-channel videos
 * and latest videos, each list read from its own JSON key on top of the fields inherited from
 * BaseResult.
 */
public class CollegeDataResult extends BaseResult {
    /**
     * The field names differ from the JSON keys ("banner", "navigate", "channel", "latest"), so
     * these annotations, not the Java names, decide parsing; a key absent from the response leaves
     * its list null rather than empty.
     */
    @SerializedName("banner")
    private List<BannerImg> imgUrl;//轮播图url
    @SerializedName("navigate")
    private List<Icon> iconListItem;//icon列表
    @SerializedName("channel")
    private List<ChannelVideo> channelList;//视频分频道列表
    @SerializedName("latest")
    private List<CollegeLatest> latestlList;//最新视频列表

    public List<BannerImg> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<BannerImg> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<Icon> getIconListItem() {
        return iconListItem;
    }

    public void setIconListItem(List<Icon> iconListItem) {
        this.iconListItem = iconListItem;
    }

    public List<ChannelVideo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelVideo> channelList) {
        this.channelList = channelList;
    }

    public List<CollegeLatest> getLatestlList() {
        return latestlList;
    }

    public void setLatestlList(List<CollegeLatest> latestlList) {
        this.latestlList = latestlList;
    }
}
