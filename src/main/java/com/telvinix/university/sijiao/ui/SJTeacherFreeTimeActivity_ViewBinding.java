/*
 * Binds SJTeacherFreeTimeActivity's toolbar, pull layout and list views to its fields, and
 * attaches one debounced listener to the back, edit and add-time views. Each click passes the
 * clicked view to onViewClicked(View), which picks the action by id. Required lookups throw
 * IllegalStateException when an id is absent or a view has another type, so binding must follow
 * setContentView. unbind clears the five fields, detaches the three listeners and fails if called
 * again.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * Binds SJTeacherFreeTimeActivity's views; back, edit and add go to onViewClicked.
 */
public class SJTeacherFreeTimeActivity_ViewBinding implements Unbinder {
  private SJTeacherFreeTimeActivity target;

  private View toolbarLeftTvView;

  private View toolbarRightTvView;

  /**
   * The add-time view has no activity field; this reference is the only one kept, so unbind can
   * detach its listener.
   */
  private View addTimeView;

  @UiThread
  public SJTeacherFreeTimeActivity_ViewBinding(SJTeacherFreeTimeActivity target) {
    // Uses the window's decor view as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTeacherFreeTimeActivity_ViewBinding(final SJTeacherFreeTimeActivity target, View source) {
    this.target = target;

    View view;
    // A single instance serves all three views because the handler takes the clicked view and
    // branches on its id, so no per-view wrapper is needed.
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
    // Looked up only for its click; the description names just the method, since no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.add_time, "method 'onViewClicked'");
    addTimeView = view;
    view.setOnClickListener(listener);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherFreeTimeActivity target = this.target;
    // A null target means unbind already ran; the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarRightTv = null;
    target.toolbarTvTitle = null;
    target.pullLayout = null;
    target.recyclerView = null;

    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    addTimeView.setOnClickListener(null);
    addTimeView = null;
  }
}
