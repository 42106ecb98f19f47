package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model holding only the latest video list, read from the JSON key "latest"; a
 * missing key leaves it null.
 */
public class LatestVideoResult extends BaseResult {
    @SerializedName("latest")
    private List<CollegeLatest> latestList;

    public List<CollegeLatest> getLatestList() {
        return latestList;
    }

    public void setLatestList(List<CollegeLatest> latestList) {
        this.latestList = latestList;
    }
}
