/*
 * Sets the activity's three bound view fields from views looked up by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails at once if an id is missing or the view has the wrong type, naming
 * the field in its message. unbind may run only once per binding.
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

public class SJSearchOtherActivity_ViewBinding implements Unbinder {
  private SJSearchOtherActivity target;

  @UiThread
  public SJSearchOtherActivity_ViewBinding(SJSearchOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJSearchOtherActivity_ViewBinding(SJSearchOtherActivity target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJSearchOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the check above and throws.
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.collegeRecycleView = null;
    target.llSearchEmpty = null;
  }
}
