/*
 * Covers the room hub screen, both reached from a chat and opened directly. The client's test
 * clicks the chat header icon, starts the hub from the resulting intent and reads its texts: room
 * number, service, usage and homework counts, and the ordered member list. It then follows the
 * history entry to the list screen. The counsellor's test opens the hub for room 201 by its extra
 * and follows the new-homework entry. Screens.nextScreen is read right after each click, so it
 * yields the intent that click started.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJChatRoomDetailActivity;
import com.telvinix.university.sijiao.ui.SJListActivity;
import com.telvinix.university.sijiao.ui.SJNewTaskActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the chat's header the client opens the room hub: room, service, members (online), homework; then its history. */
@RunWith(RobolectricTestRunner.class)
public class RoomHubTest {

    @Test
    public void chatHeaderOpensRoomHub() throws Exception {
        AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        // Gives the chat time to load before the header icon that leads to the hub is clicked.
        Screens.idle(500);
        chat.findViewById(R.id.toolbar_right_img).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(SJChatRoomDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity hub = Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(hub).contains("咨询室编号：R0201")));
        List<String> texts = Screens.texts(hub);
        assertTrue(texts.containsAll(Arrays.asList("个人成长咨询", "咨询状态：服务中", "已使用2次，剩余8次", "未完成作业1个")));
        // members, the client first, the trainee too; only the client, whose chat is open, is not masked as offline
        int first = texts.indexOf("赵来访");
        assertEquals(Arrays.asList("赵来访", "离线", "钱助理", "离线", "孙老师", "离线", "周见习"), texts.subList(first, first + 7));

        hub.findViewById(R.id.group_chat_room_history).performClick();
        Intent history = Screens.nextScreen();
        assertEquals(SJListActivity.class.getName(), history.getComponent().getClassName());
        // Page type 0 is the same value PastChatTest passes for the session history list, and the
        // room id is carried on unchanged.
        assertEquals(0, history.getIntExtra("PAGE_TYPE", -1));
        assertEquals(201, history.getIntExtra("chat_target_id", 0));
    }

    @Test
    public void counsellorSetsHomeworkFromRoomHub() throws Exception {
        AppServer.get();
        Screens.signIn("13800000003");
        // No chat is opened first: the counsellor reaches the hub by its room id extra alone.
        Activity hub = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SJChatRoomDetailActivity.class)
                .putExtra("chat_target_id", 201));
        hub.findViewById(R.id.group_new_homework).performClick();
        Intent task = Screens.nextScreen();
        assertEquals(SJNewTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(201, task.getIntExtra("chat_target_id", 0));
    }
}
