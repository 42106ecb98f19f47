// Stand-in for PLDroidPlayer's PLOnCompletionListener (library not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
