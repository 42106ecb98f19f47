package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P2: a free video lesson (type 2) opens the paid layout with the video player set to the lesson's file. */
@RunWith(RobolectricTestRunner.class)
public class VideoLessonTest {

    @Test
    public void videoLessonSetsUpPlayer() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 201).putExtra("COURSE_DETAIL_TYPE", 2));
        StandardGSYVideoPlayer player = a.findViewById(R.id.detail_player);
        assertTrue(Screens.until(() -> "认识心理学".contentEquals(player.getTitleTextView().getText())));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.audio_play_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.unpaid_layout).getVisibility());
        assertEquals("15:00", ((android.widget.TextView) a.findViewById(R.id.layout_player_tv_final)).getText().toString());
    }
}
