/*
 * Confirms the user's identity by SMS before the PIN screen is opened. Tapping send checks that
 * the number has 11 characters and requests a code. On success, a java.util.Timer ticks once a
 * second on its own thread and posts messages to mHandler, which updates the send button on the
 * main thread. Confirm checks the network and that both fields are filled, then calls smsVerify;
 * an accepted code opens LockSettingActivity in the same mode and finishes this screen. The
 * mDestroyed flag, stopcheckTimer and clearing the handler queue keep late callbacks and ticks
 * away from the views after destroy.
 */
package com.telvinix.university.sijiao.ui.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneNumberVerifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fragment_sign_phone_edit_number)
    AppCompatEditText mEditNumber;

    @BindView(R.id.fragment_sign_phone_edit_code)
    AppCompatEditText mEditCode;

    @BindView(R.id.fragment_sign_phone_send)
    AppCompatTextView mTvSendCode;

    @BindView(R.id.fragment_sign_phone_button)
    AppCompatButton mBtnConfirm;

    @BindView(R.id.fragment_sign_phone_image_clear)
    AppCompatImageView mImgClear;

    @BindView(R.id.layout_sign_phone_change_tip_bottom)
    AppCompatTextView mTvBottomTip;

    @BindView(R.id.layout_sign_phone_change_tip)
    AppCompatTextView mTvTopTip;

    @BindView(R.id.account_layout_now)
    ViewGroup mGroupBindedPhone;


    /**
     * Mode handed on to LockSettingActivity after verification; it defaults to SET when the extra
     * is missing.
     */
    private int type = LockSettingActivity.SET;
    private String mTitle;

    /**
     * Adds no new-task flag, unlike LockSettingActivity.startActivity, so callers pass an Activity
     * context.
     */
    public static void startActivity(Context context,int optType) {
        Intent intent = new Intent(context, PhoneNumberVerifyActivity.class);
        intent.putExtra("optType",optType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);

        if(getIntent() != null)
            type = getIntent().getIntExtra("optType",LockSettingActivity.SET);

        mTitle = "身份验证";

        // Binding must come before initView and initChangePhoneViewGroup, which use the bound
        // fields.
        ButterKnife.bind(this);
        initToolbar();
        initView();
        initChangePhoneViewGroup();


    }

    private void initToolbar() {
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        TextView rvTvReturn = (TextView) findViewById(R.id.toolbar_left_tv);
        tvTitle.setText(mTitle);
        rvTvReturn.setVisibility(View.VISIBLE);
        rvTvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In SET mode the toolbar back button only closes this screen; in other modes it
                // first reopens the PIN screen in VERIFY mode.
                if(type != LockSettingActivity.SET)
                    LockSettingActivity.startActivity(PhoneNumberVerifyActivity.this,LockSettingActivity.VERIFY);
                finish();
            }
        });
    }

    private void initView() {

        // Any focus change resets both hints to gray, undoing the red highlight that confirm sets
        // on an empty field.
        mEditNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEditNumber.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
                mEditCode.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        });
        mEditNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Editing the number re-enables sending, but not while a countdown runs, so the
                // button stays locked until the timer's final message.
                if (!isTimerCounting) {
                    mTvSendCode.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEditNumber.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
                mEditCode.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        });
        mTvSendCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mImgClear.setOnClickListener(this);
    }

    /**
     * Hides the parts of the shared layout that show a currently bound phone and its tips.
     */
    private void initChangePhoneViewGroup() {
        mGroupBindedPhone.setVisibility(View.GONE);
        mTvTopTip.setVisibility(View.GONE);
        mTvBottomTip.setVisibility(View.GONE);
    }

    /**
     * Reset run by the clear icon: it empties both fields, restores the send label, stops the
     * timer and drops queued ticks, so a pending message cannot disable the button again.
     */
    private void initUI() {
        mTvSendCode.setEnabled(true);
        mTvSendCode.setText(getString(R.string.code_txt));
        mBtnConfirm.setEnabled(true);
        mEditNumber.setText("");
        mEditCode.setText("");
        stopcheckTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_sign_phone_send:
                // Only the length is checked; for example, a 10-character entry gets a toast and
                // no request is made.
                if (mEditNumber.getEditableText().toString().length() != 11) {
                    IToast.showShortToast("请输入正确的11位手机号码");
                } else {
                    sendSmsForCode(mEditNumber.getEditableText().toString());
                }
                break;

            case R.id.fragment_sign_phone_button:

                // Checked before the fields are read, so with no network the empty-field
                // highlighting does not happen either.
                if (!BbylApplication.isNetAvailable(MainContext.getInstance())) {
                    Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                String phone = mEditNumber.getText().toString();
                String code = mEditCode.getText().toString();
                // Empty fields are marked by turning their hint red rather than with a toast; the
                // next focus change turns it gray again.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    if(TextUtils.isEmpty(phone)){
                        mEditNumber.setHintTextColor(getResources().getColor(android.R.color.holo_red_light));
                    }
                    if(TextUtils.isEmpty(code)){
                        mEditCode.setHintTextColor(getResources().getColor(android.R.color.holo_red_light));
                    }
                }else{
                    smsVerify(phone,code);
                }
                break;
            case R.id.fragment_sign_phone_image_clear:
                initUI();
                break;
            default:
                break;
        }
    }


    private Timer checkTimer = null;
    /**
     * True from the first countdown message until the final one; read by the number watcher.
     */
    private boolean isTimerCounting = false;
    /**
     * Set in onDestroy so that a code-sent response arriving later does not start a timer for a
     * finished screen.
     */
    private boolean mDestroyed = false;

    /**
     * Cancels any previous timer first, so repeated sends never run two countdowns. The task runs
     * at once and then every 1000 ms. The first run lowers timerInt from 60 to 59 and posts what 0
     * with arg1 59; the sixtieth run reaches 0 and posts what 1.
     */
    public void startcheckTimer() {
        stopcheckTimer();
        if (checkTimer == null) {
            checkTimer = new Timer();
        }

        checkTimer.schedule(new TimerTask() {
            int timerInt = 60;

            @Override
            public void run() {
                MyLog.print("重新获取验证码 倒计时：" + timerInt);
                timerInt--;
                if (timerInt <= 0) {
                    // The timer runs on its own thread, so view changes are handed to mHandler
                    // instead of being made here.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.arg1 = timerInt;
                    mHandler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startcheckTimer creates
     * a fresh one.
     */
    private void stopcheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it uses that thread's
     * looper, where views may be changed. Message 0 shows the remaining seconds in
     * login_title_check_timer and disables sending; message 1 ends the countdown and re-enables
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isTimerCounting = true;
                    mTvSendCode.setEnabled(false);
                    mTvSendCode
                            .setText(getResources().getString(R.string.login_title_check_timer, msg.arg1));
                    break;
                case 1:
                    isTimerCounting = false;
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setText("重新获取验证码");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        stopcheckTimer();
        mHandler.removeCallbacksAndMessages(null);

    }

    private void smsVerify(String number, String codeStr) {
        LyApiHelper.getInstance().smsVerify(number, codeStr, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // A null body, as for a non-2xx response, leads to the error toast and the user
                // stays here to retry.
                BaseResult result = response.body();
                if(result != null && result.isSuccess()){
                    IToast.showShortToast("验证成功");
                    // Passes on the received mode, so a RESET started by the forget link returns
                    // to the PIN screen as RESET.
                    LockSettingActivity.startActivity(PhoneNumberVerifyActivity.this,type);
                    finish();
                } else {
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("smsVerify() ----> " + t.toString());
                IToast.showShortToast(t.toString());
            }
        });
    }

    private void sendSmsForCode(String number){
        LyApiHelper.getInstance().sendSms(number,5, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if(result != null && result.isSuccess()){
                    IToast.showShortToast("验证码已发送");
                    // The toast still appears after destroy, but the countdown starts only while
                    // the screen is alive.
                    if (mDestroyed) {
                        return;
                    }
                    // Disabled at once so the button cannot be tapped again before the first timer
                    // message arrives.
                    mTvSendCode.setEnabled(false);
                    startcheckTimer();
                } else {
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("sendSmsForCode() ----> " + t.toString());
                IToast.showShortToast(t.toString());
            }
        });
    }
}
