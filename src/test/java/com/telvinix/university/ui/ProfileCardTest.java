/*
 * Checks the profile card screen for two cases, both signed in as user 1000. A classmate's card,
 * opened by uid, shows the server's profile fields, and its ask button starts a chat with matching
 * extras. The student's own card, opened from the home header, hides that button.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A classmate's card from cardinfo/, its chat button; one's own card has none. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {

    @Test
    public void classmateCardOpensChat() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Activity card = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChatFriendDetailInfoActivity.class)
                .putExtra("uid", 1006));
        // The result of until is not asserted here; the containsAll check right after fails if the
        // name never appeared.
        Screens.until(() -> Screens.texts(card).contains("吴双"));
        assertTrue(Screens.texts(card).containsAll(java.util.Arrays.asList("吴双", "女", "广东省-深圳市", "心理学2101班", "2021006")));

        card.findViewById(R.id.layout_friend_detail_header_ask).performClick();
        Intent chat = Screens.nextStarted();
        assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals(1006, chat.getIntExtra("chat_target_id", 0));
        assertEquals("吴双", chat.getStringExtra("chat_title"));
        // The conversation id joins the signed-in uid 1000 and the target uid 1006 with a hyphen.
        assertEquals("1000-1006", chat.getStringExtra("conversation_id"));
    }

    @Test
    public void ownCardHasNoChatButton() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000004"));
        home.rlHead.performClick();
        Activity card = Screens.start(Screens.nextStarted());
        Screens.until(() -> Screens.texts(card).contains("林同学"));
        // INVISIBLE rather than GONE is expected, so the button keeps its space in the header
        // layout.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.layout_friend_detail_header_ask).getVisibility());
    }
}
