/*
 * Settings screen with an app-store rating link, about, feedback, a privacy dialog, a lock switch
 * and a reset-lock entry. The lock state lives in the SpManager boolean "lock". changeGroupState
 * copies that flag into the switch and into the visibility of the reset row, on every resume and
 * after each switch-off request. The switch listener ignores changes that already match the flag,
 * so those programmatic setChecked calls start no new request. A new-feature marker is shown once;
 * showing it clears its flag and posts NewFeatureEvent.
 */
package com.telvinix.university.sijiao.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.ui.lock.LockSettingActivity;
import com.telvinix.university.sijiao.ui.lock.PhoneNumberVerifyActivity;
import com.telvinix.university.ui.AboutActivity;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.FeedbackActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.SJCancelDialog;
import com.commonlibrary.event.NewFeatureEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity acts as its own click listener, and initView registers it on each clickable row.
 */
public class SjSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sj_account_about_layout)
    ViewGroup mGrouAboutUs;
    @BindView(R.id.sj_account_signature_layout)
    ViewGroup mGroupRank;
    @BindView(R.id.sj_lock_switch)
    SwitchCompat mSwitchBtn;
    @BindView(R.id.sj_lock_switch_layout)
    ViewGroup mGroupSwitch;
    @BindView(R.id.sj_reset_lock_screen_layout)
    ViewGroup mGroupLock;
    @BindView(R.id.sj_user_about_layout)
    RelativeLayout sjUserAboutLayout;
    @BindView(R.id.sj_account_yinsi_layout)
    RelativeLayout sjAccountYinsiLayout;
    @BindView(R.id.tv_feature_alert)
    AppCompatTextView mTvFeatureAlert;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SjSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjsetting);
        ButterKnife.bind(this);
        initView();
        initToolbar();
    }

    private void initToolbar() {
        TextView mTvToolbarRight = findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);

        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        // The right toolbar view is hidden and the left one acts as back.
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText("设置");
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mGrouAboutUs.setOnClickListener(this);
        mGroupRank.setOnClickListener(this);
        mGroupLock.setOnClickListener(this);
        mGroupSwitch.setOnClickListener(this);
        sjUserAboutLayout.setOnClickListener(this);
        sjAccountYinsiLayout.setOnClickListener(this);
        mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For example, after a successful switch-off, changeGroupState calls
                // setChecked(false) while the stored flag is false. The listener then returns here
                // without sending a second request.
                if (isChecked == SpManager.getBoolean("lock", false)) {
                    return;
                }
                if (isChecked) {
                    // Turning the lock on only opens phone verification with SET. The
                    // stored flag is not changed here, and onResume sets the switch back from that
                    // flag.
                    PhoneNumberVerifyActivity.startActivity(SjSettingActivity.this, LockSettingActivity.SET);
                } else {
                    // Turning the lock off goes through the server. The flag is cleared only on
                    // success. Otherwise changeGroupState sets the switch back from the flag.
                    LyApiHelper.getInstance().switchLockOff(new retrofit2.Callback<BaseResult>() {
                        @Override
                        public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                            BaseResult result = response.body();
                            if (result != null && result.isSuccess()) {
                                SpManager.putBoolean("lock", false);
                                changeGroupState();
                            } else {
                                IToast.showErrorToast(result);
                                changeGroupState();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResult> call, Throwable t) {
                            IToast.showShortToast("操作失败");
                            changeGroupState();
                        }
                    });
                }
            }
        });
        // The marker shows only on the first open after the flag was set, because the flag is
        // cleared right away. NewFeatureEvent is posted for other subscribers.
        if (SpManager.hasNewFeatureAlert()) {
            mTvFeatureAlert.setVisibility(View.VISIBLE);
            SpManager.setNewFeatureAlert(false);
            EventBus.getDefault().post(new NewFeatureEvent());
        } else {
            mTvFeatureAlert.setVisibility(View.GONE);
        }

    }

    /**
     * The reset-lock row is visible only while the lock flag is true.
     */
    private void changeGroupState() {
        if (SpManager.getBoolean("lock", false)) {
            mGroupLock.setVisibility(View.VISIBLE);
            mSwitchBtn.setChecked(true);
        } else {
            mGroupLock.setVisibility(View.GONE);
            mSwitchBtn.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncing here picks up a lock that was turned on through the verification screen once
        // this activity returns.
        changeGroupState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sj_account_signature_layout://评分
                goToMarket(this, "com.telvinix.university");
                break;
            case R.id.sj_account_about_layout://关于
                Intent intent = new Intent(SjSettingActivity.this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.sj_user_about_layout://意见反馈
                Intent intent1 = new Intent(SjSettingActivity.this, FeedbackActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            // Resetting the lock goes through the same phone verification with SET as turning the
            // lock on.
            case R.id.sj_reset_lock_screen_layout:
                PhoneNumberVerifyActivity.startActivity(this, LockSettingActivity.SET);
                break;
            case R.id.sj_account_yinsi_layout:
                SJCancelDialog ad = new SJCancelDialog(SjSettingActivity.this);
                ad.show();
                break;
        }
    }

    /**
     * 跳转到应用市场的应用详情页
     *
     * @param context     context
     * @param packageName 要跳转的应用的包名
     */
    public void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
