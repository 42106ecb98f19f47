/*
 * Connects SignPhoneFragment's nine view fields to views in a given layout and later clears them.
 * The constructor looks up each field by id and expected type; a missing view or a wrong type
 * throws. unbind nulls the same fields and works only once.
 */
package com.telvinix.university.ui.fragment;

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

public class SignPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private SignPhoneFragment target;

  @UiThread
  public SignPhoneFragment_ViewBinding(SignPhoneFragment target, View source) {
    this.target = target;

    // Each description string names the field in the exception raised when its lookup fails.
    target.mEditNumber = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_edit_number, "field 'mEditNumber'", AppCompatEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_edit_code, "field 'mEditCode'", AppCompatEditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_send, "field 'mTvSendCode'", AppCompatTextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_button, "field 'mBtnConfirm'", AppCompatButton.class);
    target.mImgClear = Utils.findRequiredViewAsType(source, R.id.fragment_sign_phone_image_clear, "field 'mImgClear'", AppCompatImageView.class);
    target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.layout_sign_phone_change_tip_bottom, "field 'mTvBottomTip'", AppCompatTextView.class);
    target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.layout_sign_phone_change_tip, "field 'mTvTopTip'", AppCompatTextView.class);
    target.mGroupBindedPhone = Utils.findRequiredViewAsType(source, R.id.account_layout_now, "field 'mGroupBindedPhone'", ViewGroup.class);
    target.mTvPhoneOld = Utils.findRequiredViewAsType(source, R.id.layout_sign_phone_tv_now, "field 'mTvPhoneOld'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails at the check above instead of
    // repeating the work.
    this.target = null;

    target.mEditNumber = null;
    target.mEditCode = null;
    target.mTvSendCode = null;
    target.mBtnConfirm = null;
    target.mImgClear = null;
    target.mTvBottomTip = null;
    target.mTvTopTip = null;
    target.mGroupBindedPhone = null;
    target.mTvPhoneOld = null;
  }
}
