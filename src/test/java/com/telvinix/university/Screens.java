package com.telvinix.university;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared by the start command and the tests: run the main looper, follow started screens, show them. */
public final class Screens {
    private Screens() {
    }

    /**
     * Destroys a screen a test opened. The home is closed as the logout closes it: destroyed
     * otherwise, it ends the process.
     */
    public static void destroy(ActivityController<? extends Activity> c) {
        if (c.get() instanceof MainActivity) {
            try {
                Field logOut = MainActivity.class.getDeclaredField("isLogOut");
                logOut.setAccessible(true);
                logOut.setBoolean(c.get(), true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        c.pause().stop().destroy();
    }

    /** Runs the main looper for the given time, letting background (network) threads post back meanwhile. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Advances the main looper's clock, as the user waiting on a screen would. */
    public static void waitFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would, and returns it resumed. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return open(intent).get();
    }

    /**
     * As {@link #start}, but returns the controller, for a screen whose countdown must stop when it leaves
     * the front: the system pauses and destroys it then, Robolectric never does.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        idle(300);
        return screen;
    }

    /** Every visible, non-empty text on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the screen into a PNG under target/screens/. */
    public static File capture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Prints the screen's texts and writes its PNG. */
    public static void show(Activity activity, int index) throws Exception {
        String name = index + "-" + activity.getClass().getSimpleName();
        System.out.println("== Screen " + name);
        for (String t : texts(activity)) System.out.println("   " + t.replace('\n', ' '));
        System.out.println("   (screenshot " + capture(activity, name).getPath() + ")");
    }

    /**
     * Lets time pass (the main looper's clock moves with the real one, network threads post back
     * meanwhile) until the condition holds or the time is up.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    /** True once the app has started another screen of its own (system requests are dropped). */
    public static boolean started() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity() != null;
    }

    /** The next screen of its own the app started, or null. */
    public static Intent nextScreen() {
        return started() ? nextStarted() : null;
    }

    /** Signs in on the phone login screen as a user would and returns the screen the app routes to. */
    public static Intent phoneLogin(String mobile) {
        Activity screen = Robolectric.buildActivity(com.telvinix.university.ui.MobileLoginActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.phone_edit)).setText(mobile);
        screen.findViewById(R.id.phone_login_btn).performClick();
        idleUntil(Screens::started, 5000);
        return nextScreen();
    }

    /** The text of the latest toast (the app's own toast layout or a plain one), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Hands one photo back to the screen that opened the image picker, as the picker would. */
    public static void pickPhoto(Activity screen) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File f = new File(screen.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(f.getPath());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** As on an earlier start: the privacy agreement accepted and the permissions granted. */
    public static void agreedAndGranted() {
        com.telvinix.university.utils.SpManager.saveisAgreen(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Signs in through the phone-login screen (after {@link #agreedAndGranted()}) and returns the
     * screen it then starts; the prefs are left as that screen leaves them.
     */
    public static Intent signIn(String mobile) {
        agreedAndGranted();
        return phoneLogin(mobile);
    }

    /** Every visible, non-empty text under a view (a dialog's or popup's content), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Runs the main looper until the condition holds (server answers arrive meanwhile), at most 5 s. */
    public static boolean until(java.util.function.BooleanSupplier condition) {
        return idleUntil(condition, 5000);
    }

    /** Runs, as the system would, the services of the given class the app has started so far (others are dropped). */
    public static int runServices(Class<? extends android.app.Service> cls) {
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(cls, i).create().startCommand(0, ++n);
            }
        }
        return n;
    }
}
