/*
 * Drives the channel screen under Robolectric against the shared StubServer. A signed-in student
 * opens a bought channel (id 301) and an unpaid one (id 302). The test checks their texts, the
 * intents that their episode row and subscribe button start, and that a posted pay result rebuilds
 * the pager. CourseSteps supplies the sign-in, starting, waiting and tapping, and closeScreens
 * destroys every screen it opened.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.PayActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A channel's page (resource/) as the channel rows open it: intro and episode tabs; unpaid, subscribe. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {

    @After
    public void closeScreens() {
        // Screens started through CourseSteps stay in its shared list until this runs, so they
        // would otherwise live on into the next test.
        closeAll();
    }

    @Test
    public void boughtChannelListsEpisodesAndUnpaidOffersSubscription() throws Exception {
        signedIn();
        // "haspay" true marks channel 301 as bought, and the episode row passes it on unchanged.
        Activity channel = start(intent(ChannelDetailActivity.class).putExtra("COURSE_DETAIL_ID", 301)
                .putExtra("haspay", true));
        // shows relays out the window and polls, because the rows arrive from the server; the
        // screen's text list is the failure message, so a failure prints what was on screen.
        assertTrue(Screens.texts(channel).toString(), shows(channel, "已更新2期|5人开通"));
        assertTrue(Screens.texts(channel).toString(), shows(channel, "睡眠与心理健康"));
        assertTrue(Screens.texts(channel).containsAll(java.util.List.of("情绪管理专栏", "简介", "内容", "情绪的来源")));
        tap(channel, "睡眠与心理健康");
        // nextStarted gives the intent that the row click fired; the episode screen itself is
        // never started here.
        Intent episode = Screens.nextStarted();
        assertEquals(VideoCourseDetailActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals(205, episode.getIntExtra("COURSE_DETAIL_ID", 0));
        assertTrue(episode.getBooleanExtra("haspay", false));
        // a pay result reloads the bought channel: its two pages are not added again
        ViewPager pager = channel.findViewById(R.id.video_course_detail_viewpager);
        // The old adapter reference is kept so the wait below can tell when a new one replaces it.
        Object before = pager.getAdapter();
        PaySucees paid = new PaySucees();
        paid.setSucees("ok");
        // The channel reacts to a PaySucees on the default EventBus, so posting one here triggers
        // the reload without opening PayActivity.
        EventBus.getDefault().post(paid);
        assertTrue(Screens.until(() -> pager.getAdapter() != before));
        // A count of 2 after the reload shows that the intro and episode pages were replaced, not
        // added to the existing ones.
        assertEquals(2, pager.getAdapter().getCount());

        Activity unpaid = start(intent(ChannelDetailActivity.class).putExtra("COURSE_DETAIL_ID", 302)
                .putExtra("haspay", false));
        assertTrue(Screens.texts(unpaid).toString(), shows(unpaid, "订阅专栏： ¥ 49.0"));
        tap(unpaid, "订阅专栏： ¥ 49.0");
        Intent pay = Screens.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the channel id under "id" and its title under "name", not under
        // COURSE_DETAIL_ID.
        assertEquals(302, pay.getIntExtra("id", 0));
        assertEquals("亲子沟通专栏", pay.getStringExtra("name"));
    }
}
