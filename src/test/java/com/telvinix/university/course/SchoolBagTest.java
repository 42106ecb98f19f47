/*
 * Opens the school bag as student 1000 and checks the order of its rows, a subscription and
 * comment line, and that no row shows "已付". A tap on the channel row must open
 * ChannelDetailActivity with id 301. Screens are closed after the test.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.Screens;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.MySchoolBagActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The student's school bag (schoolbag/): newest first, paid state, a channel opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SchoolBagTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void showsBoughtAndCollectedItemsAndOpensChannel() throws Exception {
        signedIn();
        Activity bag = start(intent(MySchoolBagActivity.class));
        assertTrue(Screens.texts(bag).toString(), shows(bag, "情绪管理专栏"));
        // One snapshot is used, so that both indexOf calls compare positions in the same list.
        List<String> texts = Screens.texts(bag);
        // The bag lists the newest item first, so the lesson must come before the channel.
        assertTrue(texts.toString(), texts.indexOf("压力管理入门") < texts.indexOf("情绪管理专栏"));
        assertTrue(texts.toString(), texts.containsAll(List.of("我的书包", "1人订阅 · 5条评论")));
        // The search runs on the joined text, so "已付" may not appear even inside a longer label.
        assertFalse(texts.toString(), texts.toString().contains("已付"));   // 压力管理入门 is a lesson of the own class plan: paid

        tap(bag, "情绪管理专栏");
        Intent channel = Screens.nextStarted();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        // 301 is the same channel that ChannelDetailTest opens as bought.
        assertEquals(301, channel.getIntExtra("COURSE_DETAIL_ID", 0));
    }
}
