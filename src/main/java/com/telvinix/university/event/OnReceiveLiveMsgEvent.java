/*
 * Describes a received message by its id, plus either a type code or a conversation id and sUid,
 * depending on which constructor is used. Every field stays mutable through its setter.
 */
package com.telvinix.university.event;

public class OnReceiveLiveMsgEvent {
    private String msgId;
    private String conversitionID;
    private int sUid;
    /**
     * Defaults to 0, and both the no-argument and the three-argument constructors keep that value.
     */
    private int eventType = 0;

    public OnReceiveLiveMsgEvent(){
    }

    /**
     * Leaves conversitionID null and sUid at 0.
     */
    public OnReceiveLiveMsgEvent(String msgId, int type) {
        this.msgId = msgId;
        this.eventType = type;
    }


    /**
     * Leaves eventType at 0, so receivers cannot tell this form apart from one built with type 0
     * by checking the type.
     */
    public OnReceiveLiveMsgEvent(String msgId, String conversitionID,int sUid) {
        this.msgId = msgId;
        this.conversitionID = conversitionID;
        this.sUid = sUid;
    }

    public String getConversitionID() {
        return conversitionID;
    }

    public void setConversitionID(String conversitionID) {
        this.conversitionID = conversitionID;

    }

    public String getMsgId() {
        return msgId;
    }

    public int getsUid() {
        return sUid;
    }

    public void setsUid(int sUid) {
        this.sUid = sUid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "OnReceiveLiveMsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", conversitionID='" + conversitionID + '\'' +
                ", sUid=" + sUid +
                ", eventType=" + eventType +
                '}';
    }
}
