/*
 * Event with no constructor arguments whose success flag always starts true and has no setter.
 */
package com.telvinix.university.event;

/**
 * 登录成功
 */
public class LogInEvent {
    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LogInEvent{" +
                "success=" + success +
                '}';
    }
}
