/*
 * Binds the fragment's list and pull-layout fields to their views by id, and clears them again on
 * unbind.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class CreditRankFragment_ViewBinding implements Unbinder {
  private CreditRankFragment target;

  @UiThread
  public CreditRankFragment_ViewBinding(CreditRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source view or the view has
    // another type.
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycleview, "field 'mListiew'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRankFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListiew = null;
    target.mRefreshLayout = null;
  }
}
