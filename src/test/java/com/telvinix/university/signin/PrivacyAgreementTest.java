/*
 * Checks the privacy agreement dialog shown by screens after the sign-in page. guestHome opens the
 * sign-in page, confirms no agreement is shown there, takes the without-login entry and starts the
 * next screen. privacyDialog then finds the agreement among the shown dialogs by its content view.
 * Accepting stores the choice, so a later settings screen shows no dialog. Refusing finishes the
 * home screen and stores nothing.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.SettingActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BaseActivity screens show the privacy agreement until it is accepted; refusing closes the app. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    /** The guest's first screen after the sign-in page (which itself asks nothing). */
    private static Activity guestHome() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The check runs before the guest entry is tapped, so any dialog found here would come
        // from the sign-in page itself.
        assertNull(privacyDialog());
        login.findViewById(R.id.txt_without_login).performClick();
        return Screens.start(Screens.nextScreen());
    }

    private static Dialog privacyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is still showing and holds the content text view, so
            // closed or unrelated dialogs shown earlier are skipped.
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_content) != null) return d;
        }
        return null;
    }

    @Test
    public void acceptedAgreementIsStoredAndNotAskedAgain() throws Exception {
        AppServer.get();
        guestHome();
        Dialog agreement = privacyDialog();
        String text = ((TextView) agreement.findViewById(R.id.tv_dialog_content)).getText().toString();
        assertTrue(text.contains("《服务使用协议》和《隐私协议》"));
        // The OK button must both close the dialog and store the acceptance flag.
        agreement.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SpManager.isAgreePricacy());

        Robolectric.buildActivity(SettingActivity.class).setup();
        // A new screen built after acceptance must show no agreement, which proves the stored flag
        // is read.
        assertNull(privacyDialog());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() throws Exception {
        AppServer.get();
        Activity home = guestHome();
        privacyDialog().findViewById(R.id.tv_dialog_cancle).performClick();
        // The home screen finishing is how the app closing shows up in this test.
        assertTrue(home.isFinishing());
        assertFalse(SpManager.isAgreePricacy());
    }
}
