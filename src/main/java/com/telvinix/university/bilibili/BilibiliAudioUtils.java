/*
 * Holds a shared instance of an otherwise empty class; getInstance creates it on first call and
 * returns it afterwards.
 */
package com.telvinix.university.bilibili;

/**
 * 哔哩哔哩播放器
 **/
public class BilibiliAudioUtils {
    public static BilibiliAudioUtils bilibiliAudioUtils;

    public static BilibiliAudioUtils getInstance(){
        if(bilibiliAudioUtils == null){
            bilibiliAudioUtils = new BilibiliAudioUtils();
        }
        return bilibiliAudioUtils;
    }



}
