/*
 * Checks both ways a session ends: the settings logout button and a token the server has expired.
 * Each test signs in by phone, triggers the logout path and waits up to 5000 of idling for a new
 * screen. It expects the sign-in activity, the old screen finishing and the saved login flag
 * cleared. The settings path also checks that the server dropped the token and that the saved uid
 * and phone were reset.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

import stubserver.StubServer;

/** Logging out (logout/ from the settings, or a LogOutEvent) ends the session and shows the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutFromSettingsEndsSession() throws Exception {
        StubServer server = AppServer.get();
        Screens.phoneLogin("13800000004");
        // The token is read before logout so the server can be asked afterwards whether it still
        // has an owner.
        String token = SpManager.getToken();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(Screens.idleUntil(Screens::started, 5000));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // A null owner means the server no longer maps the old token to any user.
        assertNull(server.tokenOwner(token));
        assertFalse(SpManager.getHasLogin());
        assertEquals(0, SpManager.getSavedUid());
        assertEquals("", SpManager.getRegisterPhone());
    }

    @Test
    public void expiredTokenSendsHomeScreenBackToSignIn() throws Exception {
        StubServer server = AppServer.get();
        Intent home = Screens.phoneLogin("13800000004");
        // 1000 is the uid this phone signs in as, per PhoneLoginTest; expiring its tokens before
        // the home starts means the home's first request meets an expired token.
        server.expireTokens(1000);
        Activity main = Screens.start(home);
        assertTrue(Screens.idleUntil(Screens::started, 5000));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("登录已失效，请重新登录", Screens.lastToast());
        assertFalse(SpManager.getHasLogin());
    }
}
