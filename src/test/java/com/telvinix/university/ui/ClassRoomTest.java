/*
 * Drives a signed-in student from the home menu into the class room screen and checks its header,
 * credit ranking and third tab against the StubServer's seeded class. The activity is built by
 * hand from the intent the home screen started. That lets the test cycle its lifecycle, so the
 * screen fetches again once its pager exists.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home menu's class item shows the class (team/), the own credit and the credit tabs (myscorelog/). */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomTest {

    @Test
    public void homeMenuOpensClassRoomWithCredits() throws Exception {
        AppServer.get();
        MainActivity home = (MainActivity) Screens.start(Screens.signIn("13800000004"));
        Screens.idle(300);
        // Item index 3 of the home circle is the class room entry, so the next started intent must
        // target ClassRoomActivity.
        home.dashCircle.items.get(3).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(ClassRoomActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ClassRoomActivity> c = Robolectric.buildActivity(ClassRoomActivity.class, open).setup();
        ClassRoomActivity room = c.get();
        assertTrue(Screens.until(() -> "孙老师".equals(room.mTvHeadmaster.getText().toString())));
        // Here the answer can come before the pager has laid out its tabs; the screen refetches on every start.
        c.pause().stop().restart().start().resume();
        RecyclerView rank = room.mCreditFgt.getView().findViewById(R.id.fragment_list_recycleview);
        // The credit ranking fragment's list must reach five rows, the seeded size of the class.
        assertTrue(Screens.until(() -> rank.getAdapter().getItemCount() == 5));
        room.mViewPager.setCurrentItem(2);
        Screens.idle(300);

        List<String> texts = Screens.texts(room);
        // The expected credit text is built from the server's own value for user 1000, so a float
        // such as 12.5 prints as 12.5 and the check follows any change to the seed.
        float credit = AppServer.get().user(1000).get("credit").getAsFloat();
        assertTrue(texts.containsAll(Arrays.asList("心理学2101班", "学号：2021001", "学分：" + credit, "孙老师",
                "学分明细", "扣分明细", "学分排行", "班级共布置3次作业，总分15.0分", "第1名", "林同学")));
    }
}
