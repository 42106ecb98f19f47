/*
 * Boots the app under Robolectric, checks its Application class, then drives the splash screen's
 * clock by hand to see that it routes to the sign-in page and that this page shows both entry
 * buttons.
 */
package com.telvinix.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a fresh install the splash routes to the sign-in page after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallRoutesFromSplashToSignIn() throws Exception {
        AppServer.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BbylApplication);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // waitFor moves the looper's clock without real waiting, so the empty check after one
        // second shows the splash has not routed early.
        Screens.waitFor(1000);
        assertEquals(null, Screens.nextStarted());
        Screens.waitFor(1000);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Screens.start(next);
        assertTrue(Screens.texts(login).contains("手机号登录"));
        assertTrue(Screens.texts(login).contains("无登录进入"));
    }
}
