/*
 * Binds SJTeacherMainActivity's course-list image, layout root, header views, quit group and
 * circular menu to its fields, and sends course-list clicks to onViewClicked(View). Every lookup
 * is required, so a layout lacking any of these ids throws IllegalStateException naming the field,
 * whichever activity is bound through this class. unbind nulls the six fields and removes the one
 * listener; calling it twice throws.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.Dash4CircleMenu;

/**
 * Binds SJTeacherMainActivity's fields (also used by SJJianxiMainActivity) and the course list
 * click.
 */
public class SJTeacherMainActivity_ViewBinding implements Unbinder {
  private SJTeacherMainActivity target;

  /**
   * Held only so unbind can detach the course-list listener.
   */
  private View courselistView;

  @UiThread
  public SJTeacherMainActivity_ViewBinding(SJTeacherMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTeacherMainActivity_ViewBinding(final SJTeacherMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.courselist, "field 'courselist' and method 'onViewClicked'");
    target.courselist = Utils.castView(view, R.id.courselist, "field 'courselist'", ImageView.class);
    courselistView = view;
    // Debounced: repeat clicks are ignored until a re-enable step posted to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The viewGroup field is bound from the view whose id is layout.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout, "field 'viewGroup'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.dobleQuit = Utils.findRequiredViewAsType(source, R.id.doble_quit, "field 'dobleQuit'", RelativeLayout.class);
    target.dashCircle = Utils.findRequiredViewAsType(source, R.id.dashCircle, "field 'dashCircle'", Dash4CircleMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courselist = null;
    target.viewGroup = null;
    target.rlHead = null;
    target.icHead = null;
    target.dobleQuit = null;
    target.dashCircle = null;

    courselistView.setOnClickListener(null);
    courselistView = null;
  }
}
