/*
 * Binds the four address widgets of ModifyAddressFragment: the constructor finds each view by id
 * in source and assigns it to the matching field, throwing if a view is missing or of the wrong
 * type. unbind nulls those fields and the stored target.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ModifyAddressFragment_ViewBinding implements Unbinder {
  private ModifyAddressFragment target;

  @UiThread
  public ModifyAddressFragment_ViewBinding(ModifyAddressFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.account_address_edit_name, "field 'mTvName'",
        AppCompatEditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.account_address_edit_phone, "field 'mTvPhone'",
        AppCompatEditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.account_address_edit_address, "field 'mTvAddress'",
        AppCompatEditText.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.modify_account_address_edit_area, "field 'mTvArea'",
        AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAddressFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvArea = null;
  }
}
