package com.telvinix.university.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.bean.MobleLoginBean;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.UtilTools;

import retrofit2.Call;
import retrofit2.Response;

public class MobileLoginActivity extends BaseActivity {
    private static final String TAG = "MobileLoginActivity";
    /** The login code this screen sends, from the setting university.login.code */
    private static final String LOGIN_CODE = System.getProperty("university.login.code", "999999");


    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phone_login_btn)
    AppCompatButton phoneLoginBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowPrivacy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);

    }


    /**
     * 游客登陆获取token接口
     */
    private void getTuoristToken() {
        LyApiHelper.getInstance().getInterfaceToken(new retrofit2.Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                final TokenResultBean result = response.body();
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
            }
        });

    }

    /**
     * 手机号登录
     */
    private void phoneLogin(String phoneNumber) {
        LyApiHelper.getInstance().mobileLogin(phoneNumber, LOGIN_CODE, new retrofit2.Callback<MobleLoginBean>() {
            @Override
            public void onResponse(Call<MobleLoginBean> call, Response<MobleLoginBean> response) {

                try {
                    MobleLoginBean result = response.body();
                    MyLog.print("手机号登录接口出参" + result.toString());
                    AesUtils aesUtils = new AesUtils();
                    String decryptToken = aesUtils.decrypt(result.getToken());
                    SpManager.saveToken(decryptToken);
                    SpManager.saveUid(result.getUid());
                    MyLog.print("token---");
                } catch (Exception e) {
                    e.printStackTrace();
                    IToast.showErrorToast(response.body());
                    return;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfo(SpManager.getSavedUid());
                    }
                }, 300);
            }

            @Override
            public void onFailure(Call<MobleLoginBean> call, Throwable t) {
                MyLog.print(t.getMessage());
            }
        });

    }
    /**
     * 获取个人信息接口
     */
    private void getUserInfo(int uid) {
        LyApiHelper.getInstance().getPersonalCardinfo(uid, new retrofit2.Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                GetUserCardInfoResult userCardInfoResult = response.body();
                MyLog.print("个人信息接口出参" + userCardInfoResult);
                if (userCardInfoResult != null) {
                    if (userCardInfoResult.isSuccess()) {
                        SpManager.saveAvatar(userCardInfoResult.getAvatar());
                        SpManager.setRolesArray(userCardInfoResult.getRoles());
                        SpManager.saveUid(userCardInfoResult.getUid());
                        SpManager.saveUserGid(userCardInfoResult.getGroupId());
                        SpManager.setRegisterPhone(userCardInfoResult.getMobile());
                        SpManager.saveUserName(userCardInfoResult.getNickname());
                        SpManager.setHasLogin(true);
                        if (userCardInfoResult.getRoles() != null && userCardInfoResult.getRoles().size() > 1) {
                            // 双角色弹窗
                            SpManager.setDoubleRole(true);
                            MyLog.e(TAG, "roles--22222");
                            // 保存当前角色
                            for (int i = 0; i < userCardInfoResult.getRoles().size(); i++) {
                                if (((Integer) userCardInfoResult.getRoles().get(i)).intValue() == 4)
                                    continue;
                                SpManager.saveRole((Integer) userCardInfoResult.getRoles().get(i));
                            }

                            Intent intent = new Intent(MobileLoginActivity.this, SJDoubleRolesActivity.class);
                            startActivity(intent);
                        } else if (userCardInfoResult.getRoles() == null || userCardInfoResult.getRoles().size() == 0) {
                            MyLog.e(TAG, "result.getRole().size() == 0");
                            return;
                        } else {
                            // 保存当前角色
                            SpManager.saveRole((Integer) userCardInfoResult.getRoles().get(0));
                            MyLog.e(TAG, "roles--" + String.valueOf(userCardInfoResult.getRoles().get(0)));
                            SpManager.setDoubleRole(false);
                            UtilTools.clickToMain(MobileLoginActivity.this);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                    MyLog.print("个人信息接口错误--"+t.getMessage());
            }
        });
    }
    @OnClick(R.id.phone_login_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_login_btn:
                phoneLogin(phoneEdit.getText().toString().trim());
                break;
        }
    }

}
