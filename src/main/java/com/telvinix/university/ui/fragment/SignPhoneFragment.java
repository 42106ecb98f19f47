/*
 * Lets a user bind a phone number with an SMS code, or replace a number already stored, inside a
 * login container. onCreate inflates the layout once and picks register or change mode from
 * whether SpManager holds a phone. onCreateView binds views and sets up the toolbar, inputs and
 * the hints for that mode. Sending a code calls sendSms and, once the server confirms, starts a
 * one-second Timer whose ticks reach the views through mHandler. Confirming calls
 * bindWeChatAndMobile; success stores the phone and then, by mode, saves roles and navigates, or
 * posts a sticky update event.
 */
package com.telvinix.university.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.WxLoginResultBean;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.LogInEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.UtilTools;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SignPhoneFragment extends Fragment implements View.OnClickListener {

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

    @BindView(R.id.layout_sign_phone_tv_now)
    AppCompatTextView mTvPhoneOld;

    /**
     * Inflated once in onCreate and returned again each time the view is recreated, so
     * onCreateView must detach it from any earlier parent first.
     */
    View             mMainView;
    InputMethodManager imm;

    private String mTitle;

    //注册或更换手机号
    private int type;

    /**
     * Values for type, which is also passed to sendSms so the server knows which flow asked for
     * the code.
     */
    public static final int SIGN_PHONE_TYPE_REGISTER    = 1;
    public static final int SIGN_PHONE_TYPE_CHANGE      = 2;

    /**
     * True while the countdown runs. Only mHandler sets it, and the number watcher reads it so
     * that typing cannot re-enable the send button mid-countdown.
     */
    private boolean isTimerCounting = false;
    /**
     * Null whenever no countdown exists; stopcheckTimer cancels and nulls it, so every start
     * builds a fresh Timer.
     */
    private Timer   checkTimer      = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses login_container only for layout parameters (attachToRoot is false); the fragment
        // keeps this view for its whole life.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_sign_phone,
                (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // An empty stored phone means none is bound yet, so register mode is chosen; any stored
        // value means change mode. The mode and title stay fixed for this fragment's life.
        if (TextUtils.isEmpty(SpManager.getRegisterPhone())) {
            type = SIGN_PHONE_TYPE_REGISTER;
            mTitle = "绑定手机号";
        } else {
            type = SIGN_PHONE_TYPE_CHANGE;
            mTitle = "手机号换绑";
        }
        MyLog.print("SignPhoneFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused mMainView may still sit in its previous container, and adding a view that has a
        // parent throws IllegalStateException, so it is removed before being returned.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        // Binding runs on every onCreateView, reassigning all view fields to the views inside
        // mMainView.
        ButterKnife.bind(this, mMainView);
        if (p != null) {
            p.removeView(mMainView);
        }
        initToolbar();
        initView();
        initChangePhoneViewGroup();

        MyLog.print("SignPhoneFragment onCreateView");
        return mMainView;
    }

    private void initToolbar() {
        TextView tvTitle = (TextView) mMainView.findViewById(R.id.toolbar_tv_title);
        TextView tvLeft = (TextView) mMainView.findViewById(R.id.toolbar_left_tv);
        tvTitle.setText(mTitle);
        tvLeft.setVisibility(View.VISIBLE);
        // The back action posts a different FragmentChangeEvent code per mode; whoever receives
        // the event decides which screen follows.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SIGN_PHONE_TYPE_REGISTER == type) {
                    EventBus.getDefault().post(new FragmentChangeEvent(0));
                } else {
                    EventBus.getDefault().post(new FragmentChangeEvent(1048580));
                }
            }
        });
    }

    private void initView() {
        // Any focus change on either field turns both hints back to gray, undoing the red that
        // doLogin sets for empty fields.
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
                // Any edit to the number re-enables sending unless a countdown is running; the
                // length is only checked later, in onClick.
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

    private void initChangePhoneViewGroup() {
        if (type == SIGN_PHONE_TYPE_CHANGE) {
            mGroupBindedPhone.setVisibility(View.VISIBLE);
            mTvTopTip.setVisibility(View.VISIBLE);
            mTvBottomTip.setVisibility(View.VISIBLE);
            mTvPhoneOld.setText(SpManager.getRegisterPhone());
        } else {
            mGroupBindedPhone.setVisibility(View.GONE);
            mTvTopTip.setVisibility(View.GONE);
            mTvBottomTip.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the form to its first state: clears both fields, enables both buttons, stops the
     * countdown and drops queued tick messages so a late tick cannot disable the send button
     * again.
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
            case R.id.fragment_sign_phone_button:
                doLogin();
                break;
            case R.id.fragment_sign_phone_send:
                // Only the untrimmed length is checked: 11 characters pass, while 10 show a toast
                // and nothing is sent.
                if (mEditNumber.getEditableText().toString().length() != 11) {
                    IToast.showShortToast("请输入正确的11位手机号码");
                    return;
                }
                sendSmsForCode(mEditNumber.getEditableText().toString(), type);
                break;
            case R.id.fragment_sign_phone_image_clear:
                initUI();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: network, then a finishing activity, then empty fields. Empty fields
     * only turn their hints red with no toast, and a trimmed phone that is not 11 characters shows
     * a toast; only input that passes all checks reaches bindMobilePhone.
     */
    public void doLogin() {
        if (!BbylApplication.isNetAvailable(MainContext.getInstance())) {  //判断联网状态
            Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        if (getActivity().isFinishing()) {
            MyLog.print("SignPhoneFragment getActivity().isFinishing()");
            return;
        }

        String phone = mEditNumber.getText().toString();
        String code = mEditCode.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            if (TextUtils.isEmpty(phone)) {
                mEditNumber.setHintTextColor(getResources().getColor(android.R.color.holo_red_light));
            }
            if (TextUtils.isEmpty(code)) {

                mEditCode.setHintTextColor(getResources().getColor(android.R.color.holo_red_light));
            }
        } else {
            // Trimmed here, unlike in onClick, so 11 digits followed by a space pass this check,
            // and the untrimmed text goes to bindMobilePhone.
            if (phone.trim().length() != 11) {
                IToast.showShortToast("请输入正确的11位手机号码");
                return;
            }
            // Hides the soft keyboard through the code field's window token before the request
            // starts.
            imm.hideSoftInputFromWindow(mEditCode.getWindowToken(), 0); //隐藏键盘
            bindMobilePhone(phone, code);
        }
    }

    /**
     * Stopping first means repeated sends never leave two timers running. The task runs at once
     * and then every 1000 ms on the Timer's own thread, so it only posts Messages; all view
     * changes happen in mHandler.
     */
    public void startcheckTimer() {
        stopcheckTimer();
        if (checkTimer == null) {
            checkTimer = new Timer();
        }
        checkTimer.schedule(new TimerTask() {
            // 从六十秒倒数
            int timerInt = 60;

            @Override
            public void run() {
                MyLog.print("重新获取验证码 倒计时：" + timerInt);
                // The decrement comes before reporting, so the first tick at 0 ms shows 59, and
                // the 60th tick, about 59 s later, reaches 0 and sends what=1.
                timerInt--;
                // 倒数到0时恢复为可获取验证码状态
                if (timerInt <= 0) {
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
     * Does nothing without a timer. cancel stops further runs, purge drops the cancelled task, and
     * nulling the field lets startcheckTimer create a new Timer.
     */
    private void stopcheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructs the fragment. what=0 carries the remaining seconds in arg1; what=1 ends the
     * countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {// 倒计时进行中
                    isTimerCounting = true;
                    mTvSendCode.setEnabled(false);
                    // arg1 fills the format argument of login_title_check_timer, so 59 gives the
                    // string with 59 in it.
                    mTvSendCode.setText(getResources().getString(R.string.login_title_check_timer, msg.arg1));
                    break;
                }
                case 1: {// 设定为可获取验证码状态
                    isTimerCounting = false;
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setText("重新获取验证码");
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the timer and clears queued messages so that no tick reaches views after they are
        // torn down.
        stopcheckTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A successful body stores the phone in both modes. In register mode the role list decides:
     * more than one role sets double role, calls saveRole for each role other than 4 and opens
     * SJDoubleRolesActivity; an empty list stops without navigating; exactly one role is saved and
     * the user goes to main. Both navigating branches post LogInEvent. A null body shows nothing.
     */
    private void bindMobilePhone(final String number, final String codeStr) {
        LyApiHelper.getInstance().bindWeChatAndMobile(number, codeStr, new retrofit2.Callback<WxLoginResultBean>() {
            @Override
            public void onResponse(Call<WxLoginResultBean> call, Response<WxLoginResultBean> response) {
                WxLoginResultBean result = response.body();
                if (result != null && result.isSuccess()) {
                    SpManager.setRegisterPhone(number);
                    if (SignPhoneFragment.this.type == SignPhoneFragment.SIGN_PHONE_TYPE_REGISTER) {
                        // The role list is stored before branching, so it is kept even when the
                        // list turns out to be empty.
                        SpManager.setRolesArray(result.getRole());
                        if (result.getRole().size() > 1) {
                            SpManager.setDoubleRole(true);
                            for (int i = 0; i < result.getRole().size(); i++) {
                                if (result.getRole().get(i) != 4) {
                                    SpManager.saveRole(result.getRole().get(i));
                                }
                            }
                            Intent intent = new Intent(SignPhoneFragment.this.getActivity(), SJDoubleRolesActivity.class);
                            SignPhoneFragment.this.startActivity(intent);
                            EventBus.getDefault().post(new LogInEvent());
                        } else if (result.getRole().size() == 0) {//后台返回的role为空，不进入首页，直接return
                            return;
                        } else {
                            SpManager.saveRole(result.getRole().get(0));
                            SpManager.setDoubleRole(false);
                            UtilTools.clickToMain(SignPhoneFragment.this.getActivity());
                            EventBus.getDefault().post(new LogInEvent());
                        }
                    } else {
                        //更新绑定的手机号码
                        IToast.showShortToast("手机号已成功换绑");
                        // Posted sticky, so a subscriber that registers after this still receives
                        // the new number.
                        EventBus.getDefault().postSticky(new PersonInfoUpdateEvent(3, number));

                    }

                } else if (result != null) {
                    IToast.showShortToast(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<WxLoginResultBean> call, Throwable t) {
                // Network or conversion failures are logged and their text is shown as a toast; no
                // state changes.
                MyLog.print("bindMobilePhone() ----> " + t.toString());
                IToast.showShortToast(t.toString());
            }
        });
    }

    /**
     * The countdown starts only after the server confirms the SMS. The toast always shows, but
     * when the fragment's view is gone the send button and timer are left untouched.
     */
    private void sendSmsForCode(String number, int type) {
        LyApiHelper.getInstance().sendSms(number, type, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast("验证码已发送");
                    if (getView() == null) {
                        return;
                    }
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
