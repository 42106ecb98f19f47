/*
 * Gson maps the reply keys id, type, cover, name and intro onto the X-suffixed fields through
 * @SerializedName, while comment_num and view_num match their field names directly. With no
 * setters, every value comes from parsing.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 专栏里的一期课程. 不继承 BaseItemDataObject, 因为 "type" 由 typeX 接收.
 */
public class ChannelDetailItem implements Serializable {

    @SerializedName("id")
    private int idX;
    /**
     * Renaming the Java field is harmless, but changing the annotation value breaks the mapping.
     */
    @SerializedName("type")
    private int typeX;
    @SerializedName("cover")
    private String coverX;
    @SerializedName("name")
    private String nameX;
    @SerializedName("intro")
    private String introX;
    private int comment_num;
    private int view_num;

    public int getIdX() {
        return idX;
    }

    public int getTypeX() {
        return typeX;
    }

    public String getCoverX() {
        return coverX;
    }

    public String getNameX() {
        return nameX;
    }

    public String getIntroX() {
        return introX;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getView_num() {
        return view_num;
    }
}
