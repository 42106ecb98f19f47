/*
 * Callbacks for the start and end of a phone call.
 */
package com.telvinix.university.utils;

/**
 * 通话状态回调（PhoneReceiver）
 */
public interface CallStateListener {
    void isCalling();

    void overCall();
}
