/*
 * Binds CourseTaskActivity's two @BindView fields to the views with matching ids and sets them
 * back to null on unbind.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class CourseTaskActivity_ViewBinding implements Unbinder
{
  private CourseTaskActivity target;

  @UiThread
  public CourseTaskActivity_ViewBinding(CourseTaskActivity target)
  {
    // Without a given source, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTaskActivity_ViewBinding(CourseTaskActivity target, View source)
  {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the quoted field name appears in that
    // error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.task_detail_recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.course_task_btn, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CourseTaskActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mButton = null;
  }
}
