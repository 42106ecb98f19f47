/*
 * Drives one counsellor flow end to end against the shared stub server. The teacher signs in,
 * opens the first room's chat and its work tool, and fills the task form with text, a picked photo
 * and a library course. After submitting, the test checks the confirmation dialog, the task the
 * server stored and the way back to the same chat. The class hook must run before any screen
 * starts. The after hook restores the two collections that submitting writes to, so later tests
 * again see the seeded tasks and chat.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** In a room's chat the counsellor's work tool sets a task (text, an image and a course from the library, newroomtask/); it joins the room's tasks and its card the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskTest {

    /** Before the app starts, so its Qiniu upload host is this machine. */
    @BeforeClass
    public static void server() throws Exception {
        // The returned server is not needed here; the call only makes sure it exists before the
        // app starts.
        AppServer.get();
    }

    /** The room's tasks and chat as seeded, for the other tests. */
    @After
    public void reset() throws Exception {
        // Without this reseed the next test would find a fourth task and an extra chat message
        // left by this one.
        AppServer.get().reseed("sijiao_tasks", "rooms_messages");
    }

    @Test
    public void counsellorSetsTaskFromChat() throws Exception {
        StubServer server = AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        // Item 1 of the teacher home's dash circle opens the room list; item 0 is the popup menu
        // in the other tests.
        home.dashCircle.items.get(1).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(Screens.nextScreen());
        // The teacher has exactly two rooms in the seed, and waiting on the count lets the list
        // finish loading before a row is tapped.
        assertTrue(Screens.until(() -> rooms.recyclerView.getChildCount() == 2));
        rooms.recyclerView.getChildAt(0).performClick();
        SJChatActivity chat = (SJChatActivity) Screens.start(Screens.nextScreen());
        // Runs the message pull service so the chat has synced before its more panel is used.
        Screens.runServices(PullMessageInnerService.class);
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.view_work).performClick();
        Intent intent = Screens.nextScreen();
        // Room 201 is the first row's room; the same id is checked on the stored task and on the
        // intent back to the chat.
        assertEquals(201, intent.getIntExtra("chat_target_id", 0));
        SJNewTaskActivity task = (SJNewTaskActivity) Screens.start(intent);

        RecyclerView items = task.findViewById(R.id.new_task_recyclerView);
        ((EditText) items.getChildAt(0).findViewById(R.id.edit_view)).setText("本周每天散步二十分钟，记下感受。");
        TaskSteps.pickPhoto(task, R.id.imgPick);
        // a course from the library, linked to the task
        task.findViewById(R.id.imgMaterial).performClick();
        RecyclerView courses = Screens.start(Screens.nextScreen()).findViewById(R.id.recyclerView);
        // The library shows three courses, and row 1 is the course whose id 202 later appears in
        // course_ids.
        assertTrue(Screens.until(() -> courses.getChildCount() == 3));
        courses.getChildAt(1).performClick();
        // The course title showing on the task screen proves the picker handed its choice back
        // before the task is submitted.
        assertTrue(Screens.until(() -> Screens.texts(task).contains("情绪的来源")));
        TaskSteps.submit(task);
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_promt) != null));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("作业已发布", ((TextView) done.findViewById(R.id.common_alert_promt)).getText().toString());

        // The seed holds three tasks, so a successful submit makes four, and the new one is read
        // at index 3.
        assertEquals(4, server.seed("sijiao_tasks").getAsJsonArray().size());
        JsonObject created = server.seed("sijiao_tasks").getAsJsonArray().get(3).getAsJsonObject();
        assertEquals(201, created.get("room_id").getAsInt());
        assertEquals("本周每天散步二十分钟，记下感受。", created.get("detail").getAsString());
        JsonArray img = created.getAsJsonArray("img");
        // The photo's URL must lie under the stub server's files/ path, which holds only because
        // the server started before the app set its upload host.
        assertTrue(img.get(0).getAsString().startsWith(server.baseUrl() + "files/"));
        // Comparing the JSON text allows exactly one course id, 202, and nothing else.
        assertEquals("[202]", created.get("course_ids").toString());
        // The task's card in the chat is checked by finding the created task's title among room
        // 201's messages.
        assertTrue(server.roomMessages(201).contains(created.get("title").getAsString()));
        done.findViewById(R.id.common_alert_dialog_confirm).performClick();
        // Confirming the dialog must lead back to the chat of the same room, 201.
        Intent back = Screens.nextScreen();
        assertEquals(SJChatActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(201, back.getIntExtra("chat_target_id", 0));
    }
}
