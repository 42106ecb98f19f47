// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served): the player of the video being played is the
// host's android.media.MediaPlayer, which holds the position it is given and the media's duration.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import java.io.IOException;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private MediaPlayer mediaPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player of the video being played, or null when none is (or the host can't open its media). */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Opens url in a new player, which starts at seekOnStart (ms) once prepared. */
    public void prepare(String url, long seekOnStart) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(p -> {
                p.seekTo((int) seekOnStart);
                p.start();
            });
            player.prepareAsync();
            mediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
