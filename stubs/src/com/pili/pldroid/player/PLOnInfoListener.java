// Stand-in for PLDroidPlayer's PLOnInfoListener (library not served).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
