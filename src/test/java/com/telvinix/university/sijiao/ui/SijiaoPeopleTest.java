/*
 * Five tests sign in as one role each and open person screens. A client browses the counsellor
 * list and opens a colleague's profile, which has no logout. A teacher logs out from their own
 * profile, which must also end the session on the server. A teacher opens a client's card and
 * intake forms by passing uid and role extras by hand. Another user is refused those forms, and
 * the assistant sees their own card with its intro and logout.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Counsellors (list, profile, own-profile logout), person cards and intake forms. */
@RunWith(RobolectricTestRunner.class)
public class SijiaoPeopleTest {

    @Test
    public void clientBrowsesCounsellorsAndOpensOne() throws Exception {
        AppServer.get();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(1).performClick();
        SJTeacherlistActivity list = (SJTeacherlistActivity) Screens.start(Screens.nextScreen());
        // The client sees two counsellors; row 1 is the one with uid 1010.
        assertTrue(Screens.until(() -> list.recycle.getChildCount() == 2));
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("孙老师", "李老师", "青少年")));
        list.recycle.getChildAt(1).performClick();
        Intent detail = Screens.nextScreen();
        assertEquals(1010, detail.getIntExtra("target", 0));
        SJTeacherDetailActivity card = (SJTeacherDetailActivity) Screens.start(detail);
        assertTrue(Screens.until(() -> "李老师".equals(card.name.getText().toString())));
        assertTrue(Screens.texts(card).containsAll(java.util.Arrays.asList("擅长青少年心理辅导", "青少年", "学业压力")));
        // On someone else's profile the logout group is GONE; on the teacher's own profile below
        // it is VISIBLE.
        assertEquals(View.GONE, card.logoutGroup.getVisibility());
    }

    @Test
    public void teacherLogsOutFromOwnProfile() throws Exception {
        StubServer server = AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000003"));
        // The token is read before logout so that, afterwards, the server can be asked whether it
        // still maps it to a user.
        String token = SpManager.getToken();
        home.rlHead.performClick();
        SJTeacherDetailActivity card = (SJTeacherDetailActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> "孙老师".equals(card.name.getText().toString())));
        assertEquals(View.VISIBLE, card.logoutGroup.getVisibility());
        card.logoutGroup.performClick();
        assertTrue(Screens.until(Screens::started));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        // A null owner means the server dropped the session for this token, not only the app.
        assertNull(server.tokenOwner(token));
        assertFalse(SpManager.getHasLogin());
    }

    @Test
    public void teacherSeesClientCardAndIntakeForms() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000003"));
        // The card is started with an intent built directly, with uid 1002 and role "1", instead
        // of being reached by tapping through the app.
        SJMeActivity card = (SJMeActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), SJMeActivity.class)
                .putExtra("uid", 1002).putExtra("role", "1"));
        // The marital status field is the one polled as the sign that the card has loaded; the
        // other texts are checked only after it.
        assertTrue(Screens.until(() -> "未婚".equals(card.marry.getText().toString())));
        assertTrue(Screens.texts(card).containsAll(java.util.Arrays.asList("赵小燕", "26", "13800000001", "燕子")));
        card.more.performClick();
        Intent more = Screens.nextScreen();
        assertEquals(1002, more.getIntExtra("uid", 0));
        SJMoreVisitorInfoActivity forms = (SJMoreVisitorInfoActivity) Screens.start(more);
        // The forms screen has two tabs, and the first tab's text shows at first.
        assertTrue(Screens.until(() -> forms.mTabLayout.getTabCount() == 2));
        assertTrue(Screens.texts(forms).contains("工作压力大，睡眠差"));
        forms.mTabLayout.getTabAt(1).select();
        Screens.idle(100);
        assertTrue(Screens.texts(forms).contains("父母、弟弟"));
        // After tab 1 is selected, tab 0's text is gone from view, so only the selected form is
        // shown.
        assertFalse(Screens.texts(forms).contains("工作压力大，睡眠差"));
    }

    @Test
    public void intakeFormsAreRefusedToOtherClients() throws Exception {
        AppServer.get();
        // The user signed in here is the one who signs in with 13800000014, not client 1002 or a
        // counsellor.
        Screens.start(Screens.signIn("13800000014"));
        SJMoreVisitorInfoActivity forms = (SJMoreVisitorInfoActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), SJMoreVisitorInfoActivity.class).putExtra("uid", 1002));
        assertTrue(Screens.until(() -> "无权查看该来访者".equals(Screens.lastToast())));
        // The adapter stays at zero items, so the refused request fills nothing in the list.
        assertEquals(0, forms.mAdapter.getItemCount());
    }

    @Test
    public void assistantSeesOwnCardWithIntro() throws Exception {
        AppServer.get();
        SJAssitantMainActivity home = (SJAssitantMainActivity) Screens.start(Screens.signIn("13800000002"));
        home.rlHead.performClick();
        SJMeActivity card = (SJMeActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> "钱助理".equals(card.layoutFriendDetailHeaderName.getText().toString())));
        // The assistant's own card shows both the assistant layout and the logout group.
        assertEquals(View.VISIBLE, card.assitantLayout.getVisibility());
        assertEquals(View.VISIBLE, card.logoutGroup.getVisibility());
    }
}
