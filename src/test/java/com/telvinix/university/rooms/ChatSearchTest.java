/*
 * Two tests of the room chat search, both signed in with the same phone number. Each first opens
 * room 201's chat and waits for a known message, so the chat has synced before the search screen
 * is built for target 201. The keyword test types a word, expects exactly one result, and checks
 * that tapping it opens the history screen anchored at "room-s3". That screen must show the found
 * message but not an unrelated one. The member test goes through the member list to one member and
 * checks that the intent carries user id 1004. The screen it opens must show that member's message
 * but not another one.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJViewHistoryChatActivity;
import com.telvinix.university.sijiao.ui.SjChatSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the room's chat has synced, the hub's search finds a text message and opens the past chat at it. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {

    @Test
    public void keywordFindsMessageAndOpensIt() throws Exception {
        AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        // Seeing this message is the signal that the chat has synced; the search below relies on
        // that.
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "上次的作业完成了吗") != null));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjChatSearchActivity.class);
        intent.putExtra("chat_target_id", 201);
        // Built directly with Robolectric and the target id, rather than through the chat screen.
        SjChatSearchActivity search = Robolectric.buildActivity(SjChatSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_tags)).setText("作业");
        RecyclerView results = search.findViewById(R.id.recycle_search_list);
        // Waits for the first result, then idles so any later results could also arrive before the
        // count is checked.
        assertTrue(Screens.until(() -> results.getChildCount() > 0));
        Screens.idle(300);
        // Exactly one row: the keyword must not match any other message in the room.
        assertEquals(1, results.getChildCount());

        results.getChildAt(0).performClick();
        Intent past = Screens.nextScreen();
        assertEquals(SJViewHistoryChatActivity.class.getName(), past.getComponent().getClassName());
        // The history screen is told which message to open at through this anchor id.
        assertEquals("room-s3", past.getStringExtra("history_anchor"));
        Activity history = Screens.start(past);
        assertTrue(Screens.until(() -> Screens.texts(history).contains("上次的作业完成了吗")));
        // A message from elsewhere in the chat is absent, so the history shows the part around the
        // anchor and not the whole chat.
        assertFalse(Screens.texts(history).contains("最近睡眠不太好"));
    }

    @Test
    public void memberSearchShowsTheirMessages() throws Exception {
        AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "上次的作业完成了吗") != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjChatSearchActivity.class);
        intent.putExtra("chat_target_id", 201);
        SjChatSearchActivity search = Robolectric.buildActivity(SjChatSearchActivity.class, intent).setup().get();
        search.findViewById(R.id.tv_search_member).performClick();
        // The member tap opens the member list, which is started here from the intent it produced.
        Activity members = Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> RoomSteps.text(members, "孙老师") != null));

        View cell = RoomSteps.text(members, "孙老师");
        // The text view has no click listener of its own, so the walk climbs parents to the first
        // view that does; it fails once it reaches a parent that is not a View.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent intentMember = Screens.nextScreen();
        // A missing extra would read as 0, so this proves the member's id was passed.
        assertEquals(1004, intentMember.getIntExtra("USR_ID", 0));
        Activity found = Screens.start(intentMember);
        assertTrue(Screens.until(() -> Screens.texts(found).contains("上次的作业完成了吗")));
        // Only the chosen member's messages are listed, so another member's line must be absent.
        assertFalse(Screens.texts(found).contains("最近睡眠不太好"));
    }
}
