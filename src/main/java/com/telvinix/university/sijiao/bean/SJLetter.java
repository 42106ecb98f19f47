/*
 * Gson-parsed letter record holding its room id, its own id, a from string, a reply string and the
 * content, exposed through plain accessors.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

public class SJLetter extends BaseResult {

    /**
     * Filled from room_id; it is kept separate from the letter's own id below.
     */
    @SerializedName("room_id")
    private int roomID;


    /**
     * The JSON key id lands in letterId; a missing key leaves it at 0.
     */
    @SerializedName("id")
    private int letterId;

    /**
     * Maps the fromstr key, which pairs with tostr below; it is null when absent.
     */
    @SerializedName("fromstr")
    private String fromStr;

    /**
     * 回复
     */
    @SerializedName("tostr")
    private String toStr;

    /**
     * 内容
     */
    @SerializedName("content")
    private String content;

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public int getLetterId() {
        return letterId;
    }

    public void setLetterId(int letterId) {
        this.letterId = letterId;
    }

    public String getFromStr() {
        return fromStr;
    }

    public void setFromStr(String fromStr) {
        this.fromStr = fromStr;
    }

    public String getToStr() {
        return toStr;
    }

    public void setToStr(String toStr) {
        this.toStr = toStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
