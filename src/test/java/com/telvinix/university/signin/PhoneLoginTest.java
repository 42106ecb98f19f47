/*
 * Signs in by phone against the stub server and checks what is stored and where each account
 * lands. One test checks the saved profile and that the server maps the saved token to uid 1000.
 * One loops over six phones and expects each role's home activity, the last being a double-role
 * account. One runs the app-lock phone check with an SMS code and then signs in by phone again.
 * One uses an unregistered number and expects no intent, a toast and nothing saved.
 * Screens.phoneLogin returns the intent of the screen reached, or null when the login is refused.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJAssitantMainActivity;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.sijiao.ui.SJJianxiMainActivity;
import com.telvinix.university.sijiao.ui.SJMainActivity;
import com.telvinix.university.sijiao.ui.SJServiceActivity;
import com.telvinix.university.sijiao.ui.SJTeacherMainActivity;
import com.telvinix.university.sijiao.ui.lock.LockSettingActivity;
import com.telvinix.university.sijiao.ui.lock.PhoneNumberVerifyActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Phone login (mobilelogin/, then cardinfo/), the profile saved, and the route by role. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void studentSignsInWithPhoneAndReachesHome() throws Exception {
        StubServer server = AppServer.get();
        assertEquals(MainActivity.class.getName(), Screens.phoneLogin("13800000004").getComponent().getClassName());
        assertTrue(SpManager.getHasLogin());
        assertEquals(1000, SpManager.getSavedUid());
        assertEquals("林同学", SpManager.getSavedName());
        assertEquals("13800000004", SpManager.getRegisterPhone());
        assertEquals(101, SpManager.getSaveGid());
        // 1000 is boxed so assertEquals compares it as an object with the owner the server returns
        // for the saved token.
        assertEquals(Integer.valueOf(1000), server.tokenOwner(SpManager.getToken()));
    }

    @Test
    public void eachRoleIsRoutedToItsHome() throws Exception {
        AppServer.get();
        String[][] routes = {
                {"13800000000", SJServiceActivity.class.getName()},
                {"13800000001", SJMainActivity.class.getName()},
                {"13800000002", SJAssitantMainActivity.class.getName()},
                {"13800000003", SJTeacherMainActivity.class.getName()},
                {"13800000005", SJJianxiMainActivity.class.getName()},
                {"13800000014", SJDoubleRolesActivity.class.getName()},
        };
        // Each login replaces the previous one within the same test; route[0] is the failure
        // message, so a wrong route names its phone.
        for (String[] route : routes) {
            assertEquals(route[0], route[1], Screens.phoneLogin(route[0]).getComponent().getClassName());
        }
        // These read the state left by the loop's last login, 13800000014, the double-role
        // account, whose saved role is 1.
        assertTrue(SpManager.getDoubleRole());
        assertEquals(1, SpManager.getRole());
    }

    /** A code sms/ sends (here for the app lock) serves that screen; the phone login's fixed code still signs in. */
    @Test
    public void smsCodeForTheLockLeavesPhoneLoginWorking() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        ActivityController<? extends Activity> lockScreen = Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), PhoneNumberVerifyActivity.class).putExtra("optType", 1));
        Activity lock = lockScreen.get();
        ((EditText) lock.findViewById(R.id.fragment_sign_phone_edit_number)).setText("13800000004");
        lock.findViewById(R.id.fragment_sign_phone_send).performClick();
        // The code is polled from the server until one exists for the phone, then typed back as
        // the user would receive it.
        assertTrue(Screens.until(() -> server.smsCode("13800000004") != null));
        ((EditText) lock.findViewById(R.id.fragment_sign_phone_edit_code)).setText(server.smsCode("13800000004"));
        lock.findViewById(R.id.fragment_sign_phone_button).performClick();
        assertTrue(Screens.until(() -> "验证成功".equals(Screens.lastToast())));
        // A correct code leads on to the lock settings screen and finishes the check screen.
        assertEquals(LockSettingActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertTrue(lock.isFinishing());
        Screens.destroy(lockScreen);

        // The phone login runs again after an SMS code was issued for the same phone, and must
        // still reach the student home as uid 1000.
        assertEquals(MainActivity.class.getName(), Screens.phoneLogin("13800000004").getComponent().getClassName());
        assertEquals(1000, SpManager.getSavedUid());
    }

    @Test
    public void unknownPhoneSignsNobodyIn() throws Exception {
        AppServer.get();
        // Null means the refused login reached no next screen.
        assertNull(Screens.phoneLogin("13899999999"));
        // the refused login used to leave the user with no message at all
        assertEquals("该手机号尚未注册", Screens.lastToast());
        // Neither the login flag nor the uid is set, so nothing from the refused attempt is kept.
        assertFalse(SpManager.getHasLogin());
        assertEquals(0, SpManager.getSavedUid());
    }
}
