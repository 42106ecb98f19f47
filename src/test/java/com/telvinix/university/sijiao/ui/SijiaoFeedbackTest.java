/*
 * Both tests reach the feedback page through fromHomeMenu and record server.feedbacks().size()
 * before submitting, so only the change caused by the click is judged. The first test fills in
 * text and a photo, expects a toast, and expects the new entry at the old size's index. It also
 * expects the page to close only after a delay. The second test submits nothing and expects a
 * toast, an unchanged count and a page that stays open.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Feedback from the client home's popup menu: text and a picture reach feedback/; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class SijiaoFeedbackTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.get();   // before the app starts, so its upload manager points at the server
    }

    @Test
    public void textAndPictureReachTheServer() throws Exception {
        StubServer server = AppServer.get();
        Activity page = fromHomeMenu();
        ((EditText) page.findViewById(R.id.suggest_text)).setText("希望多一些晚上的咨询时段");
        RecyclerView tiles = page.findViewById(R.id.image_selector_view);
        // The first tile of the image selector opens the photo picker, and pickPhoto answers it.
        tiles.getChildAt(0).findViewById(R.id.image_selector_item).performClick();
        Screens.pickPhoto(page);
        // This count is both the check and the index of the new entry: with 5 feedbacks stored,
        // the new one is read at index 5.
        int before = server.feedbacks().size();
        page.findViewById(R.id.suggest_btn_submit).performClick();
        assertTrue(Screens.until(() -> "我们已经收到您的反馈～".equals(Screens.lastToast())));

        JsonObject stored = server.feedbacks().get(before);
        // 1002 is the uid of the client who signs in with 13800000001, the same uid the people
        // tests pass for this client.
        assertEquals(1002, stored.get("uid").getAsInt());
        assertEquals("希望多一些晚上的咨询时段", stored.get("content").getAsString());
        assertTrue(stored.getAsJsonArray("imgs").get(0).getAsString().startsWith(server.baseUrl() + "files/"));
        // The page is still open when the toast shows and is finishing only after a 500 ms wait,
        // so it closes on a delay rather than at once.
        assertFalse(page.isFinishing());
        Screens.waitFor(500);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        StubServer server = AppServer.get();
        Activity page = fromHomeMenu();
        int before = server.feedbacks().size();
        page.findViewById(R.id.suggest_btn_submit).performClick();
        // A fixed idle is used because the expected result is that nothing changes, which until
        // cannot wait for.
        Screens.idle(300);
        assertEquals("请输入您想要反馈给我们的内容哦～", Screens.lastToast());
        assertEquals(before, server.feedbacks().size());
        assertFalse(page.isFinishing());
    }

    /** The client signs in and taps the popup menu's first entry ("kefu") on the home. */
    private static Activity fromHomeMenu() throws Exception {
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        assertTrue(Screens.until(() -> home.result != null));
        // Item 0 of the dash circle opens the popup menu instead of a screen, and the idle lets it
        // show before its grid is read.
        home.dashCircle.items.get(0).performClick();
        Screens.idle(100);
        RecyclerView menu = home.myBlurPopWin.mPopupWindow.getContentView().findViewById(R.id.gridview);
        menu.getChildAt(0).performClick();
        return Screens.start(Screens.nextScreen());
    }
}
