/*
 * Follows one pending credit from the credit feed to the credit log, confirms it there, and checks
 * that the confirmation panel stays hidden after the screen stops and resumes. The feed is a
 * ListActivity whose content is chosen by the PAGE_TYPE extra. Its first row's card starts
 * CreditDetailActivity. The test builds that activity from the intent with an ActivityController
 * so it can replay the lifecycle later.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The credit feed (creditconfirmmsg/) opens the credit log (myscorelog/), where pending credits are confirmed (creditconfirm/). */
@RunWith(RobolectricTestRunner.class)
public class CreditConfirmTest {

    @Test
    public void feedOpensCreditLogAndConfirms() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        ListActivity feed = (ListActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("PAGE_TYPE", 8).putExtra("PAGE_TITLE", "学分动态"));
        RecyclerView rv = feed.findViewById(R.id.activity_play_history_listview);
        // Rows are filled in after the screen starts, so the test waits for at least one before
        // reading texts.
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() > 0));
        Screens.idle(200);
        assertTrue(Screens.texts(feed).contains("作业《第一周作业：自我认知》获得 5.0 学分"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(CreditDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CreditDetailActivity> c = Robolectric.buildActivity(CreditDetailActivity.class, open).setup();
        View panel = c.get().findViewById(R.id.group_confirm);
        // The confirm group becomes visible only once the log's answer marks a credit as pending.
        assertTrue(Screens.until(() -> panel.getVisibility() == View.VISIBLE));
        // the score log draws on its own answer (myscorelog/)
        assertTrue(Screens.until(() -> Screens.texts(c.get()).containsAll(Arrays.asList("班级共布置3次作业，总分15.0分",
                "已完成：第一周作业：自我认知", "实操考核：4.0 学分"))));
        c.get().findViewById(R.id.btn_confirm).performClick();
        assertTrue(Screens.until(() -> "您已成功确认学分～".equals(Screens.lastToast())));
        // The panel must already be hidden when the toast shows, before anything is fetched again.
        assertEquals(View.GONE, panel.getVisibility());
        // Cycling the lifecycle and then idling a second gives any fetch on start time to land;
        // the panel staying GONE means the rebuilt state still counts the credit as confirmed.
        c.pause().stop().restart().start().resume();
        Screens.idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
