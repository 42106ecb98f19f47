package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.MySchoolBagItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model holding the school bag items from the JSON key "list"; the accessors keep
 * the m-prefixed name getmList.
 */
public class GetMySchoolBagResult extends BaseResult {
    @SerializedName("list")
    private List<MySchoolBagItem> mList;

    public List<MySchoolBagItem> getmList() {
        return mList;
    }

    public void setmList(List<MySchoolBagItem> mList) {
        this.mList = mList;
    }
}
