/*
 * Connects a CreditDetailFragment to the widgets inside an inflated root, routes taps on the
 * confirm button to onConfirmBtnClick, and undoes both in unbind. The constructor fills each field
 * by id lookup and must run on the UI thread. unbind can run only once, and afterwards the
 * fragment's view fields are null.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class CreditDetailFragment_ViewBinding implements Unbinder {
  private CreditDetailFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's button field has
   * been nulled.
   */
  private View btnConfirmView;

  @UiThread
  public CreditDetailFragment_ViewBinding(final CreditDetailFragment target, View source) {
    this.target = target;

    target.mGroupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'mGroupTip'", LinearLayout.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvGetCredit = Utils.findRequiredViewAsType(source, R.id.tv_get_score, "field 'mTvGetCredit'", TextView.class);
    target.mTvShicaoScore = Utils.findRequiredViewAsType(source, R.id.tv_shicao, "field 'mTvShicaoScore'", TextView.class);
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mListiew'", RecyclerView.class);
    View view;
    // The view is found as a plain View first, because the same view serves both the field cast
    // below and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmBtnClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener ignores taps that come while an earlier one is still pending, which
    // cuts repeat confirm requests from rapid tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClick(p0);
      }
    });
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tv_confirm_alert, "field 'mTvAlert'", TextView.class);
    target.mGroupConfirm = Utils.findRequiredViewAsType(source, R.id.group_confirm, "field 'mGroupConfirm'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupTip = null;
    target.mTvTotalScore = null;
    target.mTvGetCredit = null;
    target.mTvShicaoScore = null;
    target.mListiew = null;
    target.mBtnConfirm = null;
    target.mTvAlert = null;
    target.mGroupConfirm = null;

    // Removing the listener stops the button from calling back into a fragment whose fields are
    // now null.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
