/*
 * Downloads video lesson 201 through OkDownload from the first course row of its detail screen.
 * The saved file must equal the server's bytes, and the database must hold a download channel
 * "201" listing course 201. Reopening the detail must give the player the local file path, which
 * is read by reflection from its mUrl field.
 */
package com.telvinix.university.lessons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

/** A video lesson downloaded from its detail row (file from the server, channel in the DB), then played from the local file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLessonTest {

    @Test
    public void downloadThenPlayLocalFile() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 201).putExtra("COURSE_DETAIL_TYPE", 2);
        Activity a = Screens.start(open);
        // idleUntil allows 15000 ms for the course list to create a first row with its download
        // group.
        assertTrue(Screens.idleUntil(() -> downloadButton(a) != null, 15000));
        downloadButton(a).performClick();

        // The task is keyed by the course id as a string, and FINISH marks a download that has
        // completed.
        assertTrue(Screens.until(() -> OkDownload.getInstance().getTask("201") != null
                && OkDownload.getInstance().getTask("201").progress.status == Progress.FINISH));
        File file = new File(OkDownload.getInstance().getTask("201").progress.filePath);
        byte[] served;
        // The served file is fetched straight from the server so that the bytes can be compared.
        try (java.io.InputStream in = new URL(server.baseUrl() + "files/lesson-201.mp4").openStream()) {
            served = in.readAllBytes();
        }
        // The byte-for-byte match shows that the local file is complete.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        DownloadChannelModel channel = DbManager.getInstance(a).queryAllDownChannel().stream()
                .filter(m -> "201".equals(m.getChannelId())).findFirst().get();
        // The channel lists exactly one course, 201.
        assertEquals("[201]", channel.getCourseIds().toString());

        // A second screen from the same intent, now with the lesson on disk, must give the player
        // the file path.
        Activity again = Screens.start(open);
        StandardGSYVideoPlayer player = again.findViewById(R.id.detail_player);
        assertTrue(Screens.until(() -> file.getPath().equals(url(player))));
    }

    private static View downloadButton(Activity a) {
        LessonSteps.qaRow(a, "");
        ViewGroup list = a.findViewById(R.id.fragment_course_recycleview);
        // Returns null while the list is missing or empty, so idleUntil keeps waiting; otherwise
        // it returns the first row's download group.
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.layout_item_course_download_group);
    }

    private static String url(StandardGSYVideoPlayer player) {
        try {
            Field f = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            return (String) f.get(player);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into an AssertionError, so it fails the test without
            // a checked exception.
            throw new AssertionError(e);
        }
    }
}
