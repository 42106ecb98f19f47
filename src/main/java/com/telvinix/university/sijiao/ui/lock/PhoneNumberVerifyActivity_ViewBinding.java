/*
 * Binds PhoneNumberVerifyActivity's annotated view fields for ButterKnife. The constructor looks
 * each field up by id in a root view and casts it, and unbind clears the fields again.
 * ButterKnife.bind(this) in the activity's onCreate leads to the single-argument constructor,
 * which uses the window's decor view as the root.
 */
package com.telvinix.university.sijiao.ui.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class PhoneNumberVerifyActivity_ViewBinding implements Unbinder {
  private PhoneNumberVerifyActivity target;

  @UiThread
  public PhoneNumberVerifyActivity_ViewBinding(PhoneNumberVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
   * field name appears in that error.
   */
  @UiThread
  public PhoneNumberVerifyActivity_ViewBinding(PhoneNumberVerifyActivity target, View source) {
    this.target = target;

    target.mEditNumber = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_edit_number, "field 'mEditNumber'", AppCompatEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_edit_code, "field 'mEditCode'", AppCompatEditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_send, "field 'mTvSendCode'", AppCompatTextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_button, "field 'mBtnConfirm'", AppCompatButton.class);
    target.mImgClear = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_image_clear, "field 'mImgClear'", AppCompatImageView.class);
    target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.layout_sign_phone_change_tip_bottom, "field 'mTvBottomTip'", AppCompatTextView.class);
    target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.layout_sign_phone_change_tip, "field 'mTvTopTip'", AppCompatTextView.class);
    target.mGroupBindedPhone = Utils.findRequiredViewAsType(source, R.id.account_layout_now, "field 'mGroupBindedPhone'", ViewGroup.class);
  }

  /**
   * Can run only once: the first call forgets the target and nulls every bound field, and a second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNumber = null;
    target.mEditCode = null;
    target.mTvSendCode = null;
    target.mBtnConfirm = null;
    target.mImgClear = null;
    target.mTvBottomTip = null;
    target.mTvTopTip = null;
    target.mGroupBindedPhone = null;
  }
}
