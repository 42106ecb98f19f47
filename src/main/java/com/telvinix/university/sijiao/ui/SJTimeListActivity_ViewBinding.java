package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * Connects SJTimeListActivity's recycler and pull layout fields to views under a root view and
 * nulls them again in unbind. Nothing here attaches a click listener, so no view needs to be kept
 * for unbinding.
 */
public class SJTimeListActivity_ViewBinding implements Unbinder {
  private SJTimeListActivity target;

  @UiThread
  public SJTimeListActivity_ViewBinding(SJTimeListActivity target) {
    // The decor view root lets the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTimeListActivity_ViewBinding(SJTimeListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class fails here with a message naming the field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_play_history_listview, "field 'mRecycleView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTimeListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mPullToRefreshLayout = null;
  }
}
