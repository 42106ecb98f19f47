package com.telvinix.university;

import stubserver.StubServer;

/**
 * Starts the replacement server once and points the app's hosts at it (the settings the app reads
 * where it builds its URLs).
 */
public final class AppServer {
    private static StubServer server;

    private AppServer() {
    }

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("university.api.url", server.baseUrl());
            System.setProperty("university.msg.url", server.baseUrl());
            System.setProperty("qiniu.upload.host", "127.0.0.1:" + server.port());
            // Retrofit hands callbacks to the main looper only on Android's VM; Robolectric is the
            // Android host here.
            System.setProperty("java.vm.name", "Dalvik");
        }
        freshProcess();
        return server;
    }

    /**
     * Each test is a fresh app process: statics that outlive Robolectric's per-test app (SpManager's
     * cached preferences, EventBus subscribers of earlier tests' screens) are dropped.
     */
    private static void freshProcess() throws Exception {
        java.lang.reflect.Field prefs = com.telvinix.university.utils.SpManager.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        com.telvinix.university.utils.SpManager.initPreferencesManager(org.robolectric.RuntimeEnvironment.getApplication());
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
