/*
 * Carries an int message code and an object payload; obtain always allocates a new instance.
 */
package com.telvinix.university.audioutils;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }

}
