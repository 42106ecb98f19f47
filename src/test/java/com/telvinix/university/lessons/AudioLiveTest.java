package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.AudioLiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P5 + P6: an audio-live lesson counts down to its start; entering the room counts a visit (livereport/). */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveTest {

    @Test
    public void detailCountsDownAndRoomCountsVisit() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AudioLiveCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 204).putExtra("COURSE_DETAIL_TYPE", 6));
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("直播：人际沟通技巧")));
        assertTrue(Screens.texts(detail).contains("30"));

        detail.findViewById(R.id.pay).performClick();
        Intent room = Screens.nextScreen();
        assertEquals(AudioLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("audio_live_204", room.getStringExtra("room_id"));
        assertEquals(204, room.getIntExtra("course_id", 0));

        Activity live = Screens.start(room);
        assertTrue(Screens.until(() -> Screens.texts(live).contains("31人次")));
        assertTrue(Screens.texts(live).contains("直播：人际沟通技巧"));
    }
}
