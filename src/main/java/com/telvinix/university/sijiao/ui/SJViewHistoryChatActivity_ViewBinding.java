/*
 * Connects SJViewHistoryChatActivity's pull layout, list and empty-search container fields to
 * views under a root view, and nulls them in unbind. No click handlers are wired, so unbind only
 * clears the fields, and a second call throws.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class SJViewHistoryChatActivity_ViewBinding implements Unbinder {
  private SJViewHistoryChatActivity target;

  @UiThread
  public SJViewHistoryChatActivity_ViewBinding(SJViewHistoryChatActivity target) {
    // The decor view root makes the lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJViewHistoryChatActivity_ViewBinding(SJViewHistoryChatActivity target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    // The list field is bound to the view with id list, and the lookup fails with the field's name
    // if that view is missing or is not a RecyclerView.
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJViewHistoryChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views once the activity no longer needs them.
    target.mPullToRefreshLayout = null;
    target.collegeRecycleView = null;
    target.llSearchEmpty = null;
  }
}
