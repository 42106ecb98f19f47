/*
 * Covers the settings screen for a signed-in student, for a user with the screen lock on, and for
 * a guest. The first test plants a 2 MiB file in the app cache and checks the size label before
 * and after clearing. It then clicks each entry and checks which activity starts. The second turns
 * the lock off and checks the view, the local preference and the server's user record. The third
 * checks the guest's sign-in button and that the account row leads to login.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.lock.PhoneNumberVerifyActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings clears the cache, opens the lock, account, feedback and about screens; lock off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsClearsCacheAndOpensItsEntries() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cover.jpg");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // Setting a new file's length to 2 * 1024 * 1024 = 2097152 bytes makes it 2 MiB
            // without writing data, which the screen shows as 2.00 M.
            f.setLength(2 * 1024 * 1024);
        }
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        TextView size = settings.findViewById(R.id.setting_cache_size);
        assertEquals("2.00 M", size.getText().toString());
        settings.findViewById(R.id.setting_cache_group).performClick();
        // Both checks run right after the click with no idle, so the clear has to finish within
        // the click itself.
        assertEquals("0.00 M", size.getText().toString());
        assertFalse(cached.exists());

        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.btn_logout)).getText().toString());
        settings.findViewById(R.id.sj_lock_switch).performClick();
        Intent lock = Screens.nextStarted();
        assertEquals(PhoneNumberVerifyActivity.class.getName(), lock.getComponent().getClassName());
        // optType 1 is the value this user's switch tap passes to the phone verification screen.
        assertEquals(1, lock.getIntExtra("optType", 0));
        settings.findViewById(R.id.account_cancel_layout).performClick();
        // Tapping the account-cancel row must show a dialog, and its OK button dismisses it.
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.ok_button_tv).performClick();
        assertFalse(tip.isShowing());
        // The two arrays are parallel: the row id at index i must start the activity class at the
        // same index.
        int[] rows = {R.id.setting_item_card, R.id.setting_feedback_group, R.id.account_about_layout};
        Class<?>[] screens = {AccountActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void switchingTheLockOffTellsTheServer() throws Exception {
        AppServer.get();
        Screens.signIn("13800000024");
        // The preference is set before the screen is built, so it starts locked with the reset row
        // visible.
        SpManager.putBoolean("lock", true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View reset = settings.findViewById(R.id.sj_reset_lock_screen_layout);
        assertEquals(View.VISIBLE, reset.getVisibility());
        settings.findViewById(R.id.sj_lock_switch).performClick();
        assertTrue(Screens.until(() -> reset.getVisibility() == View.GONE));
        // The default passed is true, so a missing key would fail; only a stored false passes.
        assertFalse(SpManager.getBoolean("lock", true));
        // User 1008 is the account behind this sign-in; pwdSwitch 0 on the server shows the
        // switch-off was sent.
        assertEquals(0, AppServer.get().user(1008).get("pwdSwitch").getAsInt());
    }

    @Test
    public void guestGetsSignInInsteadOfAccount() throws Exception {
        AppServer.get();
        // There is no sign-in here, only the agreement and permissions, so the screen sees a
        // guest.
        Screens.agreedAndGranted();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("前往登录", ((TextView) settings.findViewById(R.id.btn_logout)).getText().toString());
        settings.findViewById(R.id.setting_item_card).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
