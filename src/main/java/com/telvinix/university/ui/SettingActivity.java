/*
 * Shows the settings screen and keeps its controls in step with the flags stored through
 * SpManager. ButterKnife binds the views first, the cache size is measured, and then the rows get
 * their listeners. The lock switch and the login button take their state from the "lock" and
 * has-login flags, both in code and again in onResume, so changes made in other screens show up on
 * return. Lock-off and logout go through LyApiHelper, and local state changes only when the server
 * reports success. Clicks on the rows are routed through the shared onClick switch.
 */
package com.telvinix.university.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.ui.lock.LockSettingActivity;
import com.telvinix.university.sijiao.ui.lock.PhoneNumberVerifyActivity;
import com.telvinix.university.utils.CacheCleanManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.SJCancelDialog;
import com.commonlibrary.event.NewFeatureEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.setting_switch_play) SwitchCompat mSwitchButtonPlay;
  @BindView(R.id.setting_switch_download) SwitchCompat mSwitchButtonDownLoad;
  @BindView(R.id.setting_switch_auto_play) SwitchCompat mSwitchButtonAutoPlay;
  @BindView(R.id.setting_item_card) ViewGroup mGrouCardInfo;
  @BindView(R.id.account_about_layout) ViewGroup mGrouAboutUs;
  @BindView(R.id.account_cancel_layout) RelativeLayout cancelRelate;
  @BindView(R.id.setting_cache_group) ViewGroup mGrouCache;
  @BindView(R.id.setting_cache_size) TextView mTvCacheSize;
  @BindView(R.id.setting_tv_feedback) TextView mTvFeedback;
  @BindView(R.id.sj_reset_lock_screen_layout) ViewGroup mGroupLock;
  @BindView(R.id.sj_lock_switch_layout) ViewGroup mGroupSwitch;
  @BindView(R.id.sj_lock_switch) SwitchCompat mSwitchBtn;
  @BindView(R.id.tv_feature_alert) AppCompatTextView mTvFeatureAlert;
  @BindView(R.id.btn_logout) Button mBtnLogout;
  /**
   * Cache size text, filled by initData and shown by initView; it stays null if measuring the
   * cache throws.
   */
  String cacheStr;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Must run before initData and initView, because both use the bound fields; initData must also
    // come before initView so cacheStr is set before it is shown.
    ButterKnife.bind(this);
    initData();
    initView();
    initToolbar();
  }

  private void initToolbar() {
    TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
    TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
    TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
    mTvToolbarLeft.setVisibility(View.VISIBLE);
    mTvToolbarTitle.setVisibility(View.VISIBLE);
    mTvToolbarRight.setVisibility(View.GONE);
    mTvToolbarTitle.setText("设置");
    mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void initData() {
    // A failure here is logged and the screen still opens, just without a size shown.
    try {
      cacheStr = CacheCleanManager.getTotalCacheSize(getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
      MyLog.print(e.toString());
    }
  }

  private void initView() {
    // These rows share this activity's onClick, which picks the action by view id; feedback is
    // wired separately through @OnClick.
    mGrouCardInfo.setOnClickListener(this);
    mGrouAboutUs.setOnClickListener(this);
    mGrouCache.setOnClickListener(this);
    cancelRelate.setOnClickListener(this);

    mTvCacheSize.setText(cacheStr);
    updateLoginBtnState();
    mGroupLock.setOnClickListener(this);
    mGroupSwitch.setOnClickListener(this);
    mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // changeGroupState calls setChecked, which fires this listener again; returning when the
        // new state already matches the stored flag stops that echo from calling the server or
        // opening screens a second time.
        if (isChecked == SpManager.getBoolean("lock", false)) {
          return;
        }
        if (isChecked) {
          //开
          PhoneNumberVerifyActivity.startActivity(SettingActivity.this, LockSettingActivity.SET);
        } else {
          //关
          LyApiHelper.getInstance().switchLockOff(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
              BaseResult result = response.body();
              if (result != null && result.isSuccess()) {
                // The flag is cleared only on confirmed success, before the switch and the reset
                // row are re-synced.
                SpManager.putBoolean("lock", false);
                changeGroupState();
              } else {
                IToast.showErrorToast(result);
                // On a server refusal the flag is untouched, so this puts the switch back on.
                changeGroupState();
              }
            }

            @Override public void onFailure(Call<BaseResult> call, Throwable t) {
              IToast.showShortToast("操作失败");
              changeGroupState();
            }
          });
        }
      }
    });
    // The alert is shown once: clearing the flag hides it next time, and the event lets other
    // subscribers drop their own indicator.
    if (SpManager.hasNewFeatureAlert()) {
      mTvFeatureAlert.setVisibility(View.VISIBLE);
      SpManager.setNewFeatureAlert(false);
      EventBus.getDefault().post(new NewFeatureEvent());
    } else {
      mTvFeatureAlert.setVisibility(View.GONE);
    }
  }

  /**
   * Makes the stored "lock" flag the single source of truth: the reset-lock row is shown only
   * while the lock is on, and the switch is forced to match.
   */
  private void changeGroupState() {
    if (SpManager.getBoolean("lock", false)) {
      //之前已开
      mGroupLock.setVisibility(View.VISIBLE);
      mSwitchBtn.setChecked(true);
    } else {
      mGroupLock.setVisibility(View.GONE);
      mSwitchBtn.setChecked(false);
    }
  }

  /**
   * The logged-in branch changes only the text; only the logged-out branch forces the button
   * visible.
   */
  private void updateLoginBtnState() {
    if (SpManager.getHasLogin()) {
      mBtnLogout.setText("退出登录");
    } else {
      mBtnLogout.setText("前往登录");
      mBtnLogout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Re-syncs after returning from the login, account or lock-verify screens, which may have
   * changed the stored flags.
   */
  @Override protected void onResume() {
    super.onResume();
    updateLoginBtnState();
    changeGroupState();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.account_cancel_layout:
        SJCancelDialog dialog = new SJCancelDialog(this);
        dialog.show();
        break;
      case R.id.account_about_layout:
        Intent mIntent = new Intent(this, AboutActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(mIntent);
        break;
      case R.id.setting_item_card:
        if (SpManager.getHasLogin()) {
          Intent intent = new Intent(this, AccountActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.startActivity(intent);
        } else {
          Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          SettingActivity.this.startActivity(intent);
        }
        break;
      case R.id.setting_cache_group:
        // The label is set to a fixed zero instead of being measured again after clearing.
        CacheCleanManager.clearAllCache(getApplicationContext());
        mTvCacheSize.setText("0.00 M");
        break;
      case R.id.sj_reset_lock_screen_layout:
        //重置，到第一步
        PhoneNumberVerifyActivity.startActivity(this, LockSettingActivity.SET);
        break;
    }
  }

  @OnClick(R.id.setting_feedback_group) public void feedbackClick() {
    Intent mIntent = new Intent(this, FeedbackActivity.class);
    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.startActivity(mIntent);
  }

  /**
   * When logged in, this waits for the server logout; otherwise it opens login and closes this
   * screen.
   */
  public void logout(View v) {
    if (SpManager.getHasLogin()) {
      bbylLogout();
    } else {
      Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
    }
  }

  /**
   * Local cleanup after a confirmed logout: resets the stored role to -1, clears the user's stored
   * data, and deletes caches.
   */
  private void logoutDataClear() {
    SpManager.setLastRole(-1);
    SpManager.handleUserLogout();
    CacheCleanManager.clearAllCache(getApplicationContext());
  }

  private void bbylLogout() {
    LyApiHelper.getInstance().logout(new Callback<BaseResult>() {
      @Override public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
        BaseResult result = response.body();
        // Order: the login flag is cleared before the data is wiped and before updateLoginBtnState
        // runs, so the button reads the logged-out state; push is stopped and LogOutEvent is
        // posted before the jump to login.
        if (result != null && result.isSuccess()) {
          SpManager.setHasLogin(false);
          logoutDataClear();
          JPushInterface.stopPush(getApplicationContext()); //停止推送服务
          EventBus.getDefault().post(new LogOutEvent(getString(R.string.logout), 0));
          updateLoginBtnState();
          Intent mIntent = new Intent(SettingActivity.this, LoginActivity.class);
          mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          SettingActivity.this.startActivity(mIntent);
          finish();
        } else {
          IToast.showShortToast("操作失败");
        }
      }

      @Override public void onFailure(Call<BaseResult> call, Throwable t) {
        // The offline case shows its own message. Other failures show a general message and the
        // user stays logged in.
        if (!BbylApplication.isNetAvailable(getApplicationContext())) {
          IToast.showShortToast("没有网络无法退出登录");
        } else {
          IToast.showShortToast("操作失败");
        }
      }
    });
  }
}
