// Stand-in for PLDroidPlayer's PLOnBufferingUpdateListener (library not served).
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
