/*
 * Points a CreditDetailNoFenFragment's three text fields and its list at views found by id in the
 * given root, and nulls them again in unbind. Construction must run on the UI thread. A second
 * unbind throws because the target is already cleared.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class CreditDetailNoFenFragment_ViewBinding implements Unbinder {
  private CreditDetailNoFenFragment target;

  @UiThread
  public CreditDetailNoFenFragment_ViewBinding(CreditDetailNoFenFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, so a layout missing one of them fails at
    // bind time.
    target.mTvDeductCredit = Utils.findRequiredViewAsType(source, R.id.tv_deduct, "field 'mTvDeductCredit'", TextView.class);
    target.mTvOmit = Utils.findRequiredViewAsType(source, R.id.tv_omit, "field 'mTvOmit'", TextView.class);
    target.mTvOmitScore = Utils.findRequiredViewAsType(source, R.id.tv_omit_toal, "field 'mTvOmitScore'", TextView.class);
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mListiew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditDetailNoFenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeductCredit = null;
    target.mTvOmit = null;
    target.mTvOmitScore = null;
    target.mListiew = null;
  }
}
