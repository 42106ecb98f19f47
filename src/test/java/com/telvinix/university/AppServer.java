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
            System.setProperty("qiniu.bucket.url", server.baseUrl() + "files/");
            // Retrofit hands callbacks to the main looper only on Android's VM; Robolectric is the
            // Android host here.
            System.setProperty("java.vm.name", "Dalvik");
        }
        return server;
    }
}
