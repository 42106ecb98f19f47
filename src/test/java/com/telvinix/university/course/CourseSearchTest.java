/*
 * Runs the search screen against the StubServer. A keyword padded with spaces must find only
 * matching team courses, and one of them must open as an image-text detail. An empty box is
 * refused with a toast, and a keyword with no match shows the empty-result image.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.SearCourseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the team's courses (course/search/) from the plan's search screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void findsTeamCoursesByKeywordAndOpensOne() throws Exception {
        signedIn();
        Activity search = start(intent(SearCourseActivity.class));
        ((EditText) search.findViewById(R.id.course_edit)).setText("  压力 ");
        tap(search, "搜索");
        assertTrue(Screens.texts(search).toString(), shows(search, "压力管理入门"));
        // The matching course's chapter title shows with it, while "认识心理学", which lacks the
        // keyword, must not show.
        assertTrue(Screens.texts(search).contains("第二章 压力与应对"));
        assertFalse(Screens.texts(search).contains("认识心理学"));

        tap(search, "压力管理入门");
        Intent lesson = Screens.nextStarted();
        // Course 203 opens ImageTextCourseDetailActivity, the same screen and id that
        // ArticleLessonTest starts directly.
        assertEquals(ImageTextCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(203, lesson.getIntExtra("COURSE_DETAIL_ID", 0));
    }

    @Test
    public void noMatchShowsPlaceholderAndBlankIsRefused() throws Exception {
        signedIn();
        Activity search = start(intent(SearCourseActivity.class));
        // Tapping with the box untouched must only raise the toast below.
        tap(search, "搜索");
        assertEquals("搜索内容不能为空", Screens.lastToast());

        ((EditText) search.findViewById(R.id.course_edit)).setText("量子力学");
        tap(search, "搜索");
        // The empty image is polled because it becomes visible only once the server's empty answer
        // has arrived.
        assertTrue(Screens.until(() -> search.findViewById(R.id.search_empty_img).getVisibility() == View.VISIBLE));
    }
}
