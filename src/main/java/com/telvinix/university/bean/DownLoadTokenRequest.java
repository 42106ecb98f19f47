package com.telvinix.university.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body carrying the list of URLs to download; Gson serializes it under the key "url",
 * alongside BaseRequest's fields.
 */
public class DownLoadTokenRequest extends BaseRequest {
    @SerializedName("url")
    private List<String> urlArrayToDownLoad;

    public List<String> getUrlArrayToDownLoad() {
        return urlArrayToDownLoad;
    }

    public void setUrlArrayToDownLoad(List<String> urlArrayToDownLoad) {
        this.urlArrayToDownLoad = urlArrayToDownLoad;
    }
}
