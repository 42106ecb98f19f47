/*
 * Drives the past-session list as a signed-in client of room 201 and follows one tap through to
 * the history chat screen. The list screen is built with page type 0, a title and the room id. The
 * test waits for the grid to fill, checks the month grouping and row count, and clicks a session
 * row. It then waits until the message-pull service has run and a new screen was requested, and
 * starts that screen to read its messages.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJListActivity;
import com.telvinix.university.sijiao.ui.SJViewHistoryChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hub's past sessions by month; a tap syncs the room from the server and shows that session's chat. */
@RunWith(RobolectricTestRunner.class)
public class PastChatTest {

    @Test
    public void pastSessionOpensItsChat() throws Exception {
        // Called before signing in, as in every test here; the returned server is not needed in
        // this test.
        AppServer.get();
        Screens.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJListActivity.class);
        intent.putExtra("PAGE_TYPE", 0);
        intent.putExtra("PAGE_TITLE", "历史咨询记录");
        intent.putExtra("chat_target_id", 201);
        SJListActivity list = Robolectric.buildActivity(SJListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.activity_play_history_listview);
        assertTrue(Screens.until(() -> grid.getChildCount() > 0));
        Screens.idle(300);
        // the room's two ended sessions under their month; the coming one is not listed
        assertTrue(Screens.texts(list).contains("1月"));
        // Three children: one month heading row plus the two ended session rows, so the session
        // still to come adds no row.
        assertEquals(3, grid.getChildCount());

        // Child 1 is the first session row, directly below the month heading at index 0.
        grid.getChildAt(1).performClick();
        // The tap must lead to at least one run of the message-pull service, the room sync, before
        // the history screen is expected to be requested.
        assertTrue(Screens.until(() -> Screens.runServices(PullMessageInnerService.class) > 0));
        assertTrue(Screens.until(Screens::started));
        Intent past = Screens.nextScreen();
        assertEquals(SJViewHistoryChatActivity.class.getName(), past.getComponent().getClassName());
        Activity chat = Screens.start(past);
        assertTrue(Screens.until(() -> Screens.texts(chat).contains("最近睡眠不太好")));
        assertTrue(Screens.texts(chat).contains("你好，今天我们聊聊最近的情绪"));
    }
}
