package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * A client with one task opens it from the home's homework item (roomtaskinfo/), writes an answer that is kept as
 * a draft on leaving, adds an image and submits it (submitroomtask/); the task then shows as done with the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerTaskTest {

    /** Before the app starts, so its Qiniu upload host is this machine. */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.get();
    }

    /** The room's tasks and chat as seeded, for the other tests. */
    @After
    public void reset() throws Exception {
        AppServer.get().reseed("sijiao_tasks", "rooms_messages");
    }

    @Test
    public void clientAnswersTaskWithDraftAndImage() throws Exception {
        StubServer server = AppServer.get();
        SJDoubleRolesActivity roles = (SJDoubleRolesActivity) Screens.start(Screens.signIn("13800000014"));
        assertTrue(Screens.until(() -> roles.result != null));
        roles.sj.performClick();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(3).performClick();
        Intent open = Screens.nextScreen();
        assertEquals(403, open.getIntExtra("course_task_id", 0));
        SJTaskDetailActivity detail = (SJTaskDetailActivity) Screens.start(open);
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("用三百字介绍你自己，以及你希望在咨询中得到什么。")));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("自我介绍", "作业说明", "提交作业")));

        // a first try, left unfinished: kept as a draft
        detail.mButton.performClick();
        Intent write = Screens.nextScreen();
        ActivityController<SJTaskEditActivity> first = Robolectric.buildActivity(SJTaskEditActivity.class, write).setup();
        first.get().mEditText.setText("我叫吴双，");
        first.pause().stop().destroy();
        SJTaskEditActivity edit = Robolectric.buildActivity(SJTaskEditActivity.class, write).setup().get();
        assertEquals("我叫吴双，", edit.mEditText.getText());

        edit.mEditText.setText("我叫吴双，希望学会和家人好好沟通。");
        TaskSteps.pickPhoto(edit, R.id.imgPick);
        assertEquals(1, edit.mItems.size());
        TaskSteps.submit(edit);
        assertTrue(Screens.until(Screens::started));
        Intent after = Screens.nextScreen();
        assertEquals(SJTaskDetailActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(1, after.getIntExtra("course_task_type", 0));

        JsonObject task = null;
        for (JsonElement e : server.seed("sijiao_tasks").getAsJsonArray()) {
            task = e.getAsJsonObject().get("id").getAsInt() == 403 ? e.getAsJsonObject() : task;
        }
        assertEquals(1, task.get("status").getAsInt());
        assertTrue(task.getAsJsonArray("user_img").get(0).getAsString().startsWith(server.baseUrl() + "files/"));
        assertTrue(server.seed("rooms_messages").toString().contains("\"id\":\"room-task-done-403\""));   // "作业完成" in the chat
        SJTaskDetailActivity done = (SJTaskDetailActivity) Screens.start(after);
        assertTrue(Screens.until(() -> Screens.texts(done).contains("我叫吴双，希望学会和家人好好沟通。")));
        assertTrue(Screens.texts(done).contains("作业提交的内容"));
        assertEquals(View.GONE, done.mButton.getVisibility());
    }
}
