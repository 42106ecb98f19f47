/*
 * Event naming one room message by its message id and conversation id, plus the sender's uid. All
 * three are fixed in the constructor.
 */
package com.telvinix.university.sijiao.event;

/**
 * 收到（或发送成功）一条咨询室消息
 */
public class SJOnReceiveChatMsgEvent {
    private String msgId;
    private String conversitionID;
    /**
     * sUid has no getter here, so subscribers can see it only through toString.
     */
    private int sUid;

    public SJOnReceiveChatMsgEvent(String msgId, String conversitionID, int sUid) {
        this.msgId = msgId;
        this.conversitionID = conversitionID;
        this.sUid = sUid;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getConversitionID() {
        return conversitionID;
    }

    @Override
    public String toString() {
        return "SJOnReceiveChatMsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", conversitionID='" + conversitionID + '\'' +
                ", sUid=" + sUid +
                '}';
    }
}
