/*
 * Signs in as counsellor 13800000003 and opens the course library from the home, checking the
 * lessons it lists. It then searches, opens the only result, course 205, and downloads that lesson
 * through OkDownload. The download task is looked up by the tag sj_205 and must reach progress
 * status 5.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lzy.okserver.OkDownload;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.utils.SpManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the counsellor's home, the course library (the audio and video lessons), its search, a lesson's page and its download. */
@RunWith(RobolectricTestRunner.class)
public class CourseLibraryTest {

    @Test
    public void listSearchOpenAndDownload() throws Exception {
        AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        // The saved name shows that sign-in data has arrived before the home's course button is
        // used.
        assertTrue(Screens.until(() -> "孙老师".equals(SpManager.getSavedName())));
        home.courselist.performClick();
        Activity list = Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> Screens.texts(list).contains("睡眠与心理健康")));
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("课程福利", "认识心理学", "情绪的来源")));

        list.findViewById(R.id.search).performClick();
        Activity search = Screens.start(Screens.nextScreen());
        // typed quickly: the last text is the one searched
        ((EditText) search.findViewById(R.id.edittxt)).setText("认识");
        ((EditText) search.findViewById(R.id.edittxt)).setText("睡眠");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(Screens.until(() -> Screens.texts(search).contains("睡眠对情绪的影响")));
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).performClick();
        Intent open = Screens.nextScreen();
        assertEquals(205, open.getIntExtra("COURSE_DETAIL_ID", 0));

        Activity detail = Screens.start(open);
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("睡眠与心理健康")));
        // The lesson page must show the course title and 12:00 before its download view is tapped.
        assertTrue(Screens.texts(detail).contains("12:00"));
        detail.findViewById(R.id.downloadView).performClick();
        // The task found by tag sj_205 may not exist yet, so it is checked for null before its
        // progress status is compared with 5.
        assertTrue(Screens.until(() -> OkDownload.getInstance().getTask("sj_205") != null
                && OkDownload.getInstance().getTask("sj_205").progress.status == 5));
    }
}
