/*
 * Read-only audio clip record. length is a float, so fractional seconds survive parsing.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 作业里的一段录音, length 为秒数.
 */
public class CourseTaskAudioItem extends BaseItemDataObject {

    private float length;
    private String audioUrl;

    public float getLength() {
        return length;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
