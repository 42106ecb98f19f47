/*
 * Connects SJTeacherlistActivity's bound fields to views under a root view and routes taps on the
 * left toolbar label to onViewClicked. unbind clears those fields and the listener, and it may run
 * only once.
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

public class SJTeacherlistActivity_ViewBinding implements Unbinder {
  private SJTeacherlistActivity target;

  /**
   * Stored so unbind can detach the listener set on the left label.
   */
  private View view2131297343;

  @UiThread
  public SJTeacherlistActivity_ViewBinding(SJTeacherlistActivity target) {
    // The decor view root makes the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTeacherlistActivity_ViewBinding(final SJTeacherlistActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message naming the field and the click method.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    view2131297343 = view;
    // Debouncing ignores a repeat tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherlistActivity target = this.target;
    // Calling unbind again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.recycle = null;
    target.mPullToRefreshLayout = null;

    // Removing the listener drops the view's reference to the activity.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
  }
}
