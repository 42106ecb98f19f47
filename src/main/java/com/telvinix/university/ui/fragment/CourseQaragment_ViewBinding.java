/*
 * Looks up CourseQaragment's RecyclerView and pull layout in the given view and stores them in the
 * fragment's fields; unbind clears them again.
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

public class CourseQaragment_ViewBinding implements Unbinder {
  private CourseQaragment target;

  @UiThread
  public CourseQaragment_ViewBinding(CourseQaragment target, View source) {
    this.target = target;

    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_course_recycleview, "field 'collegeRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQaragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collegeRecycleView = null;
    target.mRefreshLayout = null;
  }
}
