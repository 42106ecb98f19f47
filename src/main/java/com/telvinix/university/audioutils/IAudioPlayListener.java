/*
 * Callback contract that receives the played audio Uri when playback starts, stops and completes.
 */
package com.telvinix.university.audioutils;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);
    void onStop(Uri uri);
    void onComplete(Uri uri);
}
