package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lzy.okserver.OkDownload;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * A free video lesson (type 2) opens the paid layout with the video player set to the lesson's file; leaving
 * it saves and reports the position (resourceprocess/), and the next visit plays on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLessonTest {

    private static ActivityController<VideoCourseDetailActivity> open() {
        return Robolectric.buildActivity(VideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                        .putExtra("COURSE_DETAIL_ID", 201).putExtra("COURSE_DETAIL_TYPE", 2)).setup();
    }

    @Test
    public void videoLessonSetsUpPlayerAndResumes() throws Exception {
        StubServer server = AppServer.get();
        // the host's media player knows the served file as a 15-minute video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/lesson-201.mp4"),
                new ShadowMediaPlayer.MediaInfo(900000, 0));
        OkDownload.getInstance().removeTask("201");   // an earlier test's download: this install plays from the server
        Screens.signIn("13800000024");
        ActivityController<VideoCourseDetailActivity> c = open();
        Activity a = c.get();
        StandardGSYVideoPlayer player = a.findViewById(R.id.detail_player);
        assertTrue(Screens.until(() -> "认识心理学".contentEquals(player.getTitleTextView().getText())));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.audio_play_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.unpaid_layout).getVisibility());
        assertEquals("15:00", ((android.widget.TextView) a.findViewById(R.id.layout_player_tv_final)).getText().toString());

        player.findViewById(R.id.start).performClick();
        Screens.idle(100);
        Screens.waitFor(20000);
        c.pause().stop().destroy();
        // reported through resourceprocess/: 20 s of 15 minutes
        assertTrue(Screens.until(() -> server.seed("course_progress").toString().contains("{\"id\":201,\"percent\":2,")));

        ActivityController<VideoCourseDetailActivity> next = open();
        StandardGSYVideoPlayer again = next.get().findViewById(R.id.detail_player);
        assertTrue(Screens.until(() -> "认识心理学".contentEquals(again.getTitleTextView().getText())));
        again.findViewById(R.id.start).performClick();
        Screens.idle(100);
        assertTrue(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() >= 20000);
        assertEquals(900000, GSYVideoManager.instance().getMediaPlayer().getDuration());
        next.pause().stop().destroy();
    }

    @Test
    public void payResultReloadKeepsTwoPages() throws Exception {
        AppServer.get();
        Screens.signIn("13800000024");
        ActivityController<VideoCourseDetailActivity> c = open();
        Activity a = c.get();
        ViewPager pager = a.findViewById(R.id.video_course_detail_viewpager);
        assertTrue(Screens.until(() -> pager.getAdapter() != null));
        // a pay result reloads the detail: the pages were added again (a crash on the third page's
        // title) and a third tab with no page appeared
        Object before = pager.getAdapter();
        PaySucees paid = new PaySucees();
        paid.setSucees("ok");
        EventBus.getDefault().post(paid);
        assertTrue(Screens.until(() -> pager.getAdapter() != before));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.video_course_detail_tablayout)).getTabCount());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
        c.pause().stop().destroy();
    }
}
