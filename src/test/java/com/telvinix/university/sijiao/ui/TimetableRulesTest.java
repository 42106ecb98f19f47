/*
 * Checks two refusals in rescheduling, and each test starts from reseeded timetable data. In the
 * first, the visitor reaches its home through the double-roles screen and taps change on its
 * timetable; it gets a toast, and no change button is shown. In the second, another client first
 * takes a time, and the visitor's agreement to the teacher's offer of that same time is refused.
 * The booking then keeps its begin time.
 */
package com.telvinix.university.sijiao.ui;

import static com.telvinix.university.sijiao.ui.TimetableSteps.begin;
import static com.telvinix.university.sijiao.ui.TimetableSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the rescheduling rests on: no change without changes left; a time taken meanwhile is refused. */
@RunWith(RobolectricTestRunner.class)
public class TimetableRulesTest {

    @Test
    public void noChangesLeftOffersNoChange() throws Exception {
        TimetableSteps.seeded();
        SJDoubleRolesActivity roles = (SJDoubleRolesActivity) Screens.start(Screens.signIn("13800000014"));
        // Waits for result so that the roles screen has its data before sj opens the counselling
        // home.
        assertTrue(Screens.until(() -> roles.result != null));
        roles.sj.performClick();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> home.result != null));
        // Item 4 of the dashboard is the timetable entry.
        Activity timetable = TimetableSteps.timetable(home.dashCircle.items.get(4));
        text(timetable, "修改咨询时间").performClick();
        assertEquals("你已经没有改约机会啦~", Screens.lastToast());
        // text() returns null for missing or hidden views, so this proves no visible 修改时间 button
        // exists.
        assertNull(text(timetable, "修改时间"));
    }

    @Test
    public void timeTakenMeanwhileRefusesAgreement() throws Exception {
        TimetableSteps.seeded();
        // room 201's client takes the time the teacher offered room 203's visitor
        TimetableSteps.clientChanges(1893564000L);
        SJChatActivity chat = TimetableSteps.visitorChat();
        TimetableSteps.request(chat).findViewById(R.id.confrim).performClick();
        assertTrue(Screens.until(() -> "该时段已被预约，改约已失效".equals(Screens.lastToast())));
        // Booking 2032 still begins at the original time that the review dialog in
        // visitorAgreesToTeachersChange lists.
        assertEquals(1893542400L, begin(2032));
        // Reopening the request shows its new state as the dialog's first text.
        assertEquals("改约已失效", Screens.texts(TimetableSteps.request(chat).getWindow().getDecorView()).get(0));
    }
}
