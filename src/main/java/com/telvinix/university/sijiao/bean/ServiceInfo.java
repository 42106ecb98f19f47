/*
 * Holds one service's name, its contract image from contract_img and its detail text, all
 * read-only. The field names match the JSON keys directly, with no SerializedName.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

/**
 * 服务详情 serviceinfo/，detail 为 HTML
 */
public class ServiceInfo extends BaseResult {
    private String name;
    private String contract_img;
    private String detail;

    public String getName() {
        return name;
    }

    public String getContract_img() {
        return contract_img;
    }

    public String getDetail() {
        return detail;
    }
}
