/*
 * Makes random IDs by taking a random UUID's 36-character text and removing its four dashes, which
 * leaves 32 hex characters.
 */
package com.telvinix.university.utils;

import java.util.UUID;

public class MyTaskId {

    private MyTaskId() {

    }

    public static String create() {
        UUID uuid = UUID.randomUUID();
        String string = uuid.toString();
        return string.replace("-", "");
    }

}
