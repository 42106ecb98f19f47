/*
 * Opens ListActivity with three page types as the college home would, then checks what each list
 * shows and which detail screen and extras a tapped row starts.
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
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** ListActivity as the college home's "查看全部" opens it: channels (4, channellist/) and latest (5, latestlist/); the history rows (3) with their prices. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAndLatestListTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    /**
     * PAGE_TYPE picks the list the screen loads; PAGE_TITLE carries its title.
     */
    static Intent list(int type, String title) {
        return intent(ListActivity.class).putExtra("PAGE_TYPE", type).putExtra("PAGE_TITLE", title);
    }

    @Test
    public void listsChannelsAndLatestCoursesAndOpensThem() throws Exception {
        signedIn();
        Activity channels = start(list(4, "频道"));
        // The failure message carries every text on screen, to show what loaded instead.
        assertTrue(Screens.texts(channels).toString(), shows(channels, "情绪管理专栏"));
        assertTrue(Screens.texts(channels).contains("亲子沟通专栏"));
        // A course title must not appear among the channels.
        assertFalse(Screens.texts(channels).contains("认识心理学"));
        tap(channels, "情绪管理专栏");   // bought by this student
        Intent channel = Screens.nextStarted();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        // The channel's id reaches ChannelDetailActivity as COURSE_DETAIL_ID, here 301.
        assertEquals(301, channel.getIntExtra("COURSE_DETAIL_ID", 0));

        Activity latest = start(list(5, "最新课程"));
        assertTrue(shows(latest, "睡眠与心理健康"));
        List<String> texts = Screens.texts(latest);
        // Newest first: the later course must come before the earlier one in layout order.
        assertTrue(texts.indexOf("睡眠与心理健康") < texts.indexOf("情绪的来源"));   // newest first
        assertFalse(texts.contains("情绪管理专栏"));
        tap(latest, "情绪的来源");
        Intent lesson = Screens.nextStarted();
        assertEquals(VideoCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(202, lesson.getIntExtra("COURSE_DETAIL_ID", 0));
        // A lesson from the latest list opens the video detail with course type 1.
        assertEquals(1, lesson.getIntExtra("COURSE_DETAIL_TYPE", 0));

        Activity history = start(list(3, "播放历史"));
        assertTrue(shows(history, "认识心理学"));
        // History rows show prices, one paid at ¥19.9 and one free at ¥0.0.
        assertTrue(Screens.texts(history).toString(), Screens.texts(history).containsAll(List.of("¥19.9", "¥0.0")));
        tap(history, "认识心理学");
        Intent played = Screens.nextStarted();
        assertEquals(VideoCourseDetailActivity.class.getName(), played.getComponent().getClassName());
        // The played course opens with its own id, 201.
        assertEquals(201, played.getIntExtra("COURSE_DETAIL_ID", 0));
    }
}
