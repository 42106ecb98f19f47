/*
 * Drives a signed-in student's home screen under Robolectric. It signs in with a phone number
 * through the Screens helper and waits for the welcome dialog and the task badge. It then checks
 * the header data and that each dashboard item opens its screen. The welcome and badge helpers
 * read the fragment tagged "welcome" and the count view of a dashboard item. Every click is
 * checked against the next started intent, so clicks and reads must stay paired one to one.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in student's home: header data, team, task badge, welcome, menu and popup. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    @Test
    public void studentHomeShowsAccountAndOpensEachMenuItem() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000004"));
        // Polls until the welcome fragment exists and item 2's badge is visible, because neither
        // is there right after the activity starts.
        Screens.until(() -> welcome(home) != null && badge(home, 2).getVisibility() == View.VISIBLE);
        Screens.idle(300);

        assertEquals("[林同学, 欢迎加入！您的学号是2021001，所在班级：心理学2101班, 我知道了]",
                Screens.texts(welcome(home).getView()).toString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("version"));
        assertEquals(View.GONE, home.mBottomPlayerBar.getVisibility());
        assertEquals(101, SpManager.getTeamId());
        assertEquals("2", badge(home, 2).getText().toString());
        assertEquals(View.VISIBLE, badge(home, 2).getVisibility());
        // Passes if at least one broadcast sent so far carries the message-service action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telvinix.university.msgservice".equals(i.getAction())));

        home.rlHead.performClick();
        Intent card = Screens.nextStarted();
        assertEquals(ChatFriendDetailInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1000, card.getIntExtra("uid", 0));
        // Slot 0 is null because item 0 opens the popup rather than a screen, so the loop covers
        // items 1 to 4 only.
        Class<?>[] screens = {null, MyConslorActivity.class, CourseTaskListActivity.class, ClassRoomActivity.class,
                MessageActivity.class};
        for (int i = 1; i < 5; i++) {
            home.dashCircle.items.get(i).performClick();
            Intent started = Screens.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only item 1 is expected to carry the team id, the same 101 as stored in SpManager
            // above.
            if (i == 1) assertEquals(101, started.getIntExtra("teamId", 0));
        }
        Class<?>[] popup = {DownloadPackActivity.class, FeedbackActivity.class, SettingActivity.class};
        // Item 0 is clicked on every pass so the popup is showing before each of its three grid
        // entries is tried, with a 100 ms idle before isShowing is checked.
        for (int i = 0; i < 3; i++) {
            home.dashCircle.items.get(0).performClick();
            Screens.idle(100);
            assertTrue(home.myBlurPopWin.isShowing());
            android.support.v7.widget.RecyclerView grid =
                    home.myBlurPopWin.mPopupWindow.getContentView().findViewById(R.id.gridview);
            grid.getChildAt(i).performClick();
            assertEquals(popup[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
    }

    static Fragment welcome(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("welcome");
    }

    static TextView badge(MainActivity home, int item) {
        return home.dashCircle.items.get(item).findViewById(R.id.count);
    }
}
