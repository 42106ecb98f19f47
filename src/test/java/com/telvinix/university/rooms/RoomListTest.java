/*
 * Checks the client's room list and the system message list, both fed by the stub server. The
 * first test builds the room-list screen and waits for one room's service text. It then checks
 * each room's counsellor, service and usage texts, taps the first row and reads the chat intent's
 * extras. The second test adds a system message to the server before building the list screen with
 * page type 1, then checks that message is shown after the welcome message already on the server.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJAdvisoryRoomListActivity;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The client's room list (as the home opens it for several rooms); a tap opens that room's chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {

    @Test
    public void clientListsRoomsAndOpensOne() throws Exception {
        AppServer.get();
        Screens.signIn("13800000001");
        SJAdvisoryRoomListActivity list = Robolectric.buildActivity(SJAdvisoryRoomListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SJAdvisoryRoomListActivity.class)).setup().get();
        // Waits on one room's service line before the full set of texts is checked, so the list
        // has been bound from the server's reply.
        assertTrue(Screens.until(() -> Screens.texts(list).contains("服务内容：婚恋情感咨询")));
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("咨询室", "咨询师：孙老师", "服务内容：个人成长咨询",
                "已用 2/10", "咨询师：李老师", "服务已结束", "已用 4/4")));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent chat = Screens.nextScreen();
        assertEquals(SJChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(201, chat.getIntExtra("chat_target_id", 0));
        assertEquals("sj_201", chat.getStringExtra("conversation_id"));
        assertTrue(chat.getStringExtra("chat_room_tip").startsWith("下次咨询："));
    }

    @Test
    public void systemMessagesListed() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000001");
        // The message, addressed by its to field to 1002 with a fractional timestamp string, is
        // stored before the list screen is built so that the screen's first load includes it.
        server.addMessage("{\"to\": 1002, \"id\": \"sys-room-1\", \"addtime\": \"1610000200.5\", \"type\": 3, \"subtype\": 1,"
                + " \"text\": \"您的咨询室已开通\", \"name\": \"系统消息\", \"cover\": \"\", \"status\": 0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJListActivity.class);
        intent.putExtra("PAGE_TYPE", 1);
        intent.putExtra("PAGE_TITLE", "系统消息");
        SJListActivity list = Robolectric.buildActivity(SJListActivity.class, intent).setup().get();
        assertTrue(Screens.until(() -> Screens.texts(list).contains("您的咨询室已开通")));
        // oldest first: the seeded welcome, then the new one
        java.util.List<String> texts = Screens.texts(list);
        // indexOf gives -1 for a missing text, so the first clause is needed: without it, a
        // missing welcome message would still pass the ordering check.
        assertTrue(texts.indexOf("欢迎加入心理学在线大学") >= 0 && texts.indexOf("欢迎加入心理学在线大学") < texts.indexOf("您的咨询室已开通"));
    }
}
