/*
 * Connects SettingActivity's annotated fields and the feedback click to real views.
 * ButterKnife.bind(this) finds this class by the target's name and runs the one-argument
 * constructor, which searches the activity's decor view. The second constructor assigns every
 * annotated field and attaches a debounced click listener that calls feedbackClick. unbind
 * reverses this by clearing the fields and detaching the listener, and it may run only once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View feedbackGroupView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the whole window's decor view as the root for every lookup, so the ids must be in the
    // activity's content view set before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has a different type, so a layout change breaks at bind time and not on first use.
    target.mSwitchButtonPlay = Utils.findRequiredViewAsType(source, R.id.setting_switch_play, "field 'mSwitchButtonPlay'", SwitchCompat.class);
    target.mSwitchButtonDownLoad = Utils.findRequiredViewAsType(source, R.id.setting_switch_download, "field 'mSwitchButtonDownLoad'", SwitchCompat.class);
    target.mSwitchButtonAutoPlay = Utils.findRequiredViewAsType(source, R.id.setting_switch_auto_play, "field 'mSwitchButtonAutoPlay'", SwitchCompat.class);
    target.mGrouCardInfo = Utils.findRequiredViewAsType(source, R.id.setting_item_card, "field 'mGrouCardInfo'", ViewGroup.class);
    target.mGrouAboutUs = Utils.findRequiredViewAsType(source, R.id.account_about_layout, "field 'mGrouAboutUs'", ViewGroup.class);
    target.cancelRelate = Utils.findRequiredViewAsType(source, R.id.account_cancel_layout, "field 'cancelRelate'", RelativeLayout.class);
    target.mGrouCache = Utils.findRequiredViewAsType(source, R.id.setting_cache_group, "field 'mGrouCache'", ViewGroup.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.setting_tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mGroupLock = Utils.findRequiredViewAsType(source, R.id.sj_reset_lock_screen_layout, "field 'mGroupLock'", ViewGroup.class);
    target.mGroupSwitch = Utils.findRequiredViewAsType(source, R.id.sj_lock_switch_layout, "field 'mGroupSwitch'", ViewGroup.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.sj_lock_switch, "field 'mSwitchBtn'", SwitchCompat.class);
    target.mTvFeatureAlert = Utils.findRequiredViewAsType(source, R.id.tv_feature_alert, "field 'mTvFeatureAlert'", AppCompatTextView.class);
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    // The description names the method for the error message if the feedback row is missing.
    View view = Utils.findRequiredView(source, R.id.setting_feedback_group, "method 'feedbackClick'");
    feedbackGroupView = view;
    // The debouncing listener drops a click that comes before its reset, so a quick double tap
    // opens the feedback screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButtonPlay = null;
    target.mSwitchButtonDownLoad = null;
    target.mSwitchButtonAutoPlay = null;
    target.mGrouCardInfo = null;
    target.mGrouAboutUs = null;
    target.cancelRelate = null;
    target.mGrouCache = null;
    target.mTvCacheSize = null;
    target.mTvFeedback = null;
    target.mGroupLock = null;
    target.mGroupSwitch = null;
    target.mSwitchBtn = null;
    target.mTvFeatureAlert = null;
    target.mBtnLogout = null;

    // Detaching the listener stops the stored lambda from keeping a reference to the cleared
    // activity.
    feedbackGroupView.setOnClickListener(null);
    feedbackGroupView = null;
  }
}
