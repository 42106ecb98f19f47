/*
 * Binds SJMoreVisitorInfoActivity's pull-to-refresh layout, RecyclerView, TabLayout and
 * empty-state group, with no click handling. Each lookup throws at construction if its id is
 * missing or the view has another type. unbind nulls the four fields and throws if called twice.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * ButterKnife binding for SJMoreVisitorInfoActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJMoreVisitorInfoActivity_ViewBinding implements Unbinder {
  /**
   * The only state held here; with no listeners attached, there are no view references to release
   * besides the activity's fields.
   */
  private SJMoreVisitorInfoActivity target;

  @UiThread
  public SJMoreVisitorInfoActivity_ViewBinding(SJMoreVisitorInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMoreVisitorInfoActivity_ViewBinding(final SJMoreVisitorInfoActivity target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullLayout'", AnythingPullLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The field is filled from the layout_empty_group id and typed only as ViewGroup, so any
    // container works there.
    target.mEmptyGroup = Utils.findRequiredViewAsType(source, R.id.layout_empty_group, "field 'mEmptyGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMoreVisitorInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mEmptyGroup = null;
  }
}
