/*
 * Plays audio lesson 202 in Robolectric's shadow media player, where the server's file URL is
 * registered as a 600-second track so the detail shows 10:00. The test plays the track, skips 15 s
 * and picks 1.5x speed from a dialog. It then pauses the screen, which must store progress under
 * 1008 on the server, and the class plan for team 102 must show the lesson as last studied.
 * Finally it seeks near the end and checks that play starts again after completion, while
 * stopPlayer resets the singleton player and its statics afterwards.
 */
package com.telvinix.university.lessons;

import static com.telvinix.university.lessons.LessonSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.ui.MyConslorActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** An audio lesson plays from the server's file, skips 15 s, changes speed; leaving it reports progress (resourceprocess/), which the class plan then shows. */
@RunWith(RobolectricTestRunner.class)
public class AudioLessonTest {

    /** The player and its statics outlive the test's app: stop it and leave them as a new process has them. */
    @After
    public void stopPlayer() throws Exception {
        SijiaoAudioPlayUtils p = SijiaoAudioPlayUtils.getInstance();
        if (p.mMediaPlayer != null) {
            // The media player is released before the singleton is dropped, so no player keeps
            // running into the next test.
            p.mMediaPlayer.release();
        }
        // The instance field is cleared through reflection with setAccessible, so this player
        // object is not reused by the next test.
        java.lang.reflect.Field instance = SijiaoAudioPlayUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These statics hold the playing state (id, url, title, position, percent), and each goes
        // back to its default of false, 0 or null.
        SijiaoAudioPlayUtils.isShowbar = false;
        SijiaoAudioPlayUtils.isSameCousrse = false;
        SijiaoAudioPlayUtils.PLAYING_ID = 0;
        SijiaoAudioPlayUtils.PLAYING_DURATION = 0;
        SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME = 0;
        SijiaoAudioPlayUtils.PLAYING_PERCENT = 0;
        SijiaoAudioPlayUtils.PLAYING_URL = null;
        SijiaoAudioPlayUtils.PLAYING_TITLE = null;
        SijiaoAudioPlayUtils.seekPostion = 0;
    }

    @Test
    public void playSkipSpeedAndReportProgress() throws Exception {
        StubServer server = AppServer.get();
        // the host's media player knows the served file as a 10-minute track
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/lesson-202.mp3"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The progress saved after the pause is looked up under 1008, the id that this sign-in is
        // expected to give.
        Screens.signIn("13800000024");
        // The controller is kept, not just the activity, so that the test can pause the screen
        // later.
        ActivityController<VideoCourseDetailActivity> c = Robolectric.buildActivity(VideoCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                        .putExtra("COURSE_DETAIL_ID", 202).putExtra("COURSE_DETAIL_TYPE", 1)).setup();
        Activity a = c.get();
        TextView total = a.findViewById(R.id.layout_player_tv_final);
        // 600000 ms formats as "10:00", so reaching this label shows that the player has prepared
        // the served file.
        assertTrue(Screens.until(() -> "10:00".contentEquals(total.getText())));

        a.findViewById(R.id.layout_audio_img_play).performClick();
        // isPlaying is polled because preparation and start are not immediate.
        assertTrue(Screens.until(() -> SijiaoAudioPlayUtils.getInstance().isPlaying()));
        assertEquals(server.baseUrl() + "files/lesson-202.mp3", SijiaoAudioPlayUtils.PLAYING_URL);
        Screens.idle(100);
        a.findViewById(R.id.layout_audio_img_ahead_15s).performClick();
        // From the start of the track, the 15 s skip must land at 15000 ms or later.
        assertTrue(Screens.until(() -> SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getCurrentPosition() >= 15000));

        a.findViewById(R.id.layout_audio_img_speed).performClick();
        Screens.idle(100);
        // The speed choices live in a separate dialog window, so LessonSteps.click searches that
        // dialog's decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1.5倍速");
        assertEquals("1.5倍速", ((TextView) a.findViewById(R.id.layout_audio_img_speed)).getText().toString());

        // Pausing the activity sends the progress report, after which the server's course_progress
        // seed gains the key 1008.
        c.pause();
        assertTrue(Screens.until(() -> server.seed("course_progress").getAsJsonObject().has("1008")));
        // the class plan now shows the lesson as the last studied one, with its progress (15 s of 10 min and on)
        Activity plan = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyConslorActivity.class).putExtra("teamId", 102));
        assertTrue(Screens.until(() -> Screens.texts(plan).contains("上次学到")));
        java.util.List<String> texts = Screens.texts(plan);
        // The percentage is matched by a pattern rather than a fixed value, because the time
        // played at the pause varies: 15 s of 600 s is 2.5%, and it may be more.
        assertTrue(texts.toString(), texts.containsAll(java.util.List.of("情绪的来源", "第一章 情绪与睡眠"))
                && texts.stream().anyMatch(t -> t.matches("已学习\\d+%")));

        // played to the end, the play button starts the lesson again
        SijiaoAudioPlayUtils.getInstance().mMediaPlayer.seekTo(599500);
        // Seeking to 599500 ms leaves 500 ms, so the shadow player reaches COMPLETED as its clock
        // runs.
        assertTrue(Screens.until(() -> "COMPLETED".equals(String.valueOf(SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState()))));
        // After completion, this click must start playback again.
        a.findViewById(R.id.layout_audio_img_play).performClick();
        Screens.idle(100);
        assertTrue(SijiaoAudioPlayUtils.getInstance().isPlaying());
    }
}
