/*
 * Marker type; its explicit empty constructor does what the default constructor would.
 */
package com.telvinix.university.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }


}
