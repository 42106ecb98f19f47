/*
 * Connects CreditDetailActivity's fields to views found in a source view and wires three click
 * handlers. The right toolbar text goes to onToolbarRightClick, the confirm button to
 * onConfirmBtnClick with the clicked view, and the left toolbar text to onToolbarLeftClick. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind also nulls
 * every bound field and can run only once.
 */
package com.telvinix.university.ui;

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
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class CreditDetailActivity_ViewBinding implements Unbinder {
  private CreditDetailActivity target;

  /**
   * These three fields hold the right toolbar text, the confirm button and the left toolbar text,
   * so unbind can remove their listeners.
   */
  private View view2131297346;

  private View view2131296400;

  private View view2131297343;

  @UiThread
  public CreditDetailActivity_ViewBinding(CreditDetailActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditDetailActivity_ViewBinding(final CreditDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    // A view that has both a field and a click handler is found once, cast for the field, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mTvTitleRight' and method 'onToolbarRightClick'");
    target.mTvTitleRight = Utils.castView(view, R.id.toolbar_right_tv, "field 'mTvTitleRight'", TextView.class);
    view2131297346 = view;
    // Debouncing ignores further taps until the current one is handled, so a quick double tap
    // toggles the mode once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRightClick();
      }
    });
    target.mGroupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'mGroupTip'", LinearLayout.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvGetCredit = Utils.findRequiredViewAsType(source, R.id.tv_get_score, "field 'mTvGetCredit'", TextView.class);
    target.mTvDeductCredit = Utils.findRequiredViewAsType(source, R.id.tv_deduct, "field 'mTvDeductCredit'", TextView.class);
    target.mTvOmit = Utils.findRequiredViewAsType(source, R.id.tv_omit, "field 'mTvOmit'", TextView.class);
    target.mTvOmitScore = Utils.findRequiredViewAsType(source, R.id.tv_omit_toal, "field 'mTvOmitScore'", TextView.class);
    target.mTvShicaoScore = Utils.findRequiredViewAsType(source, R.id.tv_shicao, "field 'mTvShicaoScore'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mListiew'", RecyclerView.class);
    // findRequiredView throws if btn_confirm is missing, and the message names the field and
    // method given in this text.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmBtnClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClick(p0);
      }
    });
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tv_confirm_alert, "field 'mTvAlert'", TextView.class);
    target.mGroupConfirm = Utils.findRequiredViewAsType(source, R.id.group_confirm, "field 'mGroupConfirm'", ViewGroup.class);
    // The left toolbar text has a handler but no field, so only the lookup and the listener are
    // set up.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "method 'onToolbarLeftClick'");
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditDetailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mGroupTip = null;
    target.mTvTotalScore = null;
    target.mTvGetCredit = null;
    target.mTvDeductCredit = null;
    target.mTvOmit = null;
    target.mTvOmitScore = null;
    target.mTvShicaoScore = null;
    target.mRefreshLayout = null;
    target.mListiew = null;
    target.mBtnConfirm = null;
    target.mTvAlert = null;
    target.mGroupConfirm = null;

    // Detaching the listeners releases the anonymous classes' references to the activity.
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
  }
}
