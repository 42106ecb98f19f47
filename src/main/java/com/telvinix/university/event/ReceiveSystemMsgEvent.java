/*
 * Carries a message id that is set once at construction and has no accessor here.
 */
package com.telvinix.university.event;

public class ReceiveSystemMsgEvent {
    private String msgId;

    public ReceiveSystemMsgEvent(String msgId){
        this.msgId = msgId;
    }
}
