/*
 * Signs in, opens the class room screen and taps its notice link, then checks that the notice list
 * loads two notices under its header. Tapping the second notice's title starts the notice detail
 * screen. That screen is started and checked for the notice's title and body once they appear.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class room's notice link lists the class notices (team/); a title opens the notice (teamnotice/). */
@RunWith(RobolectricTestRunner.class)
public class ClassNoticeTest {

    @Test
    public void classRoomNoticesOpenOne() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        ClassRoomActivity room = (ClassRoomActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class));
        // The intent from this tap is captured and then started by the test.
        room.mTvNotification.performClick();
        NotificationListActivity notices = (NotificationListActivity) Screens.start(Screens.nextStarted());
        RecyclerView rv = notices.findViewById(R.id.fragment_list_recycleview);
        // Waits for both seeded notices, then idles so that rows bind before their texts are read.
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() == 2));
        Screens.idle(200);
        assertTrue(Screens.texts(notices).containsAll(Arrays.asList("班级公告", "期中作业安排", "线下见面会通知")));
        // Position 1 is the second notice, whose title is checked again on the detail screen.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_notice_tv_title).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        NoticeDetailActivity notice = (NoticeDetailActivity) Screens.start(open);
        // The body appears after the screen starts, so the test waits for it before checking the
        // title.
        assertTrue(Screens.until(() -> Screens.texts(notice).contains("周六下午两点在图书馆三楼见面。")));
        assertTrue(Screens.texts(notice).contains("线下见面会通知"));
    }
}
