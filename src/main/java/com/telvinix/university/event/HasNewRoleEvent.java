/*
 * Immutable event wrapping one message string supplied at construction.
 */
package com.telvinix.university.event;

/**
 * 用户获得新角色（推送通知）
 */
public class HasNewRoleEvent {
    private String msg;

    public HasNewRoleEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
