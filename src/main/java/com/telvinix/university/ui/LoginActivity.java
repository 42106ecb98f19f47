package com.telvinix.university.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.LogInEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.fragment.LoginFragment;
import com.telvinix.university.ui.fragment.SignPhoneFragment;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    ViewGroup mProgress;

    LoginFragment loginFragment;
    SignPhoneFragment signPhoneFragment;
    public Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowPrivacy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        mProgress = findViewById(R.id.login_progress_group);
        showProgressView(true);
        getTuoristToken();
        loginFragment = new LoginFragment();
        signPhoneFragment = new SignPhoneFragment();
        currentFragment = loginFragment;
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.login_container, currentFragment);
            ft.commitAllowingStateLoss();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
            if (currentFragment instanceof SignPhoneFragment) {
                signPhoneFragment = (SignPhoneFragment) currentFragment;
            } else if (currentFragment instanceof LoginFragment) {
                loginFragment = (LoginFragment) currentFragment;
            }
        }

        stopService(new Intent(this, MsgService.class));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyLog.print("onNewIntent ::: " + SpManager.getSavedUid());
        boolean loginReuslt = intent.getBooleanExtra("wechat_login", false);
        if (loginReuslt && TextUtils.isEmpty(SpManager.getRegisterPhone())){
            if (signPhoneFragment == null) {
                signPhoneFragment = new SignPhoneFragment();
            }
            switchContent(signPhoneFragment, "signPhoneFragment");
            currentFragment = signPhoneFragment;
        }else {
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            switchContent(loginFragment, "loginFragment");
            currentFragment = loginFragment;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.print("LoginActivity ::: " + SpManager.getSavedUid());
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentChangeEvent event) {
        int currentFragmentId = event.getCurrentFragmentId();
        switch (currentFragmentId) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = new LoginFragment();
                }
                switchContent(loginFragment, "loginFragment");
                break;
            case 1048577:
                if (signPhoneFragment == null) {
                    signPhoneFragment = new SignPhoneFragment();
                }
                switchContent(signPhoneFragment, "signPhoneFragment");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneRegisterEvent(PersonInfoUpdateEvent personInfoUpdateEvent){
        if (3 == personInfoUpdateEvent.getType()){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogInEvent event) {
        MyLog.e("LoginActivity", "onMessageEvent ::" + event.toString());
        if (event.isSuccess()) {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            finish();
        }
    }

    public void switchContent(Fragment to, String tag) {
        if (isFinishing()) {
            return;
        }
        if (currentFragment != to && to != null) {
            currentFragment = to;
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            tx.replace(R.id.login_container, to, tag);
            tx.addToBackStack(tag);
            tx.commitAllowingStateLoss();
            showProgressView(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (currentFragment == signPhoneFragment){
                EventBus.getDefault().post(new FragmentChangeEvent(0));
                return true;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    private void showProgressView(boolean status) {
        if (status) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录初始化获取token
     */
    private void getTuoristToken() {
        LyApiHelper.getInstance().getInterfaceToken(new retrofit2.Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                final TokenResultBean result = response.body();
                showProgressView(false);
                if (result != null) {
                    if (result.isSuccess()) {
                        try {
                            AesUtils aes = new AesUtils();
                            String newToken = aes.decrypt(result.getData());
                            SpManager.saveToken(newToken);
                            MyLog.print("token接口得到的token--");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyLog.print("LoginActivity ---getTuoristToken failed" + result.getErrorMsg());
                        IToast.showErrorToast(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResultBean> call, Throwable t) {
                MyLog.print("LoginActivity --- token init failed" + t.toString());
                IToast.showShortToast("登录token请求失败");
                showProgressView(false);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
