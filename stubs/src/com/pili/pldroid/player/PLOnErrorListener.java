// Stand-in for PLDroidPlayer's PLOnErrorListener (library not served).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
