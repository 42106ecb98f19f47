/*
 * Fills AccountFragment's bound fields from a source view and routes clicks on setting_look_layout
 * to onViewClicked through a debouncing listener. The constructor needs every listed id to be
 * present with a compatible type, otherwise findRequiredViewAsType throws. unbind reverses this by
 * setting each field to null and removing the click listener, and it can be called only once.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Keeps the clicked view so that unbind can remove its listener later.
   */
  private View view2131297228;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws, with a message naming the field, when the id is missing or the view's
    // type does not match.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.account_avatar_image, "field 'mImgAvatar'", RoundedImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mTvNickName'", AppCompatTextView.class);
    target.mGroupFriends = Utils.findRequiredViewAsType(source, R.id.group_my_friends, "field 'mGroupFriends'", ViewGroup.class);
    target.mGroupFollowers = Utils.findRequiredViewAsType(source, R.id.my_quanzi, "field 'mGroupFollowers'", ViewGroup.class);
    target.mGroupFans = Utils.findRequiredViewAsType(source, R.id.group_my_fans, "field 'mGroupFans'", ViewGroup.class);
    target.mGroupMyClass = Utils.findRequiredViewAsType(source, R.id.setting_my_class_layout, "field 'mGroupMyClass'", ViewGroup.class);
    target.mGroupMySchoolBag = Utils.findRequiredViewAsType(source, R.id.setting_account_security_layout, "field 'mGroupMySchoolBag'", ViewGroup.class);
    target.mTvFansAmount = Utils.findRequiredViewAsType(source, R.id.text_me_fans_amount, "field 'mTvFansAmount'", TextView.class);
    target.mTvFollowerAmount = Utils.findRequiredViewAsType(source, R.id.text_me_follow_amount, "field 'mTvFollowerAmount'", TextView.class);
    target.mTvFriendsAmount = Utils.findRequiredViewAsType(source, R.id.text_me_friends_amount, "field 'mTvFriendsAmount'", TextView.class);
    target.settingLookLayout = Utils.findRequiredViewAsType(source, R.id.setting_about_layout_setting, "field 'settingLookLayout'", RelativeLayout.class);
    target.myclass = Utils.findRequiredViewAsType(source, R.id.myclass, "field 'myclass'", AppCompatImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_look_layout, "method 'onViewClicked'");
    view2131297228 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // target is set to null first, so a second call to unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mGroupFriends = null;
    target.mGroupFollowers = null;
    target.mGroupFans = null;
    target.mGroupMyClass = null;
    target.mGroupMySchoolBag = null;
    target.mTvFansAmount = null;
    target.mTvFollowerAmount = null;
    target.mTvFriendsAmount = null;
    target.settingLookLayout = null;
    target.myclass = null;
    target.layout = null;

    // Removing the listener lets the view no longer reference the fragment through the anonymous
    // class.
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
  }
}
