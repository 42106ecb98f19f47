/*
 * Binds SJCourseListActivity's toolbar and search views from a root view. Taps on the search area
 * and the left toolbar text go to the activity's onViewClicked(View). Each lookup is required, so
 * a layout missing any of these ids, or giving one the wrong type, fails at construction. unbind
 * clears the activity's fields, detaches both listeners and may run only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJCourseListActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a second unbind call throws instead of clearing twice.
   */
  private SJCourseListActivity target;

  /**
   * Held only so unbind can remove the listener, whose closure references the activity.
   */
  private View searchView;

  private View toolbarLeftTvView;

  @UiThread
  public SJCourseListActivity_ViewBinding(SJCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJCourseListActivity_ViewBinding(final SJCourseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", RelativeLayout.class);
    searchView = view;
    // Each clickable view gets its own listener instance, but both forward to the same method with
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and title are looked up without click handling.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbar = null;
    target.toolbarTvTitle = null;
    target.search = null;

    searchView.setOnClickListener(null);
    searchView = null;
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
