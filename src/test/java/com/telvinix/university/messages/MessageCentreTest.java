/*
 * With MsgService running, waits until the local database holds conversation group_101, then
 * builds MessageActivity and checks that it shows the class name and its last message. A chat c-1
 * from 1008 added to the server must appear live. Deleting that row must drop c-1 from the
 * server's messages for 1000 and conversation 1000-1008 from the database. Tapping the group row
 * must open ChatActivity2 for group_101 with target 101. The service is stopped in finally.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.ChatActivity2;
import com.telvinix.university.ui.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/** The message centre lists the columns and conversations, takes new chats live, removes one (chatremove/). */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Test
    public void messageCentreShowsConversationsAndRemovesOne() throws Exception {
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        ServiceController<MsgService> service = MessageSteps.startMsgService();
        try {
            // The screen is built only once the database holds the group, so its first list
            // already includes it.
            assertTrue(Screens.until(() -> db.queryConversationById("group_101") != null));
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
            Screens.idle(200);
            String texts = Screens.texts(screen).toString();
            assertTrue(texts, texts.contains("心理学2101班") && texts.contains("同学们好，本周作业已发布"));

            server.addMessage(MessageSteps.chatToLin("c-1", "作业写完了吗", 1008, "郑同学"));
            assertTrue(Screens.until(() -> Screens.texts(screen).contains("作业写完了吗")));
            // c-1 must be listed under 1000, the same id list the deletion below must no longer
            // contain.
            assertTrue(server.messageIds(1000).contains("c-1"));

            row(screen, "郑同学").findViewById(R.id.btnDelete).performClick();
            assertTrue(Screens.until(() -> !Screens.texts(screen).contains("郑同学")));
            assertFalse(server.messageIds(1000).contains("c-1"));
            assertNull(db.queryConversationById("1000-1008"));

            // The click goes to room_list_layout inside the row, not to the row, since the row
            // also holds the delete button.
            row(screen, "心理学2101班").findViewById(R.id.room_list_layout).performClick();
            Intent chat = Screens.nextScreen();
            assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
            assertEquals("group_101 101 心理学2101班", chat.getStringExtra("conversation_id") + " "
                    + chat.getIntExtra("chat_target_id", 0) + " " + chat.getStringExtra("chat_title"));
        } finally {
            MessageSteps.stop(service);
        }
    }

    /**
     * Same lookup as in FollowListsTest but on fragment_message_recycler: laid-out children only,
     * failing with the list's texts.
     */
    static View row(android.app.Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.fragment_message_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }
}
