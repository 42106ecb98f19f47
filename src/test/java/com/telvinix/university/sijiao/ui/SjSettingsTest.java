/*
 * One flow for the assistant. After the home loads, the local lock flag is set to true, and
 * settings is opened from the popup menu's fourth entry. Turning the lock switch off must hide the
 * reset row, store false locally and set pwdSwitch to 0 for user 1003 on the server. The rating
 * row then starts a market intent, about and feedback start their screens, and the privacy row
 * shows a dialog that its ok button closes.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AboutActivity;
import com.telvinix.university.ui.FeedbackActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The assistant's settings from the home's popup menu: the lock switched off on the server, rating, about, feedback, privacy. */
@RunWith(RobolectricTestRunner.class)
public class SjSettingsTest {

    @Test
    public void lockOffAndEachRow() throws Exception {
        StubServer server = AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        assertTrue(Screens.until(() -> home.result != null));
        // The flag is set after the home has loaded and before settings opens, so settings starts
        // with the lock on and shows the reset row.
        SpManager.putBoolean("lock", true);   // as after the lock was set on this install
        home.dashCircle.items.get(0).performClick();
        Screens.idle(100);
        RecyclerView menu = home.myBlurPopWin.mPopupWindow.getContentView().findViewById(R.id.gridview);
        menu.getChildAt(3).performClick();
        Activity settings = Screens.start(Screens.nextScreen());
        View reset = settings.findViewById(R.id.sj_reset_lock_screen_layout);
        assertEquals(View.VISIBLE, reset.getVisibility());

        settings.findViewById(R.id.sj_lock_switch).performClick();
        assertTrue(Screens.until(() -> reset.getVisibility() == View.GONE));
        // The default passed is true, so reading false proves a false value was stored, not that
        // the key is missing.
        assertFalse(SpManager.getBoolean("lock", true));
        // 1003 is the assistant's uid, the same uid that appears in the survey URL in the surveys
        // tests.
        assertEquals(0, server.user(1003).get("pwdSwitch").getAsInt());

        settings.findViewById(R.id.sj_account_signature_layout).performClick();
        Intent market = Screens.nextStarted();
        assertEquals("market://details?id=com.telvinix.university", market.getDataString());
        // rows and screens are parallel arrays: row i must start screens[i].
        int[] rows = {R.id.sj_account_about_layout, R.id.sj_user_about_layout};
        Class<?>[] screens = {AboutActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
        settings.findViewById(R.id.sj_account_yinsi_layout).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(privacy.getWindow().getDecorView()).contains("如需注销账号，请联系客服，我们将在核实身份后为您办理。"));
        privacy.findViewById(R.id.ok_button_tv).performClick();
        // The ok button must close the privacy dialog.
        assertFalse(privacy.isShowing());
    }
}
