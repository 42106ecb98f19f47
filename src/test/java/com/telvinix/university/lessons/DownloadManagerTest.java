/*
 * Drives a lesson download end to end. A signed-in user opens lesson 202's detail screen and taps
 * the download control on the first row, and the test waits until OkDownload holds a task keyed
 * "202" whose status is FINISH. The download pack screen must then list the lesson's title.
 * Clicking it must launch DownloadAllActivity with courseIds [202] and channelId "202". Starting
 * that intent and pressing removeAll must leave OkDownload with no "202" task, so the OkDownload
 * instance is the state shared by every step.
 */
package com.telvinix.university.lessons;

import static com.telvinix.university.lessons.LessonSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.DownloadAllActivity;
import com.telvinix.university.ui.DownloadPackActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download manager lists the downloaded lesson's channel; its task screen removes the download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void channelListedThenTaskRemoved() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Activity lesson = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 202).putExtra("COURSE_DETAIL_TYPE", 1));
        // downloadButton gives null until the list has bound a row, so this stays false while the
        // detail loads; 15000 is the limit handed to idleUntil.
        assertTrue(Screens.idleUntil(() -> downloadButton(lesson) != null, 15000));
        downloadButton(lesson).performClick();
        assertTrue(Screens.until(() -> OkDownload.getInstance().getTask("202") != null
                && OkDownload.getInstance().getTask("202").progress.status == Progress.FINISH));
        Screens.nextScreen();

        Activity pack = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DownloadPackActivity.class));
        assertTrue(Screens.until(() -> Screens.texts(pack).contains("情绪的来源")));
        click(pack.getWindow().getDecorView(), "情绪的来源");
        Intent tasks = Screens.nextScreen();
        assertEquals(DownloadAllActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("[202]", tasks.getStringArrayListExtra("courseIds").toString());
        assertEquals("202", tasks.getStringExtra("channelId"));

        Activity all = Screens.start(tasks);
        assertTrue(Screens.texts(all).contains("情绪的来源"));
        all.findViewById(R.id.removeAll).performClick();
        assertNull(OkDownload.getInstance().getTask("202"));
    }

    /**
     * qaRow is called with "" only to measure and lay out the list at 720 by 8000 so row 0 gets
     * bound; its result is ignored.
     */
    private static View downloadButton(Activity a) {
        LessonSteps.qaRow(a, "");
        ViewGroup list = a.findViewById(R.id.fragment_course_recycleview);
        // Null means either no list yet or no bound row yet.
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.layout_item_course_download_group);
    }
}
