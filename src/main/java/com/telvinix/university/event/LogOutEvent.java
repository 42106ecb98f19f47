/*
 * Immutable event carrying a message and an integer code; only the message has a getter.
 */
package com.telvinix.university.event;

/**
 * 退出登录（主动退出或登录失效），收到后各页面清除登录状态
 */
public class LogOutEvent {
    private String msg;
    private int code;

    public LogOutEvent(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
