/*
 * Two Robolectric tests check that the app follows what the stub server answers when it refuses a
 * request. A chat message to an unknown user id brings back the server's refusal as a toast. The
 * message stays in the local database marked with send state 2, and the server records no "msg-"
 * id for that user. A conversation whose removal the server refuses stays both in the message
 * centre list and in the local database. Each test gets the stub server first, then the database
 * handle, then signs in, and only then drives a screen.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.ui.ChatActivity2;
import com.telvinix.university.ui.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Refusals the message jobs rest on: the server's answer decides, the app keeps its state. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @Test
    public void messageToUnknownUserIsRefusedAndMarkedFailed() throws Exception {
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        // Opens the chat on target id 9999 under conversation id "1000-9999", the same id the
        // database query below reads back.
        ChatActivity2 chat = (ChatActivity2) Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity2.class)
                .putExtra("type", 1).putExtra("chat_target_id", 9999)
                .putExtra("conversation_id", "1000-9999").putExtra("chat_title", "无此人"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // Screens.until keeps polling and returns whether the condition came true, so this passes
        // only once the refusal toast has been shown.
        assertTrue(Screens.until(() -> "用户不存在".equals(Screens.lastToast())));
        // The unsent message is still kept locally, as the first row of this conversation, and
        // send state 2 is the mark it gets after the refusal.
        assertEquals(2, db.queryAllChatMsg("1000-9999").get(0).getSendState());
        // No id of the "msg-" form was recorded for user 9999 on the server, so the refused send
        // left nothing stored there.
        assertTrue(server.messageIds(9999).stream().noneMatch(id -> id.startsWith("msg-")));
    }

    @Test
    public void removingAConversationTheServerRefusesKeepsIt() throws Exception {
        AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        // Inserts the conversation straight into the local chat list, so the message centre has a
        // row to delete that the server then refuses.
        ChatList chat = new ChatList();
        chat.setUId(1000);
        chat.setType(4);
        chat.setTargetUid(1005);
        chat.setConvertsationId("1000-1005");
        chat.setTitle("周见习");
        chat.setContent("你好");
        chat.setTime("1610000000");
        db.insertToChatList(chat);
        // The screen is built after the insert, so its list loads this row; the idle below gives
        // it time to bind.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Screens.idle(200);
        MessageCentreTest.row(screen, "周见习").findViewById(R.id.btnDelete).performClick();
        assertTrue(Screens.until(() -> "会话不存在".equals(Screens.lastToast())));
        // After the refusal the row is still on screen and still in the database under its
        // conversation id.
        assertTrue(Screens.texts(screen).contains("周见习"));
        assertEquals("周见习", db.queryConversationById("1000-1005").getTitle());
    }
}
