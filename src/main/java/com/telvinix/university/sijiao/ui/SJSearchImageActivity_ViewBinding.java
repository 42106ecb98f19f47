/*
 * ButterKnife binding for SJSearchImageActivity: looks up the pull layout, the RecyclerView and
 * the empty-search layout by id and stores them in the activity's fields, failing with a message
 * naming the field if a view is missing or of the wrong type. unbind nulls those fields and clears
 * the stored target, so a second unbind throws IllegalStateException.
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

public class SJSearchImageActivity_ViewBinding implements Unbinder {
  private SJSearchImageActivity target;

  @UiThread
  public SJSearchImageActivity_ViewBinding(SJSearchImageActivity target) {
    // Without an explicit root view, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJSearchImageActivity_ViewBinding(SJSearchImageActivity target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJSearchImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.collegeRecycleView = null;
    target.llSearchEmpty = null;
  }
}
