/*
 * Opens the homework list from the home menu's item at index 2 and checks the order and status
 * labels of the three seeded tasks. It then checks that tapping the first row starts the task
 * screen for that task. Order is read from each title's index in the collected screen texts. A
 * title missing from the screen gives -1 and breaks the comparison.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu's homework item lists the class's tasks (teamtask/); a row opens that task. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListTest {

    @Test
    public void homeMenuListsTasksAndOpensOne() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000004"));
        home.dashCircle.items.get(2).performClick();
        CourseTaskListActivity list = (CourseTaskListActivity) Screens.start(Screens.nextStarted());
        RecyclerView rv = list.findViewById(R.id.fragment_list_recycleview);
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() == 3));
        // The short idle lets the rows bind their texts after the count is reached.
        Screens.idle(200);
        java.util.List<String> texts = Screens.texts(list);
        // open tasks by deadline, then the finished one with its senior's comment
        assertTrue(texts.indexOf("第二周作业：情绪管理") < texts.indexOf("第三周作业：人际沟通"));
        assertTrue(texts.indexOf("第三周作业：人际沟通") < texts.indexOf("第一周作业：自我认知"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("待完成", "学姐已点评", "已完成")));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_course_task_group).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(CourseTaskActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the earliest-deadline open task, whose id is 2; a missing extra would read as
        // the default 0.
        assertEquals(2, open.getIntExtra("course_task_id", 0));
    }
}
