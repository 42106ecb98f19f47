/*
 * Signs in as the student with phone ending 24 and starts the image-text detail for course 203 as
 * unpaid. It then checks the buy button's price label, the title, the visible trial web view, and
 * the PayActivity intent with the course id and name. It uses Screens directly instead of
 * CourseSteps.
 */
package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An unbought article lesson (as the latest-course row starts it) shows its trial and a buy button to PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class ArticleLessonTest {

    @Test
    public void unboughtArticleShowsTrialAndBuys() throws Exception {
        // AppServer.get() is called before sign-in, as in the other tests here.
        AppServer.get();
        Screens.signIn("13800000024");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ImageTextCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 203).putExtra("COURSE_DETAIL_TYPE", 3).putExtra("haspay", false));
        Button pay = a.findViewById(R.id.pay);
        // Both visibility and a non-empty label are awaited, because the price comes from the
        // server.
        assertTrue(Screens.until(() -> pay.getVisibility() == View.VISIBLE && pay.getText().length() > 0));
        // The label carries the price 19.9 in full-width brackets.
        assertEquals("立即购买（19.9）", pay.getText().toString());
        assertTrue(Screens.texts(a).contains("压力管理入门"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.notpaywebview).getVisibility());

        pay.performClick();
        Intent buy = Screens.nextScreen();
        assertEquals(PayActivity.class.getName(), buy.getComponent().getClassName());
        // PayActivity is keyed by the course id under "id", as it is for channel 302.
        assertEquals(203, buy.getIntExtra("id", 0));
        assertEquals("压力管理入门", buy.getStringExtra("name"));
    }
}
