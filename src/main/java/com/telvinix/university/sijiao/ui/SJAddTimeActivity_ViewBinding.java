/*
 * Looks up SJAddTimeActivity's toolbar and list views from a root view and stores them in the
 * activity's fields. It wires the left and right toolbar texts to the activity's
 * onViewClicked(View), and unbind later undoes all of it. The constructor must run after the
 * activity's layout is set, because every lookup is required and throws if an id is missing or has
 * the wrong type. The target and the two clickable views are kept so unbind can detach the
 * listeners.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * Binds SJAddTimeActivity's views; back and submit go to onViewClicked.
 */
public class SJAddTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private SJAddTimeActivity target;

  private View toolbarLeftTvView;

  private View toolbarRightTvView;

  @UiThread
  public SJAddTimeActivity_ViewBinding(SJAddTimeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJAddTimeActivity_ViewBinding(final SJAddTimeActivity target, View source) {
    this.target = target;

    View view;
    // Both toolbar views share one listener instance; onViewClicked receives the tapped view.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
    target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    toolbarRightTvView = view;
    view.setOnClickListener(listener);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.tvDates = Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tvDates'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJAddTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarRightTv = null;
    target.toolbarTvTitle = null;
    target.tvDates = null;
    target.list = null;

    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
  }
}
