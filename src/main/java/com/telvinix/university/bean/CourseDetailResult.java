package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response model wrapping the single course detail object found under the JSON key "info".
 */
public class CourseDetailResult extends BaseResult {
    @SerializedName("info")
    private CourseDetailItem detailData;

    public CourseDetailItem getDetailData() {
        return detailData;
    }

    public void setDetailData(CourseDetailItem detailData) {
        this.detailData = detailData;
    }

    @Override
    public String toString() {
        // A null detail prints as detailData=detailData=null, because the fallback text repeats
        // the label.
        return "CourseDetailResult{" +
                "detailData=" + (detailData == null ? "detailData=null" : detailData) +
                '}';
    }
}
