/*
 * Opens the finished task from the homework list and checks its detail screen. It checks the task
 * text and the student's submission time, status and score. Further down it checks the student's
 * own work and a senior's comment. Thanking that comment must show a toast, set has_thank on the
 * stored submission, and survive the row being bound again. The list puts the finished task last,
 * which is why its row is at position 2.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A submitted task from the list shows its detail (teamtaskinfo/), the own work with comments (mytaskinfo/); thanks (thanksister/). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailTest {

    @Test
    public void submittedTaskShowsOwnWorkAndComment() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000004"));
        home.dashCircle.items.get(2).performClick();
        CourseTaskListActivity list = (CourseTaskListActivity) Screens.start(Screens.nextStarted());
        RecyclerView rv = list.findViewById(R.id.fragment_list_recycleview);
        // Three rows equal the class's seeded tasks.
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() == 3));
        Screens.idle(200);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_course_task_group).performClick();
        CourseTaskActivity task = (CourseTaskActivity) Screens.start(Screens.nextStarted());
        // Ten items make up the detail; index 9, the last, is the comment row with the thank
        // button.
        assertTrue(Screens.until(() -> task.mItems.size() == 10));
        assertTrue(Screens.texts(task).containsAll(Arrays.asList("第一周作业：自我认知", "写一篇不少于200字的自我认知短文。",
                "提交时间：2021-01-06 10:26", "状态：已提交", "得分：5.0")));
        // Scrolling first lays out the last row, so its views exist for the text read and the
        // click.
        task.mRecycleView.scrollToPosition(9);
        Screens.idle(200);
        assertTrue(Screens.texts(task).containsAll(Arrays.asList("我是一个喜欢安静思考的人。", "学姐留言", "陈学姐",
                "写得很真诚，继续加油！")));
        task.mRecycleView.findViewHolderForAdapterPosition(9).itemView
                .findViewById(R.id.tv_coursetask_message_thank).performClick();
        assertTrue(Screens.until(() -> "谢谢啦".equals(Screens.lastToast())));
        // The server's record for user 1000 and task 1 is read directly, so the thank has to reach
        // the server and not only the screen.
        assertEquals(1, AppServer.get().classSubmission(1000, 1).getAsJsonArray("sister_comment").get(0)
                .getAsJsonObject().get("has_thank").getAsInt());
        // bound again (as when scrolled away and back), the row stays thanked
        task.mRecycleView.getAdapter().notifyItemChanged(9);
        Screens.idle(200);
        assertEquals(" 已答谢 ", ((android.widget.TextView) task.mRecycleView.findViewHolderForAdapterPosition(9).itemView
                .findViewById(R.id.tv_coursetask_message_thank)).getText().toString());
        // A submitted task keeps its action button hidden.
        assertEquals(View.GONE, task.mButton.getVisibility());
    }
}
