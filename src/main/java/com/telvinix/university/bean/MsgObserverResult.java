/*
 * Holds a single mutable content string and, unlike the response classes here, does not extend
 * BaseResult.
 */
package com.telvinix.university.bean;

/**
 * 消息长轮询 sub 接口返回，content 非空表示有新消息
 */
public class MsgObserverResult {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
