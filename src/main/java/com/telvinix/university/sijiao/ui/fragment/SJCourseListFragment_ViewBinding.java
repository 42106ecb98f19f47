/*
 * Wires the course list fragment's pull layout, RecyclerView and empty-state RelativeLayout from
 * an inflated layout into its fields, and clears them on unbind. The constructor needs the root
 * view after inflation. unbind works only once, and a second call throws IllegalStateException.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * ButterKnife binding for SJCourseListFragment, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJCourseListFragment_ViewBinding implements Unbinder {
  private SJCourseListFragment target;

  @UiThread
  public SJCourseListFragment_ViewBinding(final SJCourseListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so all
    // three ids must exist in the layout.
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes it the marker for a finished unbind.
    this.target = null;

    target.pullLayout = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
