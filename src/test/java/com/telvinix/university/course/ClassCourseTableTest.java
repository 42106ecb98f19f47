/*
 * Checks the class course table for a signed-in student. A live lesson that has not begun only
 * shows a toast, and a continue-learning row opens lesson 202. The progress chart image opens
 * BigImgActivity with a URL built from the StubServer's base URL. Screens are destroyed after the
 * test.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.BigImgActivity;
import com.telvinix.university.ui.MyCourseActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class course table (teamresource/, imgadv/): rows, continue learning, progress chart, not-begun lesson. */
@RunWith(RobolectricTestRunner.class)
public class ClassCourseTableTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void tableShowsLessonsAndOpensThem() throws Exception {
        signedIn();
        Activity table = start(intent(MyCourseActivity.class));
        assertTrue(Screens.texts(table).toString(), shows(table, "直播：人际沟通技巧"));
        assertTrue(Screens.texts(table).containsAll(java.util.List.of("认识心理学", "继续学习：情绪的来源")));

        tap(table, "直播：人际沟通技巧");
        // The live row has not begun, so tapping it only raises this toast.
        assertEquals("还未开课，请先学习别的课程吧", Screens.lastToast());
        tap(table, "继续学习：情绪的来源");
        Intent lesson = Screens.nextStarted();
        assertEquals(VideoCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(202, lesson.getIntExtra("COURSE_DETAIL_ID", 0));

        table.findViewById(R.id.iv_img_course).performClick();
        Intent chart = Screens.nextStarted();
        assertEquals(BigImgActivity.class.getName(), chart.getComponent().getClassName());
        // The chart URL is the server's base URL plus a file named after team 101, the team that
        // signedIn waits for.
        assertEquals(AppServer.get().baseUrl() + "files/progress-101.png", chart.getStringExtra("img"));
        // Starting the chart intent checks that BigImgActivity can open with it; closeAll destroys
        // it afterwards.
        start(chart);
    }
}
