/*
 * The client signs in with 13800000001 and waits for the home's result, then taps "my rights". The
 * test checks that the list shows two services with their texts, opens the second one, and polls
 * until its title and its image's drawable appear.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertTrue;

import com.telvinix.university.AppServer;
import com.telvinix.university.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's two services from the home's "my rights", one opened with its name and contract. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void myServicesListAndOneOpens() throws Exception {
        AppServer.get();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        // The home's result being set marks its data as loaded; the entry is tapped only after
        // that.
        assertTrue(Screens.until(() -> home.result != null));
        home.myrights.performClick();
        SJServiceListActivity list = (SJServiceListActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> list.recyclerView.getChildCount() == 2));
        Screens.idle(100);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("服务方式", "个人成长咨询", "十次一对一咨询，配助教跟进作业", "婚恋情感咨询")));
        list.recyclerView.getChildAt(1).performClick();
        SJServiceInfoActivity info = (SJServiceInfoActivity) Screens.start(Screens.nextScreen());
        // The title and the image arrive separately, so each is polled on its own.
        assertTrue(Screens.until(() -> "婚恋情感咨询".equals(info.toolbarTvTitle.getText().toString())));
        assertTrue(Screens.until(() -> info.img.getDrawable() != null));
    }
}
