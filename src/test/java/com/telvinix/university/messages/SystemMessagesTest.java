/*
 * Checks system messages from the server through to the screen they open. A second system message
 * (type 3, subtype 9, id "2") is put on the stub server before the message service starts, and the
 * service pulls it in so the database holds two. In the message centre, the row for system
 * messages must open ListActivity with PAGE_TYPE 7. That list shows both messages, and tapping the
 * new one must open CourseTaskActivity with task id 2 and task type 1. row is the helper that
 * finds, among a RecyclerView's laid-out children, the first whose texts contain a given string.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.CourseTaskActivity;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/** System messages pulled into the database are listed (ListActivity 7) and open the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void systemMessagesListedAndOpenTheirTask() throws Exception {
        StubServer server = AppServer.get();
        DbManager db = MessageSteps.db();
        Screens.signIn("13800000004");
        // Added before the service starts, so the first pull already includes it alongside the
        // server's welcome message.
        server.addMessage("{\"to\":1000,\"id\":\"2\",\"addtime\":\"" + MessageSteps.now() + "\",\"type\":3,\"subtype\":9,"
                + "\"text\":\"第二周作业：情绪管理 已发布\",\"name\":\"作业提醒\",\"cover\":\"\",\"status\":1}");
        ServiceController<MsgService> service = MessageSteps.startMsgService();
        try {
            // Two rows means the welcome message plus the one just added.
            assertTrue(Screens.until(() -> db.queryAllSystemMsg().size() == 2));
        } finally {
            MessageSteps.stop(service);
        }
        // The message centre is built only after the service has filled the database and been
        // stopped.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Screens.idle(200);
        row(centre, R.id.fragment_message_recycler, "系统消息").findViewById(R.id.layout_item_message_group).performClick();
        // Screens.nextScreen gives the intent the tap started; the activity is not running until
        // Screens.start launches it.
        Intent intent = Screens.nextScreen();
        // The class name and extra are joined so one assertion shows both; a missing extra reads
        // as 0.
        assertEquals(ListActivity.class.getName() + " 7", intent.getComponent().getClassName() + " " + intent.getIntExtra("PAGE_TYPE", 0));

        Activity list = Screens.start(intent);
        assertTrue(Screens.texts(list).containsAll(java.util.List.of("系统消息", "欢迎加入心理学在线大学", "第二周作业：情绪管理 已发布")));
        row(list, R.id.activity_play_history_listview, "第二周作业：情绪管理 已发布").findViewById(R.id.cardview).performClick();
        Intent task = Screens.nextScreen();
        assertEquals(CourseTaskActivity.class.getName(), task.getComponent().getClassName());
        // Both extras are joined as "id type"; "2 1" means task id 2 and task type 1, and a
        // missing extra would read as 0.
        assertEquals("2 1", task.getIntExtra("course_task_id", 0) + " " + task.getIntExtra("course_task_type", 0));
    }

    /**
     * Only children currently laid out are searched, so a row scrolled off screen is not found and
     * the AssertionError lists what was visible.
     */
    static View row(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }
}
