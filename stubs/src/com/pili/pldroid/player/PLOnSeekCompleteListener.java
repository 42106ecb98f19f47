// Stand-in for PLDroidPlayer's PLOnSeekCompleteListener (library not served).
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
