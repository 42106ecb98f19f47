/*
 * Connects a CourseTaskFragment's list and pull layout to views found by id in the given root, and
 * clears them again in unbind; construction must run on the UI thread.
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

public class CourseTaskFragment_ViewBinding implements Unbinder {
  private CourseTaskFragment target;

  @UiThread
  public CourseTaskFragment_ViewBinding(CourseTaskFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, so a layout without it fails when binding
    // rather than later in the fragment.
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycleview, "field 'mListiew'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a second unbind call hits the check
    // above.
    this.target = null;

    target.mListiew = null;
    target.mRefreshLayout = null;
  }
}
