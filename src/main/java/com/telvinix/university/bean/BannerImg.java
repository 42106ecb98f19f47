/*
 * Read-only banner entry holding an image address, an int type code and a param string.
 */
package com.telvinix.university.bean;

/**
 * 首页轮播图，type 为 2 时 param 是要打开的网页地址
 */
public class BannerImg {
    private String imgUrl;
    private int type;
    private String param;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }
}
