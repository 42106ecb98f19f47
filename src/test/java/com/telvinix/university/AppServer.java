package com.telvinix.university;

import com.telvinix.university.provider.DbManager;
import com.telvinix.university.utils.SpManager;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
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
        }
        // Each Robolectric sandbox (another graphics mode, say) has its own server; the settings are
        // one per JVM, so they point at this one again.
        System.setProperty("university.api.url", server.baseUrl());
        System.setProperty("university.msg.url", server.baseUrl());
        System.setProperty("qiniu.upload.host", "127.0.0.1:" + server.port());
        System.setProperty("qiniu.bucket.url", server.baseUrl() + "files/");
        // Retrofit hands callbacks to the main looper only on Android's VM; Robolectric is the
        // Android host here.
        System.setProperty("java.vm.name", "Dalvik");
        // Once per test, when its app exists (a @BeforeClass call comes before it).
        if (RuntimeEnvironment.application != null && RuntimeEnvironment.application != app) {
            app = RuntimeEnvironment.application;
            freshProcess();
        }
        return server;
    }

    /**
     * Each test is a fresh install in a fresh process: statics that outlive Robolectric's per-test
     * app are dropped (SpManager's cached preferences, DbManager's database of an earlier test,
     * EventBus subscribers of earlier tests' screens, and ButterKnife's click debouncer, which re-enables itself by a posted runnable a
     * test's end can drop).
     */
    private static void freshProcess() throws Exception {
        Field prefs = SpManager.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        SpManager.initPreferencesManager(RuntimeEnvironment.getApplication());
        SpManager.getMySharedPreferences().edit().clear().commit();
        Field db = DbManager.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        db.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }
}
