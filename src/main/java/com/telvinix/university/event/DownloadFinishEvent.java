/*
 * Holds one public string, ok, which has no accessor and is null unless assigned.
 */
package com.telvinix.university.event;

public class DownloadFinishEvent {
    public String ok;
}
