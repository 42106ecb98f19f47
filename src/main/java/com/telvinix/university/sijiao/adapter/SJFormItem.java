/*
 * A Gson-mapped data object for one form row. On top of BaseItemDataObject it holds an assistant
 * id, begin and end times, a status, a room time id and a local index.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.annotations.SerializedName;

public class SJFormItem extends BaseItemDataObject {

    /**
     * The JSON keys assistant_id and begintime map onto camel-case fields. The remaining fields
     * are matched by their Java names, so room_time_id must appear under exactly that key.
     */
    @SerializedName ("assistant_id")
    private int assistantId;
    @SerializedName("begintime")
    private long beginTime;

    /**
     * beginTime is a long, while endtime is an int; each is stored as received.
     */
    private int endtime,status,room_time_id;
    private int index; //数据标序

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getRoomTimeId/setRoomTimeId and getRoom_time_id/setRoom_time_id read and write the same
     * room_time_id field.
     */
    public int getRoomTimeId() {
        return room_time_id;
    }

    public void setRoomTimeId(int roomTimeId) {
        this.room_time_id = roomTimeId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(int assistantId) {
        this.assistantId = assistantId;
    }

    public int getRoom_time_id() {
        return room_time_id;
    }

    public void setRoom_time_id(int room_time_id) {
        this.room_time_id = room_time_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
