/*
 * Both tests use the user who signs in with 13800000014. After picking the client side in the role
 * chooser, each dash item and "my rights" starts a detail screen straight away, carrying the
 * single id. When the locally stored roles are changed before the chooser starts, a dialog forces
 * a new sign-in and clears the login flag. The helper next asserts the class of the next started
 * screen and returns its intent for further checks.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The branches the homes rest on: one room/teacher/task/service opens it directly (the room's chat with its title); changed roles force a new sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SijiaoHomeRulesTest {

    @Test
    public void clientWithOneOfEachOpensItDirectly() throws Exception {
        AppServer.get();
        SJDoubleRolesActivity chooser = (SJDoubleRolesActivity) Screens.start(Screens.signIn("13800000014"));
        chooser.sj.performClick();
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(1).performClick();
        // Teacher 1004 opens directly in SJTeacherDetailActivity instead of a teacher list.
        assertEquals(1004, next(SJTeacherDetailActivity.class).getIntExtra("target", 0));
        home.dashCircle.items.get(2).performClick();
        Intent chat = next(SJChatActivity.class);
        // The single room is 203, and its conversation id is the string sj_203.
        assertEquals(203, chat.getIntExtra("chat_target_id", 0));
        assertEquals("sj_203", chat.getStringExtra("conversation_id"));
        home.dashCircle.items.get(3).performClick();
        // The single task opens its detail with course task id 403; the service after it opens
        // with id 301.
        assertEquals(403, next(SJTaskDetailActivity.class).getIntExtra("course_task_id", 0));
        home.myrights.performClick();
        assertEquals(301, next(SJServiceInfoActivity.class).getIntExtra("id", 0));
        // the one room opens with its title and history
        SJChatActivity room = (SJChatActivity) Screens.start(chat);
        // The pull service loads the room's history, so the room's message and its title can show
        // in the chat.
        Screens.runServices(PullMessageInnerService.class);
        assertTrue(Screens.until(() -> Screens.texts(room).contains("咨询时间修改申请")));
        assertTrue(Screens.texts(room).contains("新生咨询室"));
    }

    @Test
    public void rolesChangedOnServerForceNewSignIn() throws Exception {
        AppServer.get();
        Intent chooser = Screens.signIn("13800000014");
        // Roles are stored as the single value 1 after signIn has returned its intent but before
        // the chooser starts, so the chooser sees these changed roles when it starts.
        SpManager.setRolesArray(java.util.Collections.singletonList(1));
        Screens.start(chooser);
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的服务已生效请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must lead to LoginActivity and leave the login flag false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertFalse(SpManager.getHasLogin());
    }

    private static Intent next(Class<?> screen) {
        Intent started = Screens.nextScreen();
        // A missing intent fails with the expected class name rather than a NullPointerException.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
        return started;
    }
}
