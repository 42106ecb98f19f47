/*
 * A chat message that also carries a prompt text string, read and written through its getter and
 * setter.
 */
package com.telvinix.university.sijiao.adapter;

import com.telvinix.university.provider.entity.ChatMessage;

public class SJChatEvaluteItem extends ChatMessage {

    /**
     * 提示信息
     */
    private String promptMsg;


    public String getPromptMsg() {
        return promptMsg;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }
}
