/*
 * Checks the about screen and the web page screen under Robolectric. The about test reads the
 * version text and checks that the contact item copies an id to the clipboard and that the phone
 * item starts a dial intent. It then opens the privacy item and checks the web view's loaded URL.
 * The offline test clears the active network before start, so the page shows its retry view and
 * loads nothing; it then restores the saved network and taps retry, which loads the URL and hides
 * the retry view.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page (version, links, contact) and the web page viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndWebPageTest {

    @Test
    public void aboutShowsVersionAndOpensPrivacyPage() throws Exception {
        AppServer.get();
        Screens.agreedAndGranted();
        Activity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertTrue(Screens.texts(about).contains("版本号：3.1.3"));

        about.findViewById(R.id.about_us_tv_wechat).performClick();
        // Idles briefly before reading the clipboard that the click writes.
        Screens.idle(50);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_contact_01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        about.findViewById(R.id.about_us_tv_phone).performClick();
        // The dial intent is captured as started rather than carried out, so its action and tel:
        // data can be inspected.
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        about.findViewById(R.id.about_yinsi_layout).performClick();
        // Starts the captured page intent so that its WebView loads the privacy URL.
        Activity page = Screens.start(Screens.nextStarted());
        assertEquals("https://h5.app.example/page/index/104",
                shadowOf((WebView) page.findViewById(R.id.bridge_web_view)).getLastLoadedUrl());
    }

    @Test
    public void offlinePageWaitsForRetry() throws Exception {
        AppServer.get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://h5.app.example/page/index/107").putExtra("title", "服务使用协议"));
        WebView web = page.findViewById(R.id.bridge_web_view);
        assertTrue(Screens.texts(page).contains("服务使用协议"));
        // Nothing is loaded while offline, yet the title extra is still shown.
        assertNull(shadowOf(web).getLastLoadedUrl());
        View retry = page.findViewById(R.id.unavaiable_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before this click because the click is expected to load the page
        // and hide the retry view.
        retry.performClick();
        assertEquals("https://h5.app.example/page/index/107", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
