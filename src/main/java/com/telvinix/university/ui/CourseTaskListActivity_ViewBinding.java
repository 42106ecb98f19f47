/*
 * Connects CourseTaskListActivity's toolbar fields to views found in a source view and sends taps
 * on the left toolbar text to the activity's onViewClicked. The constructor fills every field in
 * one pass. unbind undoes that work: it nulls the fields, detaches the one click listener it
 * registered, and can run only once.
 */
package com.telvinix.university.ui;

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

public class CourseTaskListActivity_ViewBinding implements Unbinder {
  private CourseTaskListActivity target;

  /**
   * Keeps the clickable view so that unbind can remove its listener later.
   */
  private View view2131297343;

  @UiThread
  public CourseTaskListActivity_ViewBinding(CourseTaskListActivity target) {
    // With no explicit source, views are searched in the activity's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTaskListActivity_ViewBinding(final CourseTaskListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    view2131297343 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap calls finish only once.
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
    CourseTaskListActivity target = this.target;
    // Because target is cleared on the first call, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.toolbarEditSearch = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.toolbar = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
  }
}
