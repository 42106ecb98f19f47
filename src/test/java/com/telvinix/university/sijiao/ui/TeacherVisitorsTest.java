/*
 * Signs in as a teacher and follows the home dashboard's third item to the visitor list. It checks
 * the shown visitor names, service and task-progress text. It then taps the list's second row and
 * checks that the task-list screen is started with chat_target_id 203 and shows a task still to be
 * done.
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

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher home's visitors item lists the teacher's visitors with their task progress; a visitor opens that room's tasks. */
@RunWith(RobolectricTestRunner.class)
public class TeacherVisitorsTest {

    @Test
    public void teacherOpensVisitorsThenTheirTasks() throws Exception {
        AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        // The next intent is captured rather than launched, so the test checks its target and then
        // starts it itself.
        home.dashCircle.items.get(2).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(SJTeacherVisitorTaskListActivity.class.getName(), intent.getComponent().getClassName());
        Activity visitors = Screens.start(intent);
        // Waits for one visitor's name as the sign that the list has loaded, then checks the other
        // texts in one pass.
        assertTrue(Screens.until(() -> Screens.texts(visitors).contains("来访者：吴双")));
        assertTrue(Screens.texts(visitors).containsAll(Arrays.asList("选择来访者", "来访者：赵来访", "服务内容:个人成长咨询",
                "作业进度：0/1")));

        ((RecyclerView) visitors.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Row 1 of the visitor list leads to room 203, as the extra checked below shows.
        Intent tasks = Screens.nextScreen();
        assertEquals(SJTaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(203, tasks.getIntExtra("chat_target_id", 0));
        Activity list = Screens.start(tasks);
        assertTrue(Screens.until(() -> Screens.texts(list).contains("自我介绍")));
        // 查看作业 and 待完成 show that this visitor's room has an open task.
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("查看作业", "待完成")));
    }
}
