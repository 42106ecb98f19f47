// Stand-in for PLDroidPlayer's PlayerState (library not served): the states PLMediaPlayer reports.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR
}
