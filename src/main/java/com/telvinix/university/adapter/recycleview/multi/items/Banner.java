/*
 * Carries a banner row's list of BannerImg entries for a multi-type list; the list is stored as
 * passed, without copying or null checks.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.telvinix.university.bean.BannerImg;

import java.util.List;

public class Banner extends BaseItemDataObject {

    private List<BannerImg> imgUrl;

    public Banner(List<BannerImg> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<BannerImg> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<BannerImg> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Banner() {
    }
}
