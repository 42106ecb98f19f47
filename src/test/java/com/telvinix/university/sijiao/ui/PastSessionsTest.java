/*
 * Opens the client's chat for the first room and waits until its messages have synced. It then
 * goes through the room's hub to the list of past sessions and opens the second one. The test
 * checks that the intent names the history screen and carries the anchor string room-201-t2011-3.
 * It also checks that the history shows that session's messages together with its begin and end
 * marks.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the room's chat has synced (with its sessions' begin marks), a past session from the hub opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class PastSessionsTest {

    @Test
    public void pastSessionOfASyncedRoomOpensAtItsBegin() throws Exception {
        AppServer.get();
        SJChatActivity chat = HomeSteps.clientChat(0);
        // Waiting for a known chat line makes sure the room has synced before the hub is opened.
        assertTrue(Screens.until(() -> Screens.texts(chat).contains("上次的作业完成了吗")));

        chat.findViewById(R.id.toolbar_right_img).performClick();
        Activity hub = Screens.start(Screens.nextScreen());
        hub.findViewById(R.id.group_chat_room_history).performClick();
        Activity list = Screens.start(Screens.nextScreen());
        RecyclerView grid = list.findViewById(R.id.activity_play_history_listview);
        // The room has three past sessions in the seed, and row 1 is the second of them.
        assertTrue(Screens.until(() -> grid.getChildCount() == 3));
        grid.getChildAt(1).performClick();
        // The click starts the history screen asynchronously, so the test waits for a start before
        // reading the next intent.
        assertTrue(Screens.until(Screens::started));
        Intent past = Screens.nextScreen();
        assertEquals(SJViewHistoryChatActivity.class.getName(), past.getComponent().getClassName());
        assertEquals("room-201-t2011-3", past.getStringExtra("history_anchor"));
        Activity history = Screens.start(past);
        assertTrue(Screens.until(() -> Screens.texts(history).contains("最近睡眠不太好")));
        assertTrue(Screens.texts(history).containsAll(java.util.Arrays.asList("本次咨询开始", "你好，今天我们聊聊最近的情绪", "本次咨询结束")));
    }
}
