/*
 * Runs WeChat sign-in end to end under Robolectric. askWeChat opens the sign-in screen with a
 * token and taps the WeChat button. weChatAnswers then feeds a SendAuth.Resp through the SDK's
 * MMessageActV2 channel so that WXEntryActivity handles it, and bindPhone fills in the phone form.
 * On the stub server user 1007 has no phone and user 1000 has one, so the tests cover binding,
 * direct entry, a wrong sms code and a cancelled authorization. The helpers must run in this
 * order, because each one reads the next intent that the previous step started.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.ui.SettingActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** WeChat login (wxlogin/) through the SDK's callback screen: a user with a phone reaches the home, one without binds one (sms/, bindmobile/) and then signs in by phone. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /** The sign-in page with its token, after the user ticked the agreement and tapped WeChat login. */
    private static ActivityController<LoginActivity> askWeChat() throws Exception {
        // Both weChatUserBindsPhoneAndReachesHome and wrongSmsCodeIsRefused depend on this reset,
        // since each expects the bind-phone form for 1007.
        AppServer.get().resetUser(1007);   // without a phone, as seeded (an earlier test may have bound one)
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The test waits for the token before ticking the agreement box and tapping, so the click
        // happens on a screen that already has one. weChatUserWithPhoneReachesHome later compares
        // against this token.
        assertTrue(Screens.idleUntil(() -> !SpManager.getToken().isEmpty(), 5000));
        ((CheckBox) login.get().findViewById(R.id.login_check)).setChecked(true);
        login.get().findViewById(R.id.weixin_login_btn).performClick();
        return login;
    }

    /** WeChat answers the auth request: the SDK's own channel sends SendAuth.Resp to our callback screen. */
    private static void weChatAnswers(int errCode, String code) {
        // Builds the response with the given errCode and code and a fixed state "wechat_login".
        // resp.toBundle writes these fields into the extras that the SDK reads back on the
        // receiving side.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + BbylApplication.WX_APP_ID;
        args.bundle = extras;
        // The sending context reports com.tencent.mm as its package name, so the message appears
        // to come from the WeChat app. In every other respect it behaves as the test application.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must return true, and the intent it started must target WXEntryActivity. Building
        // that activity with the same intent is what makes the app process the response.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent callback = Screens.nextScreen();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
        // The result of this wait is not asserted, because a cancelled authorization starts no
        // screen and only shows a toast.
        Screens.idleUntil(Screens::started, 3000);
    }

    /** Back on the sign-in page (wxlogin/ done), the bind-phone form: number, sms/ code, then the code typed. */
    private static void bindPhone(ActivityController<LoginActivity> login, String mobile, boolean rightCode)
            throws Exception {
        // For a user without a phone, wxlogin/ brings the sign-in screen back with the
        // wechat_login extra set. newIntent hands it to the existing LoginActivity, and the short
        // idle lets that screen update before the form is filled.
        Intent back = Screens.nextScreen();
        assertTrue(back.getBooleanExtra("wechat_login", false));
        login.newIntent(back);
        Screens.idle(100);
        LoginActivity screen = login.get();
        ((EditText) screen.findViewById(R.id.fragment_sign_phone_edit_number)).setText(mobile);
        screen.findViewById(R.id.fragment_sign_phone_send).performClick();
        assertTrue(Screens.idleUntil(() -> "验证码已发送".equals(Screens.lastToast()), 3000));
        String code = AppServer.get().smsCode(mobile);
        // For a wrong code, the sixth character is replaced by the next digit modulo 10, so the
        // code always differs; for example, 123459 becomes 123450. This requires the code to be at
        // least six characters long with a digit in sixth place.
        if (!rightCode) code = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        ((EditText) screen.findViewById(R.id.fragment_sign_phone_edit_code)).setText(code);
        screen.findViewById(R.id.fragment_sign_phone_button).performClick();
        // This wait is not asserted either, because a wrong code starts no screen.
        // wrongSmsCodeIsRefused checks the toast instead.
        Screens.idleUntil(Screens::started, 3000);
    }

    @Test
    public void weChatUserBindsPhoneAndReachesHome() throws Exception {
        StubServer server = AppServer.get();
        ActivityController<LoginActivity> login = askWeChat();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1007");
        // The uid is already saved as 1007 once wxlogin/ returns, before any phone has been bound.
        assertEquals(1007, SpManager.getSavedUid());
        bindPhone(login, "13900001007", true);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        // After binding, the server record, the saved phone, role 4 and the login flag must all
        // reflect the new number.
        assertEquals("13900001007", server.user(1007).get("mobile").getAsString());
        assertEquals("13900001007", SpManager.getRegisterPhone());
        assertEquals(4, SpManager.getRole());
        assertTrue(SpManager.getHasLogin());
        assertTrue(login.get().isFinishing());
        Screens.destroy(login);
        // after logging out, the bound phone signs in by phone as a seed user's phone does
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        assertTrue(Screens.idleUntil(Screens::started, 5000));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        // Reaching MainActivity with saved uid 1007 shows that the number just bound now signs in
        // the same WeChat user.
        assertEquals(MainActivity.class.getName(), Screens.phoneLogin("13900001007").getComponent().getClassName());
        assertEquals(1007, SpManager.getSavedUid());
    }

    @Test
    public void weChatUserWithPhoneReachesHome() throws Exception {
        AppServer.get();
        ActivityController<LoginActivity> login = askWeChat();
        // The guest token is kept so the test can check that a user who has a phone gets a new
        // token from wxlogin/.
        String guestToken = SpManager.getToken();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1000");
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertEquals(1000, SpManager.getSavedUid());
        assertEquals("13800000004", SpManager.getRegisterPhone());
        assertNotEquals(guestToken, SpManager.getToken());
        assertEquals(4, SpManager.getRole());
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        StubServer server = AppServer.get();
        ActivityController<LoginActivity> login = askWeChat();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1007");
        bindPhone(login, "13900002007", false);
        assertEquals("验证码错误", Screens.lastToast());
        assertNull(Screens.nextScreen());
        // The server's mobile for 1007 must not be the number just tried. The sign-in screen also
        // stays open for another attempt.
        assertNotEquals("13900002007", server.user(1007).get("mobile").getAsString());
        assertFalse(login.get().isFinishing());
        Screens.destroy(login);   // the user leaves; the code countdown stops
    }

    @Test
    public void cancelledAuthorizationSignsNobodyIn() throws Exception {
        AppServer.get();
        askWeChat();
        // A cancelled authorization carries no code. The app only shows the cancel toast, so no
        // screen starts, the saved uid stays 0 and no login is recorded.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("微信授权已取消", Screens.lastToast());
        assertNull(Screens.nextScreen());
        assertEquals(0, SpManager.getSavedUid());
        assertFalse(SpManager.getHasLogin());
    }
}
