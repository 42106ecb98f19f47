/*
 * Drives the praise-and-reply screen, opened with type 3. The first page must list an entry with
 * its text and a time shown as a date. Switching the view pager to page 1 brings up the reply
 * fragment, and tapping its first row opens a popup menu. The reply entry leads to an edit dialog;
 * after sending, the stub server's reply store must hold a message to the comment's author with
 * the replier's name, the reply text and the parent comment. The third entry opens a report menu,
 * and its first reason must leave exactly one report on the server. choose is the shared helper
 * that taps a popup entry by fragment tag and index.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.MsgDetailListActivity;
import com.telvinix.university.ui.fragment.ReplyMsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Praise and reply messages; replying to a comment (commentreply/) and reporting it (report/). */
@RunWith(RobolectricTestRunner.class)
public class PraiseAndReplyTest {

    @Test
    public void praiseAndReplyListsReplyAndReport() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        MsgDetailListActivity screen = (MsgDetailListActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), MsgDetailListActivity.class).putExtra("type", 3));
        assertTrue(Screens.until(() -> Screens.texts(screen).containsAll(java.util.List.of("吴双", "这节课讲得很清楚"))));
        // The texts are passed as the failure message so a failing run prints them; the time must
        // be shown as a date followed by a space.
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).stream().anyMatch(t -> t.startsWith("2021-01-10 ")));

        ((ViewPager) screen.findViewById(R.id.msg_viewpager)).setCurrentItem(1);
        // The reply page is found as the first ReplyMsgFragment among the activity's support
        // fragments; get() throws if the pager has not created it.
        View replies = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReplyMsgFragment).findFirst().get().getView();
        RecyclerView list = replies.findViewById(R.id.fragment_message_recycler);
        assertTrue(Screens.until(() -> Screens.texts(list).contains("老师什么时候布置作业？")));

        list.getChildAt(0).findViewById(R.id.layout_item_message_group).performClick();
        // Entry 0 is reply; it shows a platform DialogFragment tagged "edit", which is why the
        // platform fragment manager is read next.
        choose(screen, "reply message", 0);
        android.app.DialogFragment edit = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("edit");
        ((EditText) edit.getDialog().findViewById(R.id.common_alert_promt)).setText("下周一布置");
        edit.getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(Screens.until(() -> "评论成功".equals(Screens.lastToast())));
        // the reply reaches the author of the comment (1006) in her reply list
        String replyList = server.seed("msg_reply").toString();
        // The trailing comma after 1006 keeps a recipient such as 10060 from matching.
        assertTrue(replyList, replyList.contains("\"to\":1006,") && replyList.contains(
                "\"name\":\"林同学\",\"content\":\"下周一布置\",\"pContent\":\"老师什么时候布置作业？\""));

        list.getChildAt(0).findViewById(R.id.layout_item_message_group).performClick();
        // Reopens the same row's menu; entry 2 leads to a second menu tagged "report", whose entry
        // 0 picks the reason.
        choose(screen, "reply message", 2);
        choose(screen, "report", 0);
        assertTrue(Screens.until(() -> server.lessons("lessons_reports").getAsJsonArray().size() > 0));
        // Comparing the whole array proves there is exactly one report, by user 1000, on comment
        // 502, with the chosen reason.
        assertEquals("[{\"uid\":1000,\"id\":502,\"type\":\"广告垃圾\"}]", server.lessons("lessons_reports").toString());
    }

    /** Taps an entry of the popup menu shown under the tag. */
    static void choose(Activity screen, String tag, int item) {
        // Idling first lets the menu fragment be added; if it is absent, findFragmentByTag returns
        // null and the next line throws.
        Screens.idle(100);
        Fragment menu = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        ((LinearLayout) menu.getView().findViewById(R.id.layout_popup_menu_item_list)).getChildAt(item).performClick();
        // Idles after the tap so whatever the entry starts has run before the caller goes on.
        Screens.idle(100);
    }
}
