/*
 * Walks the chat search for room 203 as the user of phone 13800000014, opening that room's chat
 * first so its history is loaded. From the search screen it opens the picture list, checks the
 * month heading and row count, long-presses a picture, picks the locate option from the popup and
 * checks the history intent's anchor. It then opens the other-messages list, checks each row's
 * caption and that no raw field name shows, taps the last row and starts the history screen at
 * that anchor. One search activity serves both branches, with Screens.nextScreen read after each
 * click.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJViewHistoryChatActivity;
import com.telvinix.university.sijiao.ui.SjChatSearchActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat search's pictures of room 203 (long-press: locate in the past chat) and its task, course and evaluation messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // the other messages' four rows on one screen
public class SearchImageAndOtherTest {

    @Test
    public void picturesAndOtherMessagesOpenThePastChatAtThem() throws Exception {
        AppServer.get();
        Screens.signIn("13800000014");
        SJChatActivity chat = RoomSteps.openChat(203);
        // Waiting here makes sure room 203's history has arrived before the search screen is
        // built.
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "咨询时间修改申请") != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjChatSearchActivity.class);
        intent.putExtra("chat_target_id", 203);
        SjChatSearchActivity search = Robolectric.buildActivity(SjChatSearchActivity.class, intent).setup().get();

        // the two pictures under their month, the newest first
        search.findViewById(R.id.tv_search_image).performClick();
        Activity images = Screens.start(Screens.nextScreen());
        RecyclerView grid = images.findViewById(R.id.list);
        // Three children: one month heading and the two pictures below it.
        assertTrue(Screens.until(() -> grid.getChildCount() == 3));
        assertTrue(Screens.texts(images).contains("2021年01月"));
        // a long press on a picture opened its preview as well as the menu
        RoomSteps.longPress(grid.getChildAt(1));
        // The long press must open no new screen; only the popup menu is expected.
        assertFalse(Screens.started());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RoomSteps.text(menu.getContentView(), "定位到聊天位置").performClick();
        Intent past = Screens.nextScreen();
        assertEquals(SJViewHistoryChatActivity.class.getName(), past.getComponent().getClassName());
        // The anchor names the picture's message, so the history screen is asked to open at that
        // message.
        assertEquals("room-s8", past.getStringExtra("history_anchor"));

        // evaluation, course and task messages, each row with its caption
        search.findViewById(R.id.tv_search_other).performClick();
        Activity other = Screens.start(Screens.nextScreen());
        RecyclerView rows = other.findViewById(R.id.list);
        assertTrue(Screens.until(() -> rows.getChildCount() == 4));
        List<String> texts = Screens.texts(other);
        assertTrue(texts.containsAll(Arrays.asList("发布了【阶段评价】/【完结评价】", "发布了【课程素材】", "认识心理学", "发布了【作业】", "自我介绍\n点击查看")));
        // texts.toString() joins every text on the screen, so a raw course_id field in any row
        // would be caught here.
        assertFalse(texts.toString().contains("course_id"));
        // Row 3, the last of the four, is the task row, going by the anchor checked next.
        rows.getChildAt(3).performClick();
        past = Screens.nextScreen();
        assertEquals("room-task-403", past.getStringExtra("history_anchor"));
        Activity history = Screens.start(past);
        assertTrue(Screens.until(() -> Screens.texts(history).contains("认识心理学")));
        // The history shows the anchored part of the room: the course title is present while this
        // other message is not.
        assertFalse(Screens.texts(history).contains("老师好，我是吴双"));
    }
}
