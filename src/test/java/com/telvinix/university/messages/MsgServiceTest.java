/*
 * Tests of the message service, started the way the app starts it through MessageSteps. After
 * sign-in it pulls what the stub server already holds into the local database: a group
 * conversation and a system message. A chat added to the server later still reaches the database
 * without a restart. It is stored both as a conversation keyed "1000-<sender uid>" and as a
 * message under its own id. The second test makes the server fail the next long poll once and
 * checks that a message added afterwards still arrives. Each test stops the service in a finally
 * block, so it is stopped even when an assertion fails.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvinix.university.AppServer;
import com.telvinix.university.MsgService;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/** The message service pulls newmsg/, stores chats and system messages, and wakes on the long poll. */
@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

    @Test
    public void servicePullsStoredMessagesAndWakesForNewOnes() throws Exception {
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        ServiceController<MsgService> service = MessageSteps.startMsgService();
        try {
            // The group conversation appearing marks the end of the first pull; its content is the
            // latest line of that group.
            assertTrue(Screens.until(() -> db.queryConversationById("group_101") != null));
            assertEquals("同学们好，本周作业已发布", db.queryConversationById("group_101").getContent());
            assertEquals("欢迎加入心理学在线大学", db.queryAllSystemMsg().get(0).getText());

            // Added only after the first pull, so only a later fetch by the running service can
            // bring it in.
            server.addMessage(MessageSteps.chatToLin("t-1", "周末有空吗", 1004, "孙老师"));
            assertTrue(Screens.until(() -> db.queryConversationById("1000-1004") != null));
            ChatList chat = db.queryConversationById("1000-1004");
            // Title, content and unread count are joined into one string so a failure shows all
            // three; one new message gives a count of 1.
            assertEquals("孙老师 周末有空吗 1", chat.getTitle() + " " + chat.getContent() + " " + chat.getNewMsgCount());
            assertEquals("周末有空吗", db.queryChatMsg("t-1").getContent());
        } finally {
            MessageSteps.stop(service);
        }
    }

    @Test
    public void serviceKeepsDeliveringAfterTheLongPollFailsOnce() throws Exception {
        // Without the retry, one HTTP 500 on the long poll and the user gets no new message until the app restarts.
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        ServiceController<MsgService> service = MessageSteps.startMsgService();
        try {
            assertTrue(Screens.until(() -> db.queryConversationById("group_101") != null));
            // The failure is armed before the message is added, so the poll that would report it
            // is the one that fails, and the message can only arrive if the service polls again.
            server.failNextSub();
            server.addMessage(MessageSteps.chatToLin("t-2", "明天见", 1006, "吴双"));
            // Waits on the message id itself, then checks that the conversation for sender 1006
            // carries its text.
            assertTrue(Screens.until(() -> db.queryChatMsg("t-2") != null));
            assertEquals("明天见", db.queryConversationById("1000-1006").getContent());
        } finally {
            MessageSteps.stop(service);
        }
    }
}
