/*
 * Event naming a recalled message by id, with an event type code. The conversation id is not a
 * constructor argument and is filled afterwards through setConversitionID.
 */
package com.telvinix.university.sijiao.event;

/**
 * 咨询室消息被撤回
 */
public class SJOnReceiveMsgRecallEvent {
    private String msgId;
    private String conversitionID;
    private int eventType;

    /**
     * conversitionID stays null until the setter runs, so a subscriber that reads it right after
     * construction gets null. eventType is visible only through toString.
     */
    public SJOnReceiveMsgRecallEvent(String msgId, int type) {
        this.msgId = msgId;
        this.eventType = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getConversitionID() {
        return conversitionID;
    }

    public void setConversitionID(String conversitionID) {
        this.conversitionID = conversitionID;
    }

    @Override
    public String toString() {
        return "SJOnReceiveMsgRecallEvent{" +
                "msgId='" + msgId + '\'' +
                ", conversitionID='" + conversitionID + '\'' +
                ", eventType=" + eventType +
                '}';
    }
}
