/*
 * Each test signs in with one phone number and casts the started screen to the home expected for
 * that role. It then waits for the home's data and taps entries, checking the class and extras of
 * each screen started. assertStarted reads the next started intent and checks its class. popup
 * reopens the home's popup menu for every entry, since each tap starts a screen, and clickAndIdle
 * gives a click time to take effect. The last two tests cover a user with no service and a client
 * who holds two roles.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.BlurPopupWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Each counselling role signs in by phone, reaches its home, and the home's entries start their screens. */
@RunWith(RobolectricTestRunner.class)
public class SijiaoHomesTest {

    @Test
    public void twoRoleUserChoosesEitherSide() throws Exception {
        AppServer.get();
        SJDoubleRolesActivity home = (SJDoubleRolesActivity) Screens.start(Screens.signIn("13800000014"));
        // The chooser is ready only when its result is set and team id 101 has been saved.
        assertTrue(Screens.until(() -> home.result != null && SpManager.getTeamId() == 101));
        home.sj.performClick();
        assertStarted(SJMainActivity.class);
        Screens.idle(50);
        home.university.performClick();
        // The two sides lead to SJMainActivity and MainActivity, the latter in
        // com.telvinix.university.ui.
        assertStarted(MainActivity.class);
    }

    @Test
    public void clientHomeOpensEachEntry() throws Exception {
        AppServer.get();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        assertTrue(Screens.until(() -> home.result != null));
        // The client's result lists rooms 201 and 202 in that order.
        assertEquals("[201, 202]", home.result.getRoom_ids().toString());
        // Slot 0 is null because dash item 0 opens the popup menu, not a screen, so the loop
        // starts at 1 and each index matches a dash item.
        Class<?>[] screens = {null, SJTeacherlistActivity.class, SJAdvisoryRoomListActivity.class,
                SJTeacherTaskListActivity.class, SJMyTimeLineActivity.class};
        for (int i = 1; i < 5; i++) {
            home.dashCircle.items.get(i).performClick();
            assertStarted(screens[i]);
        }
        home.rlHead.performClick();
        // The client's own card gets the role as the string "1"; the assistant gets "2" and the
        // trainee "5".
        assertEquals("1", assertStarted(SJMeActivity.class).getStringExtra("role"));
        clickAndIdle(home.myrights);
        assertStarted(SJServiceListActivity.class);
        clickAndIdle(home.courselist);
        assertStarted(SJCourseListActivity.class);
        // The classes follow the grid's positions 0 to 3, so their order here must match the
        // menu's order.
        popup(home, home.dashCircle.items.get(0), home.myBlurPopWin, SJFeedbackActivity.class, SJListActivity.class,
                SJServiceActivity.class, SjSettingActivity.class);
    }

    @Test
    public void assistantHomeOpensRoomsForEachPurpose() throws Exception {
        AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        assertTrue(Screens.until(() -> home.result != null));
        // Slots 0 and 1 are null: 0 is the popup, and item 1 starts the room list with no title
        // extra, so getStringExtra returns null and equals the expected null.
        String[] titles = {null, null, "选择咨询记录", "满意度回访管理"};
        for (int i = 1; i < 4; i++) {
            home.dashCircle.items.get(i).performClick();
            assertEquals(titles[i], assertStarted(SJAdvisoryRoomListActivity.class).getStringExtra("title"));
        }
        home.rlHead.performClick();
        assertEquals("2", assertStarted(SJMeActivity.class).getStringExtra("role"));
        clickAndIdle(home.myrights);
        assertStarted(SJServiceListActivity.class);
        popup(home, home.dashCircle.items.get(0), home.myBlurPopWin, SJFeedbackActivity.class, SJListActivity.class,
                SJServiceActivity.class, SjSettingActivity.class);
    }

    @Test
    public void teacherHomeOpensRoomsVisitorsAndTimetable() throws Exception {
        AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        assertTrue(Screens.until(() -> "孙老师".equals(SpManager.getSavedName())));
        Class<?>[] screens = {null, SJAdvisoryRoomListActivity.class, SJTeacherVisitorTaskListActivity.class,
                SJMyTimeLineActivity.class};
        for (int i = 1; i < 4; i++) {
            home.dashCircle.items.get(i).performClick();
            assertStarted(screens[i]);
        }
        home.rlHead.performClick();
        // The teacher's own head opens the teacher detail for uid 1004, the same teacher the
        // client in the home rules test is sent to.
        assertEquals(1004, assertStarted(SJTeacherDetailActivity.class).getIntExtra("target", 0));
        // The teacher's menu holds SJListActivity at both positions 0 and 2.
        popup(home, home.dashCircle.items.get(0), home.myBlurPopWin, SJListActivity.class, SJFeedbackActivity.class,
                SJListActivity.class, SjSettingActivity.class);
    }

    @Test
    public void traineeHomeOpensRoomsReadOnlyChatAndOwnCard() throws Exception {
        AppServer.get();
        SJJianxiMainActivity home = (SJJianxiMainActivity) Screens.start(Screens.signIn("13800000005"));
        assertTrue(Screens.until(() -> "周见习".equals(SpManager.getSavedName())));
        // The trainee home has only two dash items: the popup at 0 and the rooms at 1.
        assertEquals(2, home.dashCircle.items.size());
        home.dashCircle.items.get(1).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(assertStarted(SJAdvisoryRoomListActivity.class));
        assertTrue(Screens.until(() -> Screens.texts(rooms).contains("来访者：赵来访")));
        assertEquals(1, rooms.recyclerView.getChildCount());
        rooms.recyclerView.getChildAt(0).performClick();
        // the room's chat with its title and history, and no input bar for the trainee
        SJChatActivity chat = (SJChatActivity) Screens.start(assertStarted(SJChatActivity.class));
        Screens.runServices(PullMessageInnerService.class);
        assertTrue(Screens.until(() -> Screens.texts(chat).contains("上次的作业完成了吗")));
        assertTrue(Screens.texts(chat).contains("成长咨询室"));
        // The bottom bar being GONE is what leaves the trainee's chat read-only.
        assertEquals(View.GONE, chat.mGroupBottomBar.getVisibility());
        home.rlHead.performClick();
        assertEquals("5", assertStarted(SJMeActivity.class).getStringExtra("role"));
    }

    @Test
    public void userWithoutServiceSeesOfferCopiesSupportIdAndLogsOut() throws Exception {
        AppServer.get();
        Intent route = Screens.signIn("13800000000");
        // The default passed is true, so getting false proves the route set showback to false
        // explicitly.
        assertEquals(false, route.getBooleanExtra("showback", true));
        SJServiceActivity page = (SJServiceActivity) Screens.start(route);
        assertTrue(Screens.until(() -> "王客服".equals(SpManager.getSavedName())));
        // With showback false, the toolbar's left text is hidden.
        assertEquals(View.GONE, page.toolbarLeftTv.getVisibility());
        page.imgAdd.performClick();
        Screens.idle(100);
        // The dialog's view is read after the idle, once the add tap has shown it.
        View dialog = page.mAlertDialog.getView();
        String wechat = ((TextView) dialog.findViewById(R.id.tv_weixin)).getText().toString();
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the WeChat id the dialog shows, not a fixed value.
        assertEquals(wechat, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制", Screens.lastToast());
        // The toolbar's right text signs the user out and starts LoginActivity.
        page.toolbarTvRight.performClick();
        assertStarted(LoginActivity.class);
    }

    @Test
    public void userWithTwoServicesOpensServicePageWithoutSignInPrompt() throws Exception {
        StubServer server = AppServer.get();
        // The server gives user 1002 roles 1 and 3; the finally block resets the user, so other
        // tests again see the seeded client even if an assertion fails.
        server.setRoles(1002, 1, 3);
        try {
            // With two roles on the server, signing in routes to the role chooser.
            assertEquals(SJDoubleRolesActivity.class.getName(), Screens.signIn("13800000001").getComponent().getClassName());
            Screens.start(new Intent(RuntimeEnvironment.getApplication(), SJServiceActivity.class));
            // Idling, waiting and idling again give any asynchronous roles check time to finish
            // and show its dialog, since the check is that no such dialog appears.
            Screens.idle(500);
            Screens.waitFor(300);
            Screens.idle(500);
            // Every dialog shown so far is checked, not only the latest, so a sign-in prompt still
            // showing under another dialog also fails.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown.isShowing() && Screens.texts(shown.getWindow().getDecorView()).contains("您的服务已生效请重新登录"));
            }
        } finally {
            server.resetUser(1002);
        }
    }

    private static Intent assertStarted(Class<?> screen) {
        Intent started = Screens.nextScreen();
        // A null intent fails with the expected name in the message instead of throwing.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
        return started;
    }

    private static void clickAndIdle(View v) {
        v.performClick();
        Screens.idle(50);
    }

    /** Opens the popup menu once per entry and taps that entry. */
    private static void popup(Activity home, View menuItem, BlurPopupWindow pop, Class<?>... screens) {
        // Grid child i must start screens[i]; the menu is reopened on each pass because the
        // previous tap started a screen, and isShowing confirms it opened again.
        for (int i = 0; i < screens.length; i++) {
            menuItem.performClick();
            Screens.idle(100);
            assertTrue(pop.isShowing());
            RecyclerView grid = pop.mPopupWindow.getContentView().findViewById(R.id.gridview);
            grid.getChildAt(i).performClick();
            assertStarted(screens[i]);
        }
    }
}
