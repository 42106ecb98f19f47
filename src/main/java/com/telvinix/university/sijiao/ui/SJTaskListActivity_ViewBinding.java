/*
 * Wires SJTaskListActivity's toolbar fields to views found by id under a root view, and routes
 * taps on the left toolbar text to onViewClicked. The binding holds the activity until unbind,
 * which clears every bound field and detaches the click listener. unbind may run only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SJTaskListActivity_ViewBinding implements Unbinder {
  private SJTaskListActivity target;

  private View toolbarLeftTvView;

  @UiThread
  public SJTaskListActivity_ViewBinding(SJTaskListActivity target) {
    // With no root given, lookups start at the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTaskListActivity_ViewBinding(final SJTaskListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming both the field and the method in its
    // message. The view is also kept in toolbarLeftTvView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.toolbarEditSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_search, "field 'toolbarEditSearch'", EditText.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTaskListActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.toolbarEditSearch = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.toolbar = null;

    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
