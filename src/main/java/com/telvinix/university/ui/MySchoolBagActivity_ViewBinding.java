/*
 * ButterKnife-style binder for MySchoolBagActivity. It looks up the activity's two views under a
 * root view, assigns them to the activity's fields, and clears those fields again in unbind, which
 * may run only once per binder.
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

public class MySchoolBagActivity_ViewBinding implements Unbinder {
  private MySchoolBagActivity target;

  @UiThread
  public MySchoolBagActivity_ViewBinding(MySchoolBagActivity target) {
    // Uses the window's decor view as the root, so it only finds views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySchoolBagActivity_ViewBinding(MySchoolBagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_play_history_listview, "field 'collegeRecycleView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySchoolBagActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields lets the binder no longer hold the
    // activity.
    this.target = null;

    target.collegeRecycleView = null;
    target.mPullToRefreshLayout = null;
  }
}
