package com.telvinix.university.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telvinix.university.MsgService;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.utils.SpManager;

import java.lang.reflect.Field;
import java.util.Timer;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Shared steps of the message tests: a fresh database, the message service as the app starts and stops it. */
final class MessageSteps {
    private MessageSteps() {
    }

    /** The app's database, fresh for each test (AppServer.get() drops the earlier test's). */
    static DbManager db() {
        return DbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Sends the home's keep-alive broadcast and runs the service the receiver then starts. */
    static ServiceController<MsgService> startMsgService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.telvinix.university.msgservice"));
        Screens.idle(100);
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(MsgService.class, started).create().startCommand(0, 1);
    }

    /** Logs out and stops the service as logout does, then ends its polling so later tests don't see it. */
    static void stop(ServiceController<MsgService> service) throws Exception {
        Field f = MsgService.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(service.get());
        SpManager.setHasLogin(false);
        service.destroy();
        for (int i = 0; i < 10; i++) {
            client.dispatcher().cancelAll();
            Screens.idle(200);
        }
        Field t = MsgService.class.getDeclaredField("mTimer");
        t.setAccessible(true);
        if (t.get(null) != null) {
            ((Timer) t.get(null)).cancel();
            t.set(null, null);
        }
    }

    /** A text chat to 林同学 (uid 1000) from the given user, as newmsg/ hands it out, for the server to store. */
    static String chatToLin(String id, String content, int fromUid, String fromName) {
        return "{\"to\":1000,\"id\":\"" + id + "\",\"addtime\":\"" + now()
                + "\",\"type\":1,\"data_type\":1,\"content\":\"" + content + "\",\"sinfo\":{\"uid\":" + fromUid
                + ",\"name\":\"" + fromName + "\"},\"rinfo\":{\"uid\":1000,\"name\":\"林同学\"}}";
    }

    /** A message time as the server writes it (seconds with a fraction). */
    static String now() {
        return String.format(java.util.Locale.US, "%.3f", System.currentTimeMillis() / 1000.0);
    }
}
