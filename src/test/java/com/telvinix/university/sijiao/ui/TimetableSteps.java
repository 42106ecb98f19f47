package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.SpManager;

import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the timetable tests share; each test starts from the seeded bookings, free times and requests. */
final class TimetableSteps {
    private TimetableSteps() {
    }

    static void seeded() throws Exception {
        AppServer.get().reseed("rooms_list", "timeline_free", "timeline_change_num", "timeline_changes");
    }

    /** A booking's time as the timetable writes it ("HH:mm-HH:mm", seconds in). */
    static String span(long begin, long end) {
        return DateUtil.getSJTime(begin) + "-" + DateUtil.getSJTime(end);
    }

    /** The visible text view holding exactly this text, or null. */
    static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Taps a text on the screen and starts the screen that opens. */
    static Activity open(Activity a, String text, Class<?> screen) throws Exception {
        assertTrue(Screens.until(() -> text(a, text) != null));
        text(a, text).performClick();
        Intent next = Screens.nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    /** The home's timetable entry opens the timetable with its bookings. */
    static Activity timetable(View homeItem) throws Exception {
        homeItem.performClick();
        Activity timetable = Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> text(timetable, "修改时间") != null || text(timetable, "已结束") != null));
        return timetable;
    }

    /** The teacher's home opens the timetable; its "· · ·" menu, then one of its options. */
    static Activity teacherMenu(String option, Class<?> screen) throws Exception {
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        assertTrue(Screens.until(() -> "孙老师".equals(SpManager.getSavedName())));
        Activity timetable = timetable(home.dashCircle.items.get(3));
        timetable.findViewById(R.id.timelineBtn).performClick();
        Screens.idle(100);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        text(popup, option).performClick();
        Intent next = Screens.nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    /** On the bookable times of a booking, taps the one at this time and returns the dialog it opens. */
    static Dialog pick(Activity slots, String time) {
        assertTrue(Screens.until(() -> text(slots, time) != null));
        View row = text(slots, time);
        while (row.getId() != R.id.layout_item_message_group) {
            row = (View) row.getParent();
        }
        row.performClick();
        Screens.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Client 13800000001 changes booking 2013 of room 201 to the bookable time at begin (one hour) from the home's timetable. */
    static Activity clientChanges(long begin) throws Exception {
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        assertTrue(Screens.until(() -> home.result != null));
        Activity timetable = timetable(home.dashCircle.items.get(4));
        text(timetable, "修改咨询时间").performClick();
        // down to the coming booking, the last one
        RecyclerView list = timetable.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Activity slots = open(timetable, "修改时间", SJChangeRoomTimeActivity.class);
        assertEquals(2013, slots.getIntent().getIntExtra("room_time_id", 0));
        pick(slots, span(begin, begin + 3600)).findViewById(R.id.num).performClick();
        assertTrue(Screens.until(slots::isFinishing));
        return timetable;
    }

    /** The visitor of room 203 (13800000014, on the counselling side) opens its chat from the home. */
    static SJChatActivity visitorChat() throws Exception {
        SJDoubleRolesActivity roles = (SJDoubleRolesActivity) Screens.start(Screens.signIn("13800000014"));
        assertTrue(Screens.until(() -> roles.result != null));
        roles.sj.performClick();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(2).performClick();
        SJChatActivity chat = (SJChatActivity) Screens.start(Screens.nextScreen());
        Screens.runServices(PullMessageInnerService.class);
        assertTrue(Screens.until(() -> text(chat, "咨询时间修改申请") != null));
        return chat;
    }

    /** In the chat, taps the teacher's change request and returns the dialog it opens. */
    static Dialog request(Activity chat) {
        View body = text(chat, "咨询时间修改申请");
        while (body.getId() != R.id.msg_body) {
            body = (View) body.getParent();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        body.performClick();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != before));
        return ShadowDialog.getLatestDialog();
    }

    /** A booking's begin time as the server now holds it. */
    static long begin(int bookingId) throws Exception {
        for (JsonElement room : AppServer.get().seed("rooms_list").getAsJsonArray()) {
            for (JsonElement t : room.getAsJsonObject().getAsJsonArray("timeline")) {
                if (t.getAsJsonObject().get("id").getAsInt() == bookingId) {
                    return t.getAsJsonObject().get("begintime").getAsLong();
                }
            }
        }
        return 0;
    }
}
