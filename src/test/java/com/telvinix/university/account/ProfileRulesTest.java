/*
 * Checks the profile editor's refusals, each from a freshly signed-in account screen: an empty
 * nickname, an upload token the server rejects, a wrong sms code, and a password form with a
 * missing field or a mismatched confirmation.
 */
package com.telvinix.university.account;

import static com.telvinix.university.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AccountActivity;
import com.telvinix.university.ui.fragment.ModifyNameFragment;
import com.telvinix.university.ui.fragment.ModifyPasswordFragment;
import com.telvinix.university.utils.SpManager;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The rules the profile editor rests on: form checks, the upload token check, the sms code check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.get(); // before the Application starts, so its upload host points here
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        AccountActivity a = openAccount(signInToHome("13800000004"));
        click(a, R.id.account_nickname_layout);
        type(a, R.id.new_account_name, "");
        click(a, R.id.toolbar_right_tv);
        assertEquals("用户名不能为空", toast());
        // The refusal keeps the name form open instead of returning to the account rows.
        assertTrue(a.currentFragment instanceof ModifyNameFragment);
    }

    @Test
    public void uploadTokenTheServerDoesNotKnowIsRefusedThenRenewed() throws Exception {
        AccountActivity a = openAccount(signInToHome("13800000004"));
        // The forged token carries a base64url policy whose deadline, in epoch seconds, is an hour
        // ahead, so it does not look expired and the refusal has to come from the server.
        String policy = "{\"scope\":\"image\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String stale = "stub:forged:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        SpManager.saveQiniuUploadTokenImage(stale);
        avatarFromGallery(a);
        assertEquals("头像已修改", toast());
        // After the refusal the app fetched and stored a new token, and the upload then succeeded
        // with it.
        assertNotEquals(stale, SpManager.getSavedQiniuUploadTokenImage());
        assertTrue(SpManager.getSavedAvatar().startsWith(AppServer.get().baseUrl() + "files/"));
    }

    @Test
    public void wrongSmsCodeDoesNotChangeThePhone() throws Exception {
        AccountActivity a = openAccount(signInToHome("13800000004"));
        click(a, R.id.account_mobile_layout);
        type(a, R.id.fragment_sign_phone_edit_number, "13800000055");
        click(a, R.id.fragment_sign_phone_send);
        Screens.idle(300);
        String code = AppServer.get().smsCode("13800000055");
        // Types a code sure to differ from the real one: "111111" when the server's code is
        // "000000", otherwise "000000".
        type(a, R.id.fragment_sign_phone_edit_code, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.fragment_sign_phone_button);
        Screens.idle(300);
        assertEquals("验证码错误", toast());
        // The server still holds the old number for user 1000.
        assertEquals("13800000004", AppServer.get().user(1000).get("mobile").getAsString());
    }

    /** Nothing in the app opens the password form; it is shown here in the account screen it belongs to. */
    @Test
    public void passwordFormChecksItsFields() throws Exception {
        AccountActivity a = openAccount(signInToHome("13800000004"));
        // commitNow attaches the fragment at once, so the next clicks can find its views.
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.account_info_container, new ModifyPasswordFragment()).commitNow();
        // Submitting the empty form trips the first check, on the current password.
        click(a, R.id.modify_pwd_btn);
        assertEquals("当前密码不能为空", toast());
        type(a, R.id.old_account_pwd, "old123");
        type(a, R.id.new_account_pwd, "new123");
        // The confirmation differs from the new password by one digit, which triggers the mismatch
        // check.
        type(a, R.id.new_account_pwd_verify, "new124");
        click(a, R.id.modify_pwd_btn);
        assertEquals("新密码与确认新密码不同，请确认后重试", toast());
    }
}
