/*
 * Binds SJDoubleRolesActivity's annotated views to the layout and sends clicks on both images to
 * onViewClicked. The one-argument constructor looks up views under the window's decor view. The
 * two-argument constructor does the lookups, casts and listener setup, and keeps both clicked
 * views so that unbind can detach their listeners.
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
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SJDoubleRolesActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private SJDoubleRolesActivity target;

  private View sjView;
  private View universityView;

  @UiThread
  public SJDoubleRolesActivity_ViewBinding(SJDoubleRolesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJDoubleRolesActivity_ViewBinding(final SJDoubleRolesActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from source, and the quoted text names the
    // field in the error.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'viewGroup'", RelativeLayout.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.sj, "field 'sj' and method 'onViewClicked'");
    target.sj = Utils.castView(view, R.id.sj, "field 'sj'", ImageView.class);
    sjView = view;
    // The debouncing listener ignores a click that follows another before the main thread's next
    // pass, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.university, "field 'university' and method 'onViewClicked'");
    target.university = Utils.castView(view, R.id.university, "field 'university'", ImageView.class);
    universityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SJDoubleRolesActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGroup = null;
    target.icHead = null;
    target.sj = null;
    target.university = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    sjView.setOnClickListener(null);
    sjView = null;
    universityView.setOnClickListener(null);
    universityView = null;
  }
}
