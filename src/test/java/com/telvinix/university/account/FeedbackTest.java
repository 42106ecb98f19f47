/*
 * Signs in, opens the feedback screen from the settings, submits a suggestion and checks the
 * toast, the cleared input and the entry the test server stored.
 */
package com.telvinix.university.account;

import static com.telvinix.university.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Feedback typed on FeedbackActivity (opened from the settings) reaches the server's feedback/. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void sendsFeedbackFromSettings() throws Exception {
        AppServer.get();
        Activity f = fromSettings(signInToHome("13800000004"), R.id.setting_feedback_group);
        assertTrue(f instanceof FeedbackActivity);
        type(f, R.id.suggest_text, "希望增加夜间模式");
        click(f, R.id.suggest_btn_submit);
        Screens.idle(500);

        assertEquals("我们已收到您的投诉建议", toast());
        // After a successful send the input is emptied.
        assertEquals("", text(f, R.id.suggest_text));
        List<JsonObject> stored = AppServer.get().feedbacks();
        // The newest stored entry is read, since the server's list may hold feedback from earlier
        // tests.
        JsonObject last = stored.get(stored.size() - 1);
        // User 1000 is the account that phone 13800000004 signs in as.
        assertEquals(1000, last.get("uid").getAsInt());
        assertEquals("希望增加夜间模式", last.get("content").getAsString());
    }
}
