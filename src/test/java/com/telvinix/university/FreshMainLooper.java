package com.telvinix.university;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Each test is a fresh process: before Robolectric sets up its app, the main looper drops what an earlier test's
 * network callbacks posted after that test had ended (run then, they would lay out a view of the old app). The
 * calls still running are waited for first: a callback posted while the new app is being set up runs with no
 * application at all.
 */
public final class FreshMainLooper implements TestEnvironmentLifecyclePlugin {
    private static final long MAX_WAIT_MS = 5000;

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + MAX_WAIT_MS;
        while (callRunning() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        ShadowPausedLooper.resetLoopers();
    }

    /** OkHttp names a dispatcher thread after the URL it calls while the call runs ("OkHttp Dispatcher" when idle). */
    private static boolean callRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
