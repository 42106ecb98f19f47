/*
 * Login screen with three routes: phone login, WeChat authorization, or entering the app without
 * logging in. The view is inflated and every listener wired in onCreate, so onCreateView only has
 * to detach and return it. One onClick dispatches by view id. The WeChat route needs the agreement
 * checkbox ticked and sends a SendAuth request through the IWXAPI instance held by
 * BbylApplication. The agreement text is a SpannableString whose clickable part opens a
 * WebViewActivity.
 */
package com.telvinix.university.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.ui.MobileLoginActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private TextView phonelogin;
    View mMainView;
    AppCompatButton weixin_login_btn;
    IWXAPI mAPI;
    AppCompatTextView login_protocol_txt;
    private CheckBox checkBox;
    AppCompatTextView mTvWithoutLogin;
    Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per instance; onCreateView detaches it from any earlier parent before
        // returning it again.
        this.mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_login, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        this.phonelogin = mMainView.findViewById(R.id.login_with_phone);
        this.mTvWithoutLogin= mMainView.findViewById(R.id.txt_without_login);
        this.checkBox = mMainView.findViewById(R.id.login_check);
        this.mTvWithoutLogin.setOnClickListener(this);
        //初始化TextView协议 ；设置隐私协议为可点击
        this.login_protocol_txt = mMainView.findViewById(R.id.login_protocol_txt);
        this.login_protocol_txt.setOnClickListener(this);
        phonelogin.setOnClickListener(this);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // taps on the agreement title would do nothing.
        this.login_protocol_txt.setText(getClickableSpan());
        this.login_protocol_txt.setMovementMethod(LinkMovementMethod.getInstance());

        //初始化微信登录按钮
        this.weixin_login_btn = mMainView.findViewById(R.id.weixin_login_btn);
        this.weixin_login_btn.setOnClickListener(this);
        //获取微信接口
        this.mAPI = BbylApplication.mAPI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view already attached to an old container cannot be added to a new one, so it is
        // removed first.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_with_phone://跳转手机验证码输入界面
                startActivity(new Intent(getActivity(), MobileLoginActivity.class));
                break;
            case R.id.weixin_login_btn://微信登录
                // The authorization request is sent only when the agreement checkbox is ticked;
                // otherwise a short toast asks the user to tick it.
                if (!this.checkBox.isChecked()) {
                    IToast.showShortToast("请先勾选协议");
                } else {
                    // The request carries a scope and a fixed state string and goes out through
                    // the shared IWXAPI instance.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_login";
                    this.mAPI.sendReq(req);
                }
                break;
            case R.id.txt_without_login:
                //无登录状态
                SpManager.handleUserLogout();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;

        }
    }


    /**
     * 生成服务协议的可点击文字
     */
    private SpannableString getClickableSpan() {
        // The string is 19 characters long and offsets 11 to 19 cover its last eight, the
        // book-title brackets and the agreement name. Both spans use this range, so changing the
        // text means changing both pairs of offsets.
        SpannableString spanStr = new SpannableString("同意并愿意遵守示例学堂《服务使用协议》");
        //设置可点击文字
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginFragment.this.getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://h5.campus-app.example/protocol");
                startActivity(intent);

            }

            // super is not called, so ClickableSpan's default link colour and underline are not
            // applied; the colour comes from the ForegroundColorSpan instead.
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ED216B"))
                , 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

}
