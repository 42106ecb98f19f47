/*
 * Drives the sign-in screen under Robolectric against the stub server, in three steps that depend
 * on one another. Opening the screen must store a token that the server reports as owned by 0. The
 * agreement link's span must open WebViewActivity with the protocol URL. The guest entry must open
 * the home, finish the sign-in screen and save a guest name without marking a login.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The sign-in page fetches a token on open, links to the agreement, and lets a guest in. */
@RunWith(RobolectricTestRunner.class)
public class SignInPageTest {

    @Test
    public void signInPageGetsTokenShowsAgreementAndLetsGuestIn() throws Exception {
        StubServer server = AppServer.get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The token fetch runs after setup, so the test first waits for SpManager to hold a
        // non-empty token. Only then can it ask the stub server who owns that token.
        assertTrue(Screens.idleUntil(() -> !SpManager.getToken().isEmpty(), 5000));
        assertEquals(Integer.valueOf(0), server.tokenOwner(SpManager.getToken()));

        TextView protocol = login.findViewById(R.id.login_protocol_txt);
        Spanned text = (Spanned) protocol.getText();
        // Takes the first ClickableSpan over the whole text. The next assertion checks that the
        // span's start-to-end range covers exactly the bracketed agreement title, so a span on any
        // other text fails it.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《服务使用协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calling onClick on the span is how a tap on the link is reproduced. The intent it starts
        // is then read back from Screens.nextScreen.
        link.onClick(protocol);
        Intent page = Screens.nextScreen();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.campus-app.example/protocol", page.getStringExtra("url"));

        // Besides opening MainActivity, the guest entry must finish the sign-in screen. The saved
        // flags must also show no login together with the guest name.
        login.findViewById(R.id.txt_without_login).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(SpManager.getHasLogin());
        assertEquals("游客", SpManager.getSavedName());
    }
}
