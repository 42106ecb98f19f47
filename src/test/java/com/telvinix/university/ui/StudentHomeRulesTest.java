/*
 * Checks home screen rules for a guest and for a signed-in student of team 102. A guest gets no
 * welcome, no badge, no message-service broadcast, and a toast instead of a profile. The homework
 * badge counts only open and overdue tasks. A newer published version raises the update prompt.
 * The welcome dialog stops appearing once confirmed. The version tests publish through a shared
 * helper and restore the seeded version in finally, so later tests are unaffected.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Student home rules: guest home, which tasks the badge counts, the version prompt, the one-time welcome. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeRulesTest {

    @Test
    public void guestHomeHasNoAccountParts() throws Exception {
        AppServer.get();
        Screens.agreedAndGranted();
        // The guest path starts from the login screen's skip link, so the home opens as it would
        // without an account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.idle(500);
        login.findViewById(R.id.txt_without_login).performClick();
        MainActivity home = (MainActivity) Screens.start(Screens.nextStarted());
        Screens.idle(1000);

        assertNull(StudentHomeTest.welcome(home));
        assertEquals(View.GONE, StudentHomeTest.badge(home, 2).getVisibility());
        // No broadcast with the message service action may have been sent for a guest.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telvinix.university.msgservice".equals(i.getAction())));
        home.rlHead.performClick();
        // The header tap starts nothing for a guest; the toast's custom view carries the message
        // instead.
        assertNull(Screens.nextStarted());
        assertEquals("您还没有登录",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    @Test
    public void badgeCountsOpenAndOverdueTasksOnly() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000024"));
        // team 102: overdue (3), done (4), submitted (2), open (1)
        assertTrue(Screens.until(() -> StudentHomeTest.badge(home, 2).getVisibility() == View.VISIBLE));
        // Of the four tasks listed, only the overdue and the open one count, giving 2; the done
        // and submitted tasks are left out.
        assertEquals("2", StudentHomeTest.badge(home, 2).getText().toString());
    }

    @Test
    public void newerVersionIsOfferedAndCanBeDeferred() throws Exception {
        try {
            Fragment prompt = updatePromptFor("3.2.0");
            prompt.getView().findViewById(R.id.dialog_btn_cancel).performClick();
            Screens.idle(100);
            // Cancel only defers the update: the prompt must no longer be visible afterwards.
            assertFalse(prompt.isVisible());
        } finally {
            // Restores the seeded version even when the prompt never appeared.
            AppServer.get().publishVersion("3.1.3");
        }
    }

    @Test
    public void newerVersionWithTwoDigitPartIsOffered() throws Exception {
        try {
            // 3.1.10 was compared as text with the app's 3.1.3, so no update was offered
            updatePromptFor("3.1.10");
        } finally {
            AppServer.get().publishVersion("3.1.3");
        }
    }

    /** The server publishes the version; signed in, the home offers it in its update prompt. */
    private static Fragment updatePromptFor(String version) throws Exception {
        AppServer.get().publishVersion(version);
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000024"));
        // The prompt is found by its fragment tag and is waited for, since it appears only after
        // the version answer.
        assertTrue(Screens.until(() -> home.getSupportFragmentManager().findFragmentByTag("version") != null));
        Fragment prompt = home.getSupportFragmentManager().findFragmentByTag("version");
        // The prompt must name exactly the published version, so a prompt for any other version
        // fails.
        assertTrue(Screens.texts(prompt.getView()).contains("版本号：" + version));
        return prompt;
    }

    @Test
    public void welcomeIsShownUntilConfirmed() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000024"));
        assertTrue(Screens.until(() -> StudentHomeTest.welcome(home) != null));
        Fragment welcome = StudentHomeTest.welcome(home);
        // Confirming the welcome is the step that has to be remembered.
        welcome.getView().findViewById(R.id.dialog_btn_ok).performClick();
        Screens.idle(100);
        assertFalse(welcome.isVisible());

        // A second MainActivity built after confirmation, given a second of idle time, must not
        // show the welcome again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(1000);
        assertNull(StudentHomeTest.welcome(again));
    }
}
