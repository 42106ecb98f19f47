package com.telvinix.university.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AccountActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.ui.MobileLoginActivity;
import com.telvinix.university.ui.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: sign in as a user would, open the account screens, tap by text. */
final class AccountSteps {
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AccountSteps() {
    }

    /** Starts the screen the intent names, as the system would, and keeps it to close later. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, c);
        Screens.idle(300);
        return c.get();
    }

    /** Destroys the screens these steps opened, so none stays subscribed to the shared EventBus. */
    static void closeAll() {
        for (ActivityController<? extends Activity> c : opened) {
            Screens.destroy(c);
        }
        opened.clear();
    }

    /**
     * As a user who granted the app's permissions: phone login
     * (mobilelogin/, cardinfo/) to the role-4 home, which stores the profile in the DB.
     */
    static Activity signInToHome(String phone) throws Exception {
        AppServer.get();
        Screens.agreedAndGranted();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        login.findViewById(R.id.phone_login_btn).performClick();
        Screens.idle(500);
        Screens.waitFor(300);
        Screens.idle(500);
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Activity main = start(home);
        Screens.idle(500);
        return main;
    }

    /** Home popup "set" → SettingActivity → the given row → the screen it opens. */
    static Activity fromSettings(Activity home, int row) throws Exception {
        Activity setting = start(new Intent(home, SettingActivity.class));
        setting.findViewById(row).performClick();
        return start(Screens.nextStarted());
    }

    static AccountActivity openAccount(Activity home) throws Exception {
        return (AccountActivity) fromSettings(home, R.id.setting_item_card);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.idle(100);
    }

    /** Taps the item with this text in the dialog shown last (menus, pickers, alerts). */
    static void tapInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
        Screens.idle(100);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Text of the app's last toast (IToast shows a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle(100);
    }

    /** The last activity the app started for a result with this action (gallery, crop). */
    static Intent startedForResult(Activity a, String action) {
        Intent found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) found = next.intent;
        }
        return found;
    }

    /** Avatar row → gallery → a photo → the crop returns it: the app then uploads it. */
    static void avatarFromGallery(AccountActivity a) throws Exception {
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File picked = new File(a.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(a, R.id.account_avatar_layout);
        tapInDialog("从相册选照片");
        Intent gallery = startedForResult(a, Intent.ACTION_PICK);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = startedForResult(a, "com.android.camera.action.CROP");
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Screens.idle(2000);
    }
}
