/*
 * Runs a one-to-one chat against the stub server with MsgService started and the local DbManager
 * as shared state. A seeded message h-1 from 1001 must reach the database before ChatActivity2
 * opens on conversation 1000-1001, so the history shows it. Sending text must put an id starting
 * "msg-" on the server, store it as the second message and clear the box. Long-press menus then
 * copy h-1 to the clipboard and recall the sent message, which must vanish from server, screen and
 * database. Last, the first emoji on the panel's first page must fill the box, and the finally
 * block stops the service even when an assertion fails.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.telvinix.university.AppServer;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.rooms.RoomSteps;
import com.telvinix.university.ui.ChatActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubserver.StubServer;

/** A one-to-one chat shows the stored history, sends text through sendmsg/; a long-press copies or recalls (msgrecall/); an emoji picked in the panel goes into the text. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatShowsHistorySendsCopiesAndRecalls() throws Exception {
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        server.addMessage(MessageSteps.chatToLin("h-1", "请问课程怎么退款", 1001, "王客服"));
        ServiceController<MsgService> service = MessageSteps.startMsgService();
        try {
            // Opening the chat before the service has stored h-1 would show an empty history.
            assertTrue(Screens.until(() -> db.queryChatMsg("h-1") != null));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity2.class)
                    .putExtra("type", 1).putExtra("chat_target_id", 1001)
                    .putExtra("conversation_id", "1000-1001").putExtra("chat_title", "王客服");
            ChatActivity2 chat = (ChatActivity2) Screens.start(intent);
            assertTrue(Screens.texts(chat).containsAll(List.of("王客服", "请问课程怎么退款")));

            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("联系我的班主任");
            chat.findViewById(R.id.btn_send).performClick();
            assertTrue(Screens.until(() -> sent(server) != null));
            String id = sent(server);
            // The fixed idle lets the send finish its database write before counting; exactly 2
            // means h-1 plus the sent text with no duplicate.
            Screens.idle(3000);
            List<ChatMessage> stored = db.queryAllChatMsg("1000-1001");
            assertEquals(2, stored.size());
            assertTrue(stored.stream().anyMatch(m -> id.equals(m.getMsgId()) && "联系我的班主任".equals(m.getContent())));
            assertTrue(Screens.texts(chat).contains("联系我的班主任"));
            assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

            RoomSteps.menu(chat, "请问课程怎么退款", "复制");
            ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("请问课程怎么退款", clip.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到剪贴板", Screens.lastToast());
            RoomSteps.menu(chat, "联系我的班主任", "撤回");
            assertTrue(Screens.until(() -> "消息已撤回".equals(Screens.lastToast())));
            assertFalse(server.messageIds(1001).contains(id));
            assertFalse(Screens.texts(chat).contains("联系我的班主任"));
            // After the recall only h-1 remains, so the stored count drops from 2 to 1.
            assertEquals(1, db.queryAllChatMsg("1000-1001").size());

            // the emoji panel: system emoji only, a pick goes into the text
            chat.findViewById(R.id.iv_emoticons_normal).performClick();
            Screens.idle(200);
            GridView people = (GridView) ((ViewPager) chat.findViewById(R.id.emojis_pager)).getChildAt(0);
            // The first page of emojis_pager is a GridView; clicking its item 0 must put that
            // emoji into the edit box, compared as one surrogate pair.
            people.performItemClick(people.getChildAt(0), 0, 0);
            assertEquals("\uD83D\uDE04", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        } finally {
            MessageSteps.stop(service);
        }
    }

    /**
     * Returns the first id for target 1001 that starts with "msg-", which separates the sent
     * message from seeded ids such as h-1; null while there is none yet.
     */
    static String sent(StubServer server) {
        return server.messageIds(1001).stream().filter(id -> id.startsWith("msg-")).findFirst().orElse(null);
    }
}
