/*
 * A counsellor account sends a course card into room 201, and a second account opens it. The
 * counsellor opens the course library from the chat's more panel and waits for three courses. A
 * pull up is run to check that loading ends with a success text. The counsellor then taps the
 * second course and confirms the send dialog, after which the stub server must hold a room message
 * with course_id 202. On another phone the client finds the card, taps it and gets SJCourseDetail
 * for 202. Last, two detail screens for different ids are opened one over the other, and each must
 * show its own intro.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.telvinix.university.sijiao.ui.SJCourseListActivity;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The course card: the counsellor picks a course with the chat's course tool and sends it; the client opens the card. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardTest {
    /**
     * Seconds since the epoch, taken when JUnit creates the instance for this test, so the cleanup
     * drops only room messages sent during it.
     */
    private final double start = System.currentTimeMillis() / 1000.0;

    /** Room 201's chat as the other tests find it. */
    @After
    public void leaveRoomAsFound() throws Exception {
        AppServer.get().dropRoomMessagesSince(start);
    }

    @Test
    public void counsellorSendsCourseClientOpensIt() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000003");
        SJChatActivity chat = RoomSteps.openChat(201);
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.view_course).performClick();
        Intent pick = Screens.nextScreen();
        assertEquals(SJCourseListActivity.class.getName(), pick.getComponent().getClassName());
        Activity library = Screens.start(pick);
        RecyclerView courses = library.findViewById(R.id.recyclerView);
        // The library holds three courses; the pull up below runs only after they are listed.
        assertTrue(Screens.until(() -> courses.getChildCount() == 3));
        // a pull up reloads the library and ends
        ((AnythingPullLayout) library.findViewById(R.id.pull_layout)).autoLoad();
        assertTrue(Screens.until(() -> Screens.texts(library).contains("加载成功")));
        // Child 1 is the second course; its tap shows the send dialog naming that course.
        courses.getChildAt(1).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(send.getWindow().getDecorView()).contains("情绪的来源"));
        send.findViewById(R.id.positiveButton).performClick();
        // The room message is matched by its JSON text, so the sent card must carry course id 202.
        assertTrue(Screens.until(() -> server.roomMessages(201).stream().anyMatch(m -> m.contains("\"course_id\":202"))));

        RoomSteps.otherPhone();
        Screens.signIn("13800000001");
        SJChatActivity client = RoomSteps.openChat(201);
        // The card's intro text appearing shows the client's chat has loaded the card.
        assertTrue(Screens.until(() -> RoomSteps.text(client, "情绪是怎样产生的") != null));
        View card = RoomSteps.text(client, "情绪的来源");
        // The title text has no click listener, so the walk climbs to the first parent that does.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = Screens.nextScreen();
        assertEquals(SJCourseDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(202, detail.getIntExtra("COURSE_DETAIL_ID", 0));
        // the card's course over another course's detail still open: each shows its own intro
        Activity first = Screens.start(new Intent(detail).putExtra("COURSE_DETAIL_ID", 201));
        assertTrue(Screens.until(() -> Screens.texts(first).contains("心理学的研究对象与方法")));
        Activity second = Screens.start(detail);
        assertTrue(Screens.until(() -> Screens.texts(second).contains("情绪是怎样产生的")));
    }
}
