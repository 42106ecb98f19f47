/*
 * A data object for a form header row of type TYPE_GAINIAN or TYPE_PEIHU. It carries a commit
 * status, room id, assistant id and times. Gson fills beginTime from the begintime key.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.annotations.SerializedName;

public class SJFormItemHead extends BaseItemDataObject {

    public final static int STATUS_NOT_COMMIT = 0;
    public final static int STATUS_COMMITTED = 1;
    public final static int TYPE_GAINIAN = 1;
    public final static int TYPE_PEIHU = 2;

    /**
     * Leaves status at its default of 0, which equals STATUS_NOT_COMMIT; the type is left to the
     * base class.
     */
    public SJFormItemHead(){}

    public SJFormItemHead(int type){
        super.setType(type);
        status = STATUS_NOT_COMMIT;
    }

    /**
     * hasCommitted is stored as status without a check. Pass STATUS_NOT_COMMIT or
     * STATUS_COMMITTED, because the view binder treats any value other than 0 as committed.
     */
    public SJFormItemHead(int type, int hasCommitted){
        super.setType(type);
        status = hasCommitted;
    }
    private int assistantId;
    @SerializedName("begintime")
    private long beginTime;

    /**
     * status : STATUS_NOT_COMMIT / STATUS_COMMITTED
     */
    private int endtime,status,room_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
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
}
