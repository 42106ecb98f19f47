/*
 * Mutable shipping address holder with two helpers: getAreaStr joins province and city for
 * display, and getMshippingInfoJson serialises the whole object with Gson.
 */
package com.telvinix.university.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 收货地址 shipping_address
 */
public class ShippingEntity {
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 省-市，都为空时返回 ""
     */
    public String getAreaStr() {
        // Both empty or null yields "" instead of a lone "-"; if only one is set, the other side
        // is blank, e.g. province A with city null gives "A-".
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            return "";
        }
        return (province == null ? "" : province) + "-" + (city == null ? "" : city);
    }

    public String getMshippingInfoJson() {
        // A new Gson per call with default settings, which skip null fields, so an unset field is
        // absent from the JSON rather than written as null.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "ShippingEntity{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
