// Stand-in for PLDroidPlayer's PLOnPreparedListener (library not served).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
