/*
 * Wraps a form response: a list of SJFormItem rows plus two int status values. Gson fills
 * headState from the peihu_status key and footerState from the geian_status key, so the field
 * names can differ from the response keys.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.sijiao.adapter.SJFormItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormBean extends BaseResult {

    private List<SJFormItem> list;
    @SerializedName("peihu_status")
    private int headState;
    @SerializedName("geian_status")
    private int footerState;

    public int getHeadState() {
        return headState;
    }

    public void setHeadState(int headState) {
        this.headState = headState;
    }

    public int getFooterState() {
        return footerState;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    public List<SJFormItem> getList() {
        return list;
    }

    public void setList(List<SJFormItem> list) {
        this.list = list;
    }


}
