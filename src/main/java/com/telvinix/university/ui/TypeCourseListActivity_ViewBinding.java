/*
 * Holds the activity and fills its two view fields by looking them up by id in a view tree, then
 * clears them on unbind. The one-argument constructor uses the window's decor view as that tree.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class TypeCourseListActivity_ViewBinding implements Unbinder {
  private TypeCourseListActivity target;

  @UiThread
  public TypeCourseListActivity_ViewBinding(TypeCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeCourseListActivity_ViewBinding(TypeCourseListActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is absent or the view has a different type.
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_play_history_listview, "field 'collegeRecycleView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeCourseListActivity target = this.target;
    // target is nulled before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collegeRecycleView = null;
    target.mPullToRefreshLayout = null;
  }
}
