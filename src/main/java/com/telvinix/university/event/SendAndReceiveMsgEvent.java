/*
 * Identifies a message by its id together with a conversation id and sUid, and all three stay
 * mutable through setters.
 */
package com.telvinix.university.event;

public class SendAndReceiveMsgEvent {
    private String msgId;
    private String conversitionID;
    private int sUid;

    /**
     * Leaves both strings null and sUid at 0 until the setters run.
     */
    public SendAndReceiveMsgEvent(){}

    public SendAndReceiveMsgEvent(String msgId, String conversitionID, int sUid) {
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

    /**
     * Prints only msgId and conversitionID, so sUid never appears in log output built from this
     * string.
     */
    @Override
    public String toString() {
        return "SendAndReceiveMsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", conversitionID='" + conversitionID + '\'' +
                '}';
    }
}
