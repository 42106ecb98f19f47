// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served): this stand-in plays no media, so there is
// never a media player.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public MediaPlayer getMediaPlayer() {
        return null;
    }
}
