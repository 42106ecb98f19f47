/*
 * Plays one audio Uri at a time through a single shared MediaPlayer. startPlay stops whatever is
 * playing, builds a new player, prepares it synchronously, starts it and then reports onStart. The
 * player, the listener and the playing Uri are set together and cleared together by reset, so
 * getPlayingUri returns null once playback ends, stops or fails. Completion reports onComplete,
 * while an explicit stop, a playback error or a failed start reports onStop to that playback's
 * listener.
 */
package com.telvinix.university.audioutils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.telvinix.university.utils.MyLog;

/**
 * 单例语音播放：同一时间只播放一条，开始新的播放会先停止当前播放
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static AudioPlayManager instance;
    private MediaPlayer mMediaPlayer;
    private IAudioPlayListener mPlayListener;
    private Uri mUriPlaying;

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        if (context == null || uri == null) {
            return;
        }
        // Sends the previous playback's onStop before the fields are overwritten for the new Uri.
        stopPlay();
        mUriPlaying = uri;
        mPlayListener = listener;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(mp -> {
            // Listener and Uri are copied before reset clears them, so the callback still receives
            // the finished Uri even though the fields are already null.
            IAudioPlayListener l = mPlayListener;
            Uri played = mUriPlaying;
            reset();
            if (l != null) {
                l.onComplete(played);
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            MyLog.e(TAG, "onError() what=" + what + " extra=" + extra);
            stopPlay();
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener, and the listener gets onStop instead of onComplete.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            if (mPlayListener != null) {
                mPlayListener.onStart(uri);
            }
        } catch (Exception e) {
            // A bad source or a failed prepare ends in onStop with the Uri, and onStart is never
            // sent.
            MyLog.e(TAG, e);
            stopPlay();
        }
    }

    /**
     * Returns early when nothing is playing, so a second call does not report onStop twice.
     */
    public void stopPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        IAudioPlayListener l = mPlayListener;
        Uri stopped = mUriPlaying;
        reset();
        if (l != null) {
            l.onStop(stopped);
        }
    }

    public Uri getPlayingUri() {
        return mUriPlaying;
    }

    private void reset() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                MyLog.e(TAG, e);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayListener = null;
        mUriPlaying = null;
    }
}
