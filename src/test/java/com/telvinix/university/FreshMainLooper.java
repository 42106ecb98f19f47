package com.telvinix.university;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Each test is a fresh process: before Robolectric sets up its app, the main looper drops what an earlier test's
 * network callbacks posted after that test had ended (run then, they would lay out a view of the old app).
 */
public final class FreshMainLooper implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
