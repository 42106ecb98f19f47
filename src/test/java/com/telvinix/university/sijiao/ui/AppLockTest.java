/*
 * Exercises the app lock under Robolectric for a signed-in teacher and for a second user. The
 * first test turns the lock on from SjSettingActivity, passes the sms check, types a password on
 * the keypad, and then sends the settings screen to the background so that a VERIFY lock screen
 * appears. From there it resets the password through the forget link and unlocks with the new one.
 * The second test opens a VERIFY lock screen directly and checks that a wrong password is refused.
 * Keypad keys are found by their button labels and dialogs through ShadowDialog, so the helpers
 * need no ids for individual keys.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.lock.LockSettingActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The app lock set from the settings (sms check, password on the keypad), asked for on coming back, reset, unlocked. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void lockIsSetAskedForOnReturnResetAndUnlocked() throws Exception {
        StubServer server = AppServer.get();
        SJTeacherMainActivity home = (SJTeacherMainActivity) Screens.start(Screens.signIn("13800000013"));
        assertTrue(Screens.until(() -> "李老师".equals(SpManager.getSavedName())));
        // Dashboard item 0 opens a popup menu. The short idle lets it show before the fourth child
        // of its grid, which opens SjSettingActivity, is tapped.
        home.dashCircle.items.get(0).performClick();
        Screens.idle(100);
        RecyclerView menu = home.myBlurPopWin.mPopupWindow.getContentView().findViewById(R.id.gridview);
        menu.getChildAt(3).performClick();
        ActivityController<SjSettingActivity> settings = Robolectric.buildActivity(SjSettingActivity.class, Screens.nextScreen()).setup();
        settings.get().findViewById(R.id.sj_lock_switch).performClick();

        // The switch leads to the phone check in SET mode. The password is typed only after that
        // check opens the lock screen.
        Activity lock = verifyPhone(server, "13800000013", LockSettingActivity.SET);
        type(lock, "1357");
        assertTrue(Screens.until(() -> "您的安全密码已设置为：1357，请牢记".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // Confirming the dialog closes the lock screen. The lock flag must then be saved locally
        // and pwdSwitch set to 1 on the server for user 1010.
        assertTrue(lock.isFinishing());
        assertTrue(SpManager.getBoolean("lock", false));
        assertEquals(1, server.user(1010).get("pwdSwitch").getAsInt());

        // back from the background, the lock screen; its forget link resets the password by sms
        lock = backFromBackground(settings);
        lock.findViewById(R.id.tv_forget_tip).performClick();
        lock = verifyPhone(server, "13800000013", LockSettingActivity.RESET);
        type(lock, "2468");
        assertTrue(Screens.until(() -> "您的安全密码已设置为：2468，请牢记".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // After a reset the app starts the teacher home. The server stores Md5FileNameGenerator's
        // name for the new digits, not the digits themselves.
        assertEquals(SJTeacherMainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertEquals(new Md5FileNameGenerator().generate("2468"), server.user(1010).get("pwd").getAsString());

        // The second return asks for the lock again. The reset password must be accepted with the
        // success toast, and the lock screen must finish.
        Activity unlock = backFromBackground(settings);
        type(unlock, "2468");
        assertTrue(Screens.until(() -> "校验成功".equals(Screens.lastToast())));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndClearedForAnotherTry() throws Exception {
        StubServer server = AppServer.get();
        // User 1008 is reset so that its server state is as seeded, whatever ran before. The local
        // lock flag is set directly instead of through the settings screen.
        server.resetUser(1008);
        Screens.signIn("13800000024");
        SpManager.putBoolean("lock", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockSettingActivity.class);
        intent.putExtra("optType", LockSettingActivity.VERIFY);
        Activity lock = Screens.start(intent);
        type(lock, "1111");
        assertTrue(Screens.until(() -> "安全密码错误".equals(Screens.lastToast())));
        // After a wrong password the field is cleared to an empty string, and the screen stays
        // open for another try.
        assertEquals("", text(lock.findViewById(R.id.pwdEdit)));
        assertFalse(lock.isFinishing());
    }

    /** The settings screen goes to the background and comes back: the app asks for the lock password. */
    private static Activity backFromBackground(ActivityController<SjSettingActivity> settings) throws Exception {
        // Pausing and stopping, then restarting and resuming, follows the activity lifecycle. On
        // the return the app starts a VERIFY lock screen, which this method checks before opening
        // it.
        settings.pause().stop();
        settings.restart().resume();
        assertTrue(Screens.until(Screens::started));
        Intent lock = Screens.nextScreen();
        assertEquals(LockSettingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(LockSettingActivity.VERIFY, lock.getIntExtra("optType", -1));
        return Screens.start(lock);
    }

    /** The phone check: the number, the code sms/ sent to it, then the lock screen it opens in the given mode. */
    private static Activity verifyPhone(StubServer server, String mobile, int mode) throws Exception {
        Intent next = Screens.nextScreen();
        // The intent started by the switch or by the forget link must carry the expected mode.
        // Screens.open keeps the controller so the check screen can be destroyed once it finishes.
        assertEquals(mode, next.getIntExtra("optType", -1));
        ActivityController<? extends Activity> verifyScreen = Screens.open(next);
        Activity verify = verifyScreen.get();
        ((EditText) verify.findViewById(R.id.fragment_sign_phone_edit_number)).setText(mobile);
        verify.findViewById(R.id.fragment_sign_phone_send).performClick();
        assertTrue(Screens.until(() -> "验证码已发送".equals(Screens.lastToast())));
        ((EditText) verify.findViewById(R.id.fragment_sign_phone_edit_code)).setText(server.smsCode(mobile));
        verify.findViewById(R.id.fragment_sign_phone_button).performClick();
        assertTrue(Screens.until(Screens::started));
        Intent lock = Screens.nextScreen();
        assertEquals(LockSettingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(mode, lock.getIntExtra("optType", -1));
        // The check screen must finish itself once it passes. Its controller is then destroyed
        // before the lock screen is started.
        assertTrue(verify.isFinishing());
        Screens.destroy(verifyScreen);
        return Screens.start(lock);
    }

    /** Types the digits on the lock screen's keypad. */
    private static void type(Activity lock, String digits) {
        ViewGroup pad = lock.findViewById(R.id.pwdKeyBoard);
        for (char c : digits.toCharArray()) {
            key(pad, String.valueOf(c)).performClick();
        }
        // Each digit is one click on the matching button. The idle afterwards lets the screen
        // react to the full entry before the caller checks anything.
        Screens.idle(100);
    }

    /**
     * Searches depth-first for a Button whose text equals the label. It returns v itself on a
     * match, otherwise the first hit among the children in order, and null when nothing matches.
     */
    private static View key(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = key(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null while no dialog exists, so the callers' equals check is simply false instead of
     * throwing.
     */
    private static String dialogMessage() {
        return ShadowDialog.getLatestDialog() == null ? null : text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message));
    }

    /**
     * Returns null for a null view. Any view that is not a TextView fails the cast.
     */
    private static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
