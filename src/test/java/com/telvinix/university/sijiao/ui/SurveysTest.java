/*
 * Three survey tests share the seeded rooms. The assistant opens the first room's surveys through
 * surveysOfRoom and taps its single row to get a WebViewActivity URL. The assistant sends a survey
 * invite from the third room's chat, and the survey then shows as unfilled in that room's list.
 * The client taps the invite in their chat. find walks the view tree depth first for a TextView
 * with exactly the given text.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.WebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A room's surveys from the assistant home; the assistant's survey invite, and the client opening one in the chat. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    @Test
    public void assistantOpensARoomsSurveys() throws Exception {
        AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        Activity surveys = surveysOfRoom(home, 0);
        assertTrue(Screens.until(() -> Screens.texts(surveys).contains("阶段评估")));
        assertTrue(Screens.texts(surveys).containsAll(Arrays.asList("满意度评价", "已填写")));
        RecyclerView list = surveys.findViewById(R.id.recyclerView);
        // The first room has exactly one survey, and tapping it opens the form in a web view.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent form = Screens.nextScreen();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        // The URL must use the partly path with uid 1003 (the assistant), any non-empty token and
        // survey id 501.
        assertTrue(form.getStringExtra("url").matches(".*/survey/partly\\?uid=1003&token=.+&id=501"));
    }

    @Test
    public void assistantInvitesTheVisitorToASurvey() throws Exception {
        StubServer server = AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(1).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(Screens.nextScreen());
        // The assistant has three rooms; row 2 is room 203, the room whose server messages are
        // checked after the invite.
        assertTrue(Screens.until(() -> rooms.recyclerView.getChildCount() == 3));
        rooms.recyclerView.getChildAt(2).performClick();
        SJChatActivity chat = (SJChatActivity) Screens.start(Screens.nextScreen());
        Screens.runServices(PullMessageInnerService.class);
        View invite = chat.findViewById(R.id.view_invite_consult);
        // The invite view only becomes VISIBLE after the chat has synced, so it is waited for
        // before the more panel is opened.
        assertTrue(Screens.until(() -> invite.getVisibility() == View.VISIBLE));
        chat.findViewById(R.id.btn_more).performClick();
        invite.performClick();
        Screens.idle(100);
        // Confirming the dialog sends the invite, which the toast then reports.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.until(() -> "邀请发送成功".equals(Screens.lastToast())));
        assertTrue(server.roomMessages(203).contains("满意度问卷"));
        // A second pull brings the invite just stored on the server into the chat view.
        Screens.runServices(PullMessageInnerService.class);
        assertTrue(Screens.until(() -> Screens.texts(chat).contains("满意度问卷")));

        // The same home is reused; row 2 here is the room that was just invited, whose survey now
        // shows as not filled in.
        Activity surveys = surveysOfRoom(home, 2);
        assertTrue(Screens.until(() -> Screens.texts(surveys).containsAll(Arrays.asList("阶段评估", "未填写"))));
    }

    @Test
    public void clientOpensTheSurveyInviteInTheChat() throws Exception {
        AppServer.get();
        // Row 1 is the client's second room, where the assistant's invite appears.
        SJChatActivity chat = HomeSteps.clientChat(1);
        assertTrue(Screens.until(() -> Screens.texts(chat).contains("钱助理")));
        View row = find(chat.getWindow().getDecorView(), "钱助理");
        // The name label sits inside a message row, so the walk climbs parents until one holds
        // msg_body, the clickable part of that message.
        while (row.findViewById(R.id.msg_body) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.msg_body).performClick();
        Intent form = Screens.nextScreen();
        // The client's form URL uses the final path with uid 1002 and survey id 502.
        assertTrue(form.getStringExtra("url").matches(".*/survey/final\\?uid=1002&token=.+&id=502"));
    }

    /** From the assistant home's "满意度回访管理", the surveys of the room at that row. */
    private static Activity surveysOfRoom(SJAssitantMainActivity home, int row) throws Exception {
        assertTrue(Screens.until(() -> home.result != null));
        // Dash item 3 is the survey follow-up entry, the one whose title the homes test expects.
        home.dashCircle.items.get(3).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> rooms.recyclerView.getChildCount() == 3));
        rooms.recyclerView.getChildAt(row).performClick();
        return Screens.start(Screens.nextScreen());
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly, not a substring.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            // Children are searched in order and the first match is returned, so with duplicate
            // labels the earliest one in the tree wins; null means no match anywhere.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
