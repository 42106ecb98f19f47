/*
 * Shows a PIN entry screen in one of three modes read from the optType extra. The password field
 * is attached to the on-screen keyboard. Its onInputFinish callback sends the entered PIN to
 * LyApiHelper.verifyPwd in VERIFY mode, or to LyApiHelper.setPwd otherwise. Success either
 * finishes the screen or shows a confirmation dialog, and any failure re-runs initView for another
 * try. While alive, the screen also handles LogOutEvent from EventBus by ending the session and
 * opening the login screen.
 */
package com.telvinix.university.sijiao.ui.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.UtilTools;
import com.commonlibrary.components.AlertDialogFragment;
import com.commonlibrary.components.PasswordEditText;
import com.commonlibrary.components.PasswordKeyBoard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockSettingActivity extends BaseActivity implements PasswordEditText.OnEditStateChangeListener{

    public static final String TAG = "LockSettingActivity";


    /**
     * Modes carried in optType and passed through PhoneNumberVerifyActivity: VERIFY checks the
     * PIN, SET and RESET both store a new one, and RESET also goes to the main screen after the
     * dialog's OK.
     */
    public static final int VERIFY = 0;
    public static final int SET = 1;
    public static final int RESET = 2;


    /**
     * 密码输入框
     */
    private PasswordEditText mPwdEdit;

    /**
     * 键盘
     */
    private PasswordKeyBoard mPwdKeyBoard;

    /**
     * 忘记密码
     */
    private TextView mTvForget;


    private int type = VERIFY;
    /**
     * Kept so that a still-visible dialog is dismissed before a new one is shown, and so that its
     * button callbacks can close it.
     */
    AlertDialogFragment dialogFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to be launched from a non-Activity context.
     */
    public static void startActivity(Context context,int optType) {

        Intent intent = new Intent(context, LockSettingActivity.class);
        intent.putExtra("optType", optType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees false while it runs.
        isShowPrivacy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        // Paired with unregister in onDestroy, so LogOutEvent is handled only while this screen
        // exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null)
            type = getIntent().getIntExtra("optType",VERIFY);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty, so the back key does nothing; the screen is left only through a successful verify,
     * the dialog's OK, or the forget link.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Also re-run after each failed verify or set: it clears the entry field and rebinds the
     * listener and keyboard, ready for a new attempt.
     */
    private void initView(){
        mPwdEdit = (PasswordEditText) findViewById(R.id.pwdEdit);
        mPwdEdit.clear();
        mPwdEdit.setListener(this);
        mPwdKeyBoard = (PasswordKeyBoard) findViewById(R.id.pwdKeyBoard);
        mPwdKeyBoard.setPwdEdit(mPwdEdit);
        mTvForget = (TextView)findViewById(R.id.tv_forget_tip);
        mTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgetting the PIN goes through SMS verification in RESET mode, and that screen
                // reopens this one as RESET once the code is accepted.
                PhoneNumberVerifyActivity.startActivity(LockSettingActivity.this,RESET);
                finish();
            }
        });
        // Only VERIFY shows the forget link; the other modes keep the visibility set in the
        // layout.
        if(type == VERIFY) {
            mTvForget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only after the server accepts a new PIN, with pwd inserted into dialog_alert_pwd_set.
     * The dialog is not cancellable: OK leaves this screen, while the other button closes just the
     * dialog.
     */
    public void showAlertDialog(final String pwd){
        if(dialogFragment != null && dialogFragment.isVisible()){
            dialogFragment.dismissAllowingStateLoss();
        }
        dialogFragment = new AlertDialogFragment.Builder()
                .setCancelAble(false)
                .setResId(R.layout.dialog_alert)
                .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                    @Override
                    public void onMessageSet(View tv) {
                        super.onMessageSet(tv);
                        setText(tv, getString(R.string.dialog_alert_pwd_set,pwd));
                    }

                    @Override
                    public void onBtnClickOK(View v) {
                        super.onBtnClickOK(v);
                        if(RESET == type)
                            UtilTools.clickToMain(LockSettingActivity.this);
                        dialogFragment.dismiss();
                        finish();
                    }

                    @Override
                    public void onBtnClickNO(View v) {
                        super.onBtnClickNO(v);
                        dialogFragment.dismiss();
                    }
                }).build();
        dialogFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onInputFinish(String s) {
        if (type == VERIFY) {
            verify(s);
        } else {
            setPwd(s);
        }
    }


    /**
     * Runs on the main thread because it shows a toast and starts LoginActivity before finishAll
     * closes the tracked activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent event) {
        IToast.showShortToast(event.getMsg());
        JPushUtil.stopPush(getApplicationContext());
        LyApiFactory.getInstance().removeCookies();
        //终止消息服务
        stopService(new Intent(this, MsgService.class));
        JPushUtil.clearAllNotifications(getApplicationContext());
        LogUtil.e("??????");
        Intent loginActivity = new Intent(this, LoginActivity.class);
        startActivity(loginActivity);
        BbylApplication.mActivityManager.finishAll();

    }

    private void verify(String pwd){
        LyApiHelper.getInstance().verifyPwd(pwd, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Retrofit gives a null body for non-2xx responses, so the null check sends those
                // to the error branch too.
                BaseResult result = response.body();
                if(result != null && result.isSuccess()){
                    IToast.showShortToast("校验成功");
                    finish();
                } else {
                    IToast.showErrorToast(result);
                    initView();
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                IToast.showShortToast("验证失败");
                initView();
            }
        });
    }

    private void setPwd(final String pwd) {
        LyApiHelper.getInstance().setPwd(pwd, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if(result != null && result.isSuccess()){
                    showAlertDialog(pwd);
                    // The lock flag is stored only once the server has confirmed the new PIN.
                    SpManager.putBoolean("lock",true);
                } else {
                    IToast.showErrorToast(result);
                    initView();
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                IToast.showShortToast("设置失败");
                initView();
            }
        });
    }
}
