/*
 * Checks the client's task lists under Robolectric against the stub server. The first test signs
 * in client 13800000001 and opens the dashboard's homework item into SJTeacherTaskListActivity. It
 * checks the row order and the status labels, then opens task 402 with its submitted answer. The
 * second test reaches a single room's task list from the chat's room hub, through
 * HomeSteps.clientChat.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client home's homework item lists the tasks of all the client's rooms (mytasklist/); a done one opens with its answer (roomtaskinfo/). */
@RunWith(RobolectricTestRunner.class)
public class ClientTaskListTest {

    @Test
    public void homeworkItemListsTasksAndOpensOne() throws Exception {
        AppServer.get();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        // The home's result must have loaded before its dashboard items are tapped.
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(3).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(SJTeacherTaskListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(list).contains("放松练习")));
        List<String> texts = Screens.texts(list);
        // open first, then done with its finish time
        assertTrue(texts.indexOf("情绪日记") < texts.indexOf("放松练习"));
        assertTrue(texts.containsAll(Arrays.asList("待完成", "已完成")));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.layout_course_task_group).performClick();
        Intent open = Screens.nextScreen();
        assertEquals(402, open.getIntExtra("course_task_id", 0));
        SJTaskDetailActivity detail = (SJTaskDetailActivity) Screens.start(open);
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("这周做了五次，睡前做效果最好。")));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("放松练习", "作业说明", "每天做十分钟腹式呼吸放松。", "作业提交的内容")));
        assertEquals(View.GONE, detail.mButton.getVisibility());
    }

    /** The room hub's homework row lists that room's tasks (myroomtasklist/). */
    @Test
    public void hubHomeworkRowListsRoomTasks() throws Exception {
        AppServer.get();
        SJChatActivity chat = HomeSteps.clientChat(1);
        chat.findViewById(R.id.toolbar_right_img).performClick();
        Activity hub = Screens.start(Screens.nextScreen());
        hub.findViewById(R.id.group_homework).performClick();
        Intent intent = Screens.nextScreen();
        // The hub passes room 202 on. The list for that room holds the done task and not the open
        // one that the full list shows.
        assertEquals(202, intent.getIntExtra("chat_target_id", 0));
        Activity tasks = Screens.start(intent);
        assertTrue(Screens.until(() -> Screens.texts(tasks).contains("放松练习")));
        assertTrue(Screens.texts(tasks).contains("已完成"));
        assertTrue(!Screens.texts(tasks).contains("情绪日记"));
    }
}
