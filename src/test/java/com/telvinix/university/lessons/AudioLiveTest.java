/*
 * Runs an audio-live lesson end to end against the StubServer, whose messageIds per user id show
 * which messages each person received. As student 1000 it opens detail 204, enters room
 * audio_live_204, sends two texts, recalls the second, and is refused when it tries to end the
 * live. It then signs in as the lecturer (phone ending 03) and ends the live. A new screen for the
 * same room still shows a sent text on screen, but the server delivers nothing new.
 */
package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.AudioLiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * An audio-live lesson counts down to its start; entering the room counts a visit (livereport/); a
 * member's text goes to the other members, the lecturer and visitors (sendmsg/ type 4), and can be recalled
 * (msgrecall/); only the lecturer ends the live (endlive/), after which the room takes no more messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveTest {

    /**
     * Returns the last id starting with "msg-" among those delivered to uid, or null if there is
     * none; reduce keeps the last element, so this tracks the newest delivered message.
     */
    private static String sentTo(StubServer server, int uid) {
        return server.messageIds(uid).stream().filter(id -> id.startsWith("msg-")).reduce((a, b) -> b).orElse(null);
    }

    private static void send(Activity live, String text) {
        ((EditText) live.findViewById(R.id.live_et_input)).setText(text);
        live.findViewById(R.id.live_btn_send).performClick();
    }

    @Test
    public void detailCountsDownAndRoomCountsVisit() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        // Screens.open returns the controller, which is needed later to pause and stop the detail.
        ActivityController<? extends Activity> detailScreen = Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), AudioLiveCourseDetailActivity.class)
                        .putExtra("COURSE_DETAIL_ID", 204).putExtra("COURSE_DETAIL_TYPE", 6));
        Activity detail = detailScreen.get();
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("直播：人际沟通技巧")));
        assertTrue(Screens.texts(detail).contains("30"));

        detail.findViewById(R.id.pay).performClick();
        // The detail's pay button opens the room, whose id is "audio_live_" plus the course id.
        Intent room = Screens.nextScreen();
        assertEquals(AudioLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("audio_live_204", room.getStringExtra("room_id"));
        assertEquals(204, room.getIntExtra("course_id", 0));
        detailScreen.pause().stop();   // the room covers the detail, whose countdown stops

        // Entering the room counts a visit, so the count shown becomes 31.
        Activity live = Screens.start(room);
        assertTrue(Screens.until(() -> Screens.texts(live).contains("31人次")));
        assertTrue(Screens.texts(live).contains("直播：人际沟通技巧"));

        live.findViewById(R.id.bottom_popup_tab_2).performClick();
        send(live, "老师，考前总是失眠怎么办");
        // 1004 is a member who receives room texts, and the first one to reach them is kept.
        assertTrue(Screens.until(() -> sentTo(server, 1004) != null));
        String kept = sentTo(server, 1004);
        assertFalse(server.messageIds(1000).contains(kept));   // the sender
        assertFalse(server.messageIds(1008).contains(kept));   // never entered the room
        send(live, "发错了");
        // The second text has arrived once 1004's newest "msg-" id changes.
        assertTrue(Screens.until(() -> !kept.equals(sentTo(server, 1004))));
        String recalled = sentTo(server, 1004);
        // This pause gives the list time to bind both sent rows before row 1 is used.
        Screens.idle(200);
        RecyclerView list = live.findViewById(R.id.list);
        // Position 1 is the row of the second text, "发错了", and clicking its status view recalls
        // it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_status).performClick();
        // A recall removes the message from 1004's delivered ids on the server.
        assertTrue(Screens.until(() -> !server.messageIds(1004).contains(recalled)));
        // Otherwise the room shows an empty row where the recalled message was, with no "该条消息已撤回".
        assertTrue(Screens.until(() -> Screens.texts(list).contains("该条消息已撤回")));
        // Only the recalled message is removed, and the first text stays delivered to 1004.
        assertTrue(server.messageIds(1004).contains(kept));
        assertFalse(Screens.texts(live).contains("发错了"));
        assertTrue(Screens.texts(live).contains("老师，考前总是失眠怎么办"));

        live.findViewById(R.id.bottom_popup_tab_4).performClick();
        // Student 1000 is not the lecturer, so tab 4 only raises this toast.
        assertEquals("只有主讲人可以结束直播", Screens.lastToast());

        // Signing in again makes the lecturer the current user before the room is opened a second
        // time.
        Screens.signIn("13800000003");
        // The same room intent is reused, so the room id and course id are the same.
        Activity lecturer = Screens.start(room);
        lecturer.findViewById(R.id.bottom_popup_tab_4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.until(() -> "直播已结束".equals(Screens.lastToast())));
        // Once the live has ended, the bottom input area is hidden.
        assertEquals(View.GONE, lecturer.findViewById(R.id.bottom_view).getVisibility());
        Activity again = Screens.start(room);
        again.findViewById(R.id.bottom_popup_tab_2).performClick();
        send(again, "还能发吗");
        // The text appears on screen even though the ended room refuses it with the toast.
        assertTrue(Screens.until(() -> "直播已结束".equals(Screens.lastToast()) && Screens.texts(again).contains("还能发吗")));
        // No new message reached 1004, so its newest "msg-" id is still the first text, because
        // the recalled one was removed.
        assertEquals(kept, sentTo(server, 1004));
    }
}
