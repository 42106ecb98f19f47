/*
 * Checks two guards of the video lesson detail screen for a signed-in user. Opening lesson id 999
 * must make the activity finish and leave the toast "课程不存在". Sending an empty question must show
 * "评论内容不能为空" and leave the server's lessons_comments array at its size from before the send.
 */
package com.telvinix.university.lessons;

import static com.telvinix.university.lessons.LessonSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The rules the lesson screens rest on: an unknown lesson closes with the server's message; an empty question is not sent. */
@RunWith(RobolectricTestRunner.class)
public class LessonRulesTest {

    @Test
    public void unknownLessonClosesWithServerMessage() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Activity a = Screens.start(lesson(999));
        assertTrue(Screens.until(a::isFinishing));
        assertEquals("课程不存在", Screens.lastToast());
    }

    @Test
    public void emptyQuestionIsNotSent() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        Activity a = Screens.start(lesson(202));
        // The count below is taken only once the seeded Q&A row shows, so it is read after the
        // screen has loaded.
        assertTrue(Screens.idleUntil(() -> LessonSteps.qaRow(a, "第一种来源讲得很清楚") != null, 15000));
        int before = server.lessons("lessons_comments").getAsJsonArray().size();
        ((android.widget.EditText) a.findViewById(R.id.course_edit_comment)).setText("");
        withText(a.getWindow().getDecorView(), "发送").performClick();
        // A fixed idle gives any request the click might start time to reach the server before the
        // size is compared.
        Screens.idle(300);
        assertEquals("评论内容不能为空", Screens.lastToast());
        assertEquals(before, server.lessons("lessons_comments").getAsJsonArray().size());
    }

    /**
     * Builds the detail intent both tests use, always with COURSE_DETAIL_TYPE 1.
     */
    private static Intent lesson(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", id).putExtra("COURSE_DETAIL_TYPE", 1);
    }
}
