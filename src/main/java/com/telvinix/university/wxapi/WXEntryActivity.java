/*
 * Receives the WeChat SDK callback, trades the authorization code for a login through
 * LyApiHelper.weChatLogin, and stores uid, decrypted token, mobile and the logged-in flag in
 * SpManager. A reply with both a mobile and roles goes to the role home, any other successful
 * reply reopens LoginActivity with wechat_login set. The activity sets no content view and calls
 * finish on every path through onReq, onResp and the server callbacks.
 */
package com.telvinix.university.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.bean.WxLoginResultBean;
import com.telvinix.university.event.LogInEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.UtilTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信回调页：把授权结果交给 wxlogin/，像手机号登录一样保存 token 和手机号；
 * 已绑定手机号的进入角色首页，未绑定的回到登录页绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent and calls back onReq or onResp on this activity.
        BbylApplication.mAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the callback now being handled when this
        // instance is reused.
        setIntent(intent);
        BbylApplication.mAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response that is not a successful auth result, including a cancel or a denial, shows
        // the cancel toast and closes.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            IToast.showShortToast("微信授权已取消");
            finish();
            return;
        }
        LyApiHelper.getInstance().weChatLogin(((SendAuth.Resp) resp).code, new Callback<WxLoginResultBean>() {
            @Override
            public void onResponse(Call<WxLoginResultBean> call, Response<WxLoginResultBean> response) {
                WxLoginResultBean result = response.body();
                // A null body, as Retrofit gives for a non-success HTTP status, skips both
                // branches and just finishes without a toast.
                if (result != null && result.isSuccess()) {
                    SpManager.saveUid(result.getUid());
                    try {
                        // If decryption throws, the error is only logged: no token is saved, yet
                        // the mobile and login flag below are still written.
                        SpManager.saveToken(AesUtils.decrypt(result.getToken()));
                    } catch (Exception e) {
                        MyLog.e("WXEntryActivity", e);
                    }
                    SpManager.setRegisterPhone(result.getMobile());
                    SpManager.setHasLogin(true);
                    // Both a non-empty mobile and a non-empty role list are needed to skip the
                    // phone-binding step.
                    if (!TextUtils.isEmpty(result.getMobile()) && !result.getRole().isEmpty()) {
                        toRoleHome(result);
                        finish();
                        return;
                    }
                    Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                    intent.putExtra("wechat_login", true);
                    // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity back, clearing
                    // activities above it, instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (result != null) {
                    IToast.showShortToast(result.getErrorMsg());
                }
                finish();
            }

            @Override
            public void onFailure(Call<WxLoginResultBean> call, Throwable t) {
                IToast.showShortToast(t.toString());
                finish();
            }
        });
    }

    /**
     * 同绑定手机号后的处理：双角色进入选择页，否则进入该角色首页
     */
    private void toRoleHome(WxLoginResultBean result) {
        SpManager.setRolesArray(result.getRole());
        SpManager.setDoubleRole(result.getRole().size() > 1);
        if (result.getRole().size() > 1) {
            // Each role other than 4 is saved in turn, so the last such entry wins: roles [1, 4]
            // saves 1, roles [2, 3] saves 2 then 3 and keeps 3. If every entry is 4, no role is
            // saved here.
            for (int role : result.getRole()) {
                if (role != 4) {
                    SpManager.saveRole(role);
                }
            }
            startActivity(new Intent(this, SJDoubleRolesActivity.class));
        } else {
            // With a single role the first entry is saved as is, including 4.
            SpManager.saveRole(result.getRole().get(0));
            UtilTools.clickToMain(this);
        }
        // Posted on both paths so LogInEvent subscribers learn of the login once navigation has
        // been started.
        EventBus.getDefault().post(new LogInEvent());
    }
}
