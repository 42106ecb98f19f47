/*
 * Finds the three views by id in the given root, or by default in the activity's decor view, and
 * stores them in the activity's fields. If a view is missing or has the wrong type, Utils reports
 * it by the quoted field name. unbind sets those fields back to null and can run once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.CountableEditText;

public class CourseTaskEditActivity_ViewBinding implements Unbinder {
  private CourseTaskEditActivity target;

  @UiThread
  public CourseTaskEditActivity_ViewBinding(CourseTaskEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTaskEditActivity_ViewBinding(CourseTaskEditActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.course_task_edit_view, "field 'mEditText'", CountableEditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.course_edit_recycleview, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTaskEditActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvTime = null;
    target.mRecycleView = null;
  }
}
