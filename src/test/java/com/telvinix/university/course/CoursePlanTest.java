/*
 * Starts from the signed-in home screen, where clicking the second item of the DashCircleMenu must
 * launch MyConslorActivity. The test then starts the plan with that very intent and checks it for
 * the last studied lesson, the catalogs and the progress labels. Tapping a lesson must start its
 * detail with id 201 and type 2, and the "搜索" label must open SearCourseActivity.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.Screens;
import com.telvinix.university.R;
import com.telvinix.university.view.DashCircleMenu;
import com.telvinix.university.ui.MyConslorActivity;
import com.telvinix.university.ui.SearCourseActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home's course-plan item opens the team's plan (course/list/); a lesson opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlanTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void planShowsCatalogsProgressAndOpensLesson() throws Exception {
        // signedIn returns the home activity after waiting for SpManager to hold team 101.
        Activity home = signedIn();
        ((DashCircleMenu) home.findViewById(R.id.dashCircle)).items.get(1).performClick();   // the course-plan item
        Intent started = Screens.nextStarted();
        assertEquals(MyConslorActivity.class.getName(), started.getComponent().getClassName());
        // Starting the intent exactly as it was fired keeps whatever extras the home passed to the
        // plan.
        Activity plan = start(started);
        assertTrue(Screens.texts(plan).toString(), shows(plan, "认识心理学"));
        // This is a snapshot taken after the wait, and later taps do not update it.
        List<String> texts = Screens.texts(plan);
        // last studied lesson first, then the catalogs with the student's progress
        assertTrue(texts.toString(), texts.containsAll(List.of("情绪的来源", "第一章 绪论", "心理学基础",
                "已学完", "已学习45%")));

        tap(plan, "认识心理学");
        Intent lesson = Screens.nextStarted();
        assertEquals(VideoCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(201, lesson.getIntExtra("COURSE_DETAIL_ID", 0));
        // COURSE_DETAIL_TYPE 2 is the same type DownloadLessonTest uses to open lesson 201.
        assertEquals(2, lesson.getIntExtra("COURSE_DETAIL_TYPE", 0));

        // tap climbs to a clickable parent if the "搜索" label itself is not clickable.
        tap(plan, "搜索");
        assertEquals(SearCourseActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
