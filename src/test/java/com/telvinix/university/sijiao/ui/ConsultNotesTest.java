/*
 * Walks the teacher's chain of SJListActivity screens: mode 4 for assistants, then an assistant's
 * rooms, then mode 6 for a room's notes. Each screen is checked against the seeded texts. A note
 * row must open WebViewActivity with the room time id and the assistant id in its URL. The second
 * test signs in the assistant and opens one room's notes from the home's rooms list, checking that
 * the plan, the write entry and the case form are there.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.WebViewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * List modes 4-6: the teacher's record menu lists the assistants (consultlist/), an assistant's rooms
 * (assistantconsultlist/) and a room's consultation notes (assistantroomconsult/), whose rows open their web forms;
 * the assistant reaches a room's notes from the home's records item.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultNotesTest {

    @Test
    public void teacherOpensAssistantThenRoomThenNotes() throws Exception {
        AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        // Dashboard item 0 opens the popup menu. After a short idle, the first child of its grid
        // opens the assistants list in mode 4.
        home.dashCircle.items.get(0).performClick();
        Screens.idle(100);
        ((RecyclerView) home.myBlurPopWin.mPopupWindow.getContentView().findViewById(R.id.gridview)).getChildAt(0).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(4, intent.getIntExtra("PAGE_TYPE", 0));
        SJListActivity assistants = (SJListActivity) Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(assistants).contains("钱助理")));

        // The first row is assistant 1003, and that id is carried over to the rooms list.
        assistants.mRecycleView.getChildAt(0).findViewById(R.id.group).performClick();
        intent = Screens.nextScreen();
        assertEquals(1003, intent.getIntExtra("assistant_id", 0));
        SJListActivity rooms = (SJListActivity) Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(rooms).contains("来访者：吴双")));
        // Both seeded clients' rooms show, with a progress line and note counts of 1 and 0.
        assertTrue(Screens.texts(rooms).containsAll(Arrays.asList("咨询室列表", "来访者：赵来访", "咨询进度：2/10", "咨询记录：1",
                "咨询记录：0")));

        rooms.mRecycleView.getChildAt(0).performClick();
        intent = Screens.nextScreen();
        assertEquals(6, intent.getIntExtra("PAGE_TYPE", 0));
        SJListActivity notes = (SJListActivity) Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(notes).contains("第2次记录")));
        // the plan, each ended session's record (with its time), the case form
        List<String> texts = Screens.texts(notes);
        // Rows' time texts are dropped first, so the comparison does not depend on time values.
        // subList(2, 12) then skips the first two texts and takes the next ten, which are each
        // row's title followed by its status or action labels, in order.
        texts.removeIf(t -> t.startsWith("时间："));
        assertEquals(Arrays.asList("陪护计划", "已提交", "第1次记录", "已提交", "查看", "第2次记录", "未提交", "未提交",
                "个案概念化", "未提交"), texts.subList(2, 12));

        // Row 1 is the first session record. Its form URL must carry room_time_id 2011 and
        // assistant_id 1003.
        notes.mRecycleView.getChildAt(1).findViewById(R.id.group).performClick();
        Intent form = Screens.nextScreen();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url").contains("room_time_id=2011&assistant_id=1003"));
    }

    @Test
    public void assistantOpensARoomsNotesFromHome() throws Exception {
        AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        home.dashCircle.items.get(2).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(Screens.nextScreen());
        // The test waits for three room rows. The third row opens room 203's notes directly in an
        // SJListActivity.
        assertTrue(Screens.until(() -> rooms.recyclerView.getChildCount() == 3));
        rooms.recyclerView.getChildAt(2).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(203, intent.getIntExtra("chat_target_id", 0));
        SJListActivity notes = (SJListActivity) Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(notes).contains("第1次记录")));
        assertTrue(Screens.texts(notes).containsAll(Arrays.asList("陪护计划", "写记录", "个案概念化")));
    }
}
