package com.telvinix.university;

import com.telvinix.university.utils.SpManager;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the replacement server once and points the app's hosts at it (the settings the app reads
 * where it builds its URLs).
 */
public final class AppServer {
    private static StubServer server;
    private static Object app;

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
        // SpManager keeps the first test's preferences object for the whole JVM, and ButterKnife's
        // click debouncer re-enables itself by a posted runnable a test's end can drop: each test
        // starts as a fresh install.
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            SpManager.getMySharedPreferences().edit().clear().commit();
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        }
        return server;
    }
}
