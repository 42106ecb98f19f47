/*
 * Covers the rescheduling flows end to end; each test reseeds the timetable data and then reads
 * the stub server's records to confirm the result. The client moves booking 2013 to a later
 * one-hour slot and the timetable redraws. The teacher adds a free hour through a calendar picker
 * and deletes it again. The teacher also sends a change request, which lands in room 201's chat
 * without moving the booking. The visitor accepts a change request, which moves booking 2032.
 * Private helpers tap calendar cells by coordinates, find the first visible view with an id, and
 * collect teacher 1004's free-time begins.
 */
package com.telvinix.university.sijiao.ui;

import static com.telvinix.university.sijiao.ui.TimetableSteps.begin;
import static com.telvinix.university.sijiao.ui.TimetableSteps.span;
import static com.telvinix.university.sijiao.ui.TimetableSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client changes a booking from the home's timetable; the teacher adds and deletes a free
 * time and asks to change a booking; the visitor agrees to the teacher's change in the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Test
    public void clientChangesBooking() throws Exception {
        TimetableSteps.seeded();
        Activity timetable = TimetableSteps.clientChanges(1893463200L);
        // The toast reports how many changes remain after this one.
        assertEquals("修改成功，还可改约1次", Screens.lastToast());
        // The client's change takes effect on the server at once, unlike the teacher's request in
        // teacherAsksToChangeBooking.
        assertEquals(1893463200L, begin(2013));
        assertTrue(Screens.until(() -> text(timetable, span(1893463200L, 1893466800L)) != null));
        // The old one-hour span is no longer shown anywhere on the timetable.
        assertNull(text(timetable, span(1893456000L, 1893459600L)));
    }

    @Test
    public void teacherAddsAndDeletesFreeTime() throws Exception {
        TimetableSteps.seeded();
        Activity free = TimetableSteps.teacherMenu("可预约时间", SJTeacherFreeTimeActivity.class);
        assertTrue(Screens.until(() -> text(free, "已预约") != null));
        free.findViewById(R.id.add_time).performClick();
        Activity picker = Screens.start(Screens.nextScreen());
        // the next month, then a day of its third week
        tap(picker.findViewById(R.id.dld), 6, 0);
        tap(picker.findViewById(R.id.dld), 3, 4);
        picker.findViewById(R.id.next).performClick();
        Activity add = Screens.start(Screens.nextScreen());
        // The picker passes its chosen dates on, and the first one is used to work out the
        // expected begin time.
        String date = add.getIntent().getStringArrayExtra("dates")[0];
        ListView hours = add.findViewById(R.id.list);
        // The third hour row is chosen, and the begin check below expects it to start at 10:00 on
        // the picked date.
        hours.performItemClick(hours.getChildAt(2), 2, 2);
        add.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(Screens.until(() -> "添加成功".equals(Screens.lastToast())));
        // After a successful add, both the add screen and the calendar picker close.
        assertTrue(add.isFinishing() && picker.isFinishing());
        // Parses in the default time zone and divides by 1000 because the server holds begin times
        // in seconds.
        long begin = new SimpleDateFormat("y-M-d HH:mm").parse(date + " 10:00").getTime() / 1000;
        assertTrue(freeTimes().contains(begin));
        String day = DateUtil.getDate(begin * 1000, "MM月dd日");
        // The free-time list shows days as MM月dd日, so a text starting with that day proves the new
        // entry is shown.
        assertTrue(Screens.until(() -> Screens.texts(free).stream().anyMatch(t -> t.startsWith(day))));

        // The toolbar tap comes first because the delete control is looked for only among visible
        // views.
        free.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        // The checks after this tap confirm that the deleted entry was the added one: that day's
        // text and the server record are both gone.
        firstVisible(free.findViewById(R.id.recyclerView), R.id.delete).performClick();
        assertTrue(Screens.until(() -> Screens.texts(free).stream().noneMatch(t -> t.startsWith(day))));
        assertFalse(freeTimes().contains(begin));
    }

    @Test
    public void teacherAsksToChangeBooking() throws Exception {
        TimetableSteps.seeded();
        // every room's bookings, room 201's coming one first
        Activity bookings = TimetableSteps.teacherMenu("修改咨询时间", SJTeacherChangeRoomTimeActivity.class);
        // The first 修改时间 button opens room 201's coming booking, 2013, as the assert below checks.
        Activity slots = TimetableSteps.open(bookings, "修改时间", SJChangeRoomTimeActivity.class);
        assertEquals(2013, slots.getIntent().getIntExtra("room_time_id", 0));
        // Picks the same one-hour slot the client moves to in clientChangesBooking.
        Dialog dialog = TimetableSteps.pick(slots, span(1893463200L, 1893466800L));
        ((EditText) dialog.findViewById(R.id.edit)).setText("那天上午要开会");
        dialog.findViewById(R.id.confrim).performClick();
        // Waits for any started screen, then starts it and checks its confirmation text.
        assertTrue(Screens.until(Screens::started));
        assertTrue(Screens.texts(Screens.start(Screens.nextScreen())).contains("改约申请已发送，等待来访者确认"));
        // the request waits in room 201's chat; the booking keeps its time until the visitor agrees
        List<String> messages = AppServer.get().roomMessages(201);
        // The newest message in room 201 is the request, carrying its title and the typed reason.
        String request = messages.get(messages.size() - 1);
        assertTrue(request.contains("\"title\":\"咨询时间修改申请\"") && request.contains("那天上午要开会"));
        // Booking 2013 keeps its seeded begin, the old span that clientChangesBooking sees
        // disappear.
        assertEquals(1893456000L, begin(2013));
    }

    @Test
    public void visitorAgreesToTeachersChange() throws Exception {
        TimetableSteps.seeded();
        SJChatActivity chat = TimetableSteps.visitorChat();
        Dialog review = TimetableSteps.request(chat);
        // The dialog's texts, in order, are the status, both spans followed by the reason, and
        // then the two buttons.
        assertEquals(Arrays.asList("改约待处理", "原咨询时段：" + DateUtil.getSJYMD(1893542400L) + " " + span(1893542400L, 1893546000L)
                + "\n新咨询时段：" + DateUtil.getSJYMD(1893564000L) + " " + span(1893564000L, 1893567600L)
                + "\n那天临时有培训，想晚几个小时开始", "拒绝", "同意"), Screens.texts(review.getWindow().getDecorView()));
        review.findViewById(R.id.confrim).performClick();
        assertTrue(Screens.until(() -> "成功发送".equals(Screens.lastToast())));
        // Agreeing moves booking 2032 to the offered begin.
        assertEquals(1893564000L, begin(2032));
        // Reopening the request shows the accepted state first.
        assertEquals("已同意改约", Screens.texts(TimetableSteps.request(chat).getWindow().getDecorView()).get(0));
    }

    /** A tap on the calendar's cell (7 columns, 8 rows: month, week days, weeks). */
    private static void tap(View calendar, int column, int row) {
        // Aims at the cell's centre. For a 700x800 view, column 6 and row 0 give x = 6.5*700/7 =
        // 650 and y = 0.5*800/8 = 50.
        float x = (column + 0.5f) * calendar.getWidth() / 7;
        float y = (row + 0.5f) * calendar.getHeight() / 8;
        // Down and up share one time and position, so the calendar receives a tap with no
        // movement.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A depth-first search like TimetableSteps.text, but matching on an id. A hidden view cuts off
     * its whole subtree, so controls inside hidden rows are never returned.
     */
    private static View firstVisible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = firstVisible(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The begin times of teacher 1004's free times as the server holds them. */
    private static List<Long> freeTimes() throws Exception {
        List<Long> list = new java.util.ArrayList<>();
        for (JsonElement t : AppServer.get().seed("timeline_free").getAsJsonArray()) {
            // Filters to teacher 1004, so free times of other teachers in the seed cannot satisfy
            // the checks.
            if (t.getAsJsonObject().get("teacher").getAsInt() == 1004) {
                list.add(t.getAsJsonObject().get("begintime").getAsLong());
            }
        }
        return list;
    }
}
