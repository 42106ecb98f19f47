// Stand-in for PLDroidPlayer's PLMediaPlayer (library not served): wraps android.media.MediaPlayer.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.SystemClock;

import java.io.IOException;

public class PLMediaPlayer {
    private MediaPlayer mp;
    private PlayerState state = PlayerState.IDLE;
    private long prepareStart;
    private PLOnPreparedListener onPrepared;
    private PLOnCompletionListener onCompletion;
    private PLOnErrorListener onError;
    private PLOnInfoListener onInfo;
    private PLOnBufferingUpdateListener onBufferingUpdate;
    private PLOnSeekCompleteListener onSeekComplete;

    /**
     * The options are ignored here, while the real PLMediaPlayer applies them, such as the prepare
     * timeout and the decoder choice.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
        create();
    }

    private void create() {
        mp = new MediaPlayer();
        mp.setOnPreparedListener(m -> {
            state = PlayerState.PREPARED;
            if (onPrepared != null) onPrepared.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
        });
        mp.setOnCompletionListener(m -> {
            state = PlayerState.COMPLETED;
            if (onCompletion != null) onCompletion.onCompletion();
        });
        mp.setOnErrorListener((m, what, extra) -> {
            state = PlayerState.ERROR;
            return onError == null || onError.onError(what);
        });
        mp.setOnInfoListener((m, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) state = PlayerState.BUFFERING;
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) state = mp.isPlaying() ? PlayerState.PLAYING : PlayerState.PAUSED;
            if (onInfo != null) onInfo.onInfo(what, extra);
            return true;
        });
        mp.setOnBufferingUpdateListener((m, percent) -> {
            if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(percent);
        });
        mp.setOnSeekCompleteListener(m -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    /** Resets the player (or makes a new one after release) and sets the source. */
    public void setDataSource(String path) throws IOException {
        if (mp == null) create();
        mp.reset();
        state = PlayerState.IDLE;
        try {
            mp.setDataSource(path);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /** Failures are reported through the error listener, as with the real player. */
    public void prepareAsync() {
        prepareStart = SystemClock.elapsedRealtime();
        try {
            mp.prepareAsync();
            state = PlayerState.PREPARING;
        } catch (IllegalStateException e) {
            state = PlayerState.ERROR;
            if (onError != null) onError.onError(-2);
        }
    }

    public void start() {
        if (mp == null) return;
        mp.start();
        state = PlayerState.PLAYING;
    }

    public void pause() {
        if (mp == null) return;
        mp.pause();
        state = PlayerState.PAUSED;
    }

    public void stop() {
        if (mp == null) return;
        mp.stop();
        state = PlayerState.IDLE;
    }

    public void release() {
        if (mp != null) mp.release();
        mp = null;
        state = PlayerState.IDLE;
    }

    public void seekTo(long msec) {
        if (mp != null) mp.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return mp != null && mp.isPlaying();
    }

    private boolean hasMedia() {
        return mp != null && state != PlayerState.IDLE && state != PlayerState.PREPARING && state != PlayerState.ERROR;
    }

    public long getCurrentPosition() {
        return hasMedia() ? mp.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? mp.getDuration() : 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setPlaySpeed(float speed) {
        if (hasMedia()) mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setVolume(float left, float right) {
        if (mp != null) mp.setVolume(left, right);
    }

    public void setWakeMode(Context context, int mode) {
        mp.setWakeMode(context, mode);
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        onSeekComplete = l;
    }
}
