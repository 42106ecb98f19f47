/*
 * Fills 16 fields on AccountInfoFragment from a source view: the avatar image, seven text views
 * for name, sex, birthday, mobile, area, address and signature, and eight row containers. It sets
 * no listeners, so this class handles only view lookup. unbind sets every field back to null and
 * can be called only once.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  private AccountInfoFragment target;

  @UiThread
  public AccountInfoFragment_ViewBinding(AccountInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent or the view cannot be cast to
    // the requested type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.person_avatar_image, "field 'mImgAvatar'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.person_nickname_text, "field 'mTvName'", AppCompatTextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.person_sex_text, "field 'mTvSex'", AppCompatTextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.person_birth_text, "field 'mTvBirthday'", AppCompatTextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.person_mobile_text, "field 'mTvMobile'", AppCompatTextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.person_area_text, "field 'mTvArea'", AppCompatTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.person_address_text, "field 'mTvAddress'", AppCompatTextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.person_signture_text, "field 'mTvIntro'", AppCompatTextView.class);
    // The eight row containers are bound separately from the text views they hold.
    target.mGroupAvatar = Utils.findRequiredViewAsType(source, R.id.account_avatar_layout, "field 'mGroupAvatar'", ViewGroup.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.account_nickname_layout, "field 'mGroupName'", ViewGroup.class);
    target.mGroupSex = Utils.findRequiredViewAsType(source, R.id.account_sex_layout, "field 'mGroupSex'", ViewGroup.class);
    target.mGroupBirthday = Utils.findRequiredViewAsType(source, R.id.account_birthday_layout, "field 'mGroupBirthday'", ViewGroup.class);
    target.mGroupMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile_layout, "field 'mGroupMobile'", ViewGroup.class);
    target.mGroupArea = Utils.findRequiredViewAsType(source, R.id.account_area_layout, "field 'mGroupArea'", ViewGroup.class);
    target.mGroupAddress = Utils.findRequiredViewAsType(source, R.id.account_address_layout, "field 'mGroupAddress'", ViewGroup.class);
    target.mGroupIntro = Utils.findRequiredViewAsType(source, R.id.account_signature_layout, "field 'mGroupIntro'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // target is cleared before the fields, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvMobile = null;
    target.mTvArea = null;
    target.mTvAddress = null;
    target.mTvIntro = null;
    target.mGroupAvatar = null;
    target.mGroupName = null;
    target.mGroupSex = null;
    target.mGroupBirthday = null;
    target.mGroupMobile = null;
    target.mGroupArea = null;
    target.mGroupAddress = null;
    target.mGroupIntro = null;
  }
}
