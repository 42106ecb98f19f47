/*
 * Finds the dialog's img (a RoundedImageView), name and start views in the source view and stores
 * them in the dialog's fields. Clicks on start go to onViewClicked, and unbind clears the fields
 * and that listener.
 */
package com.telvinix.university.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

/**
 * ButterKnife binding for SJWelcomDialog (the dialog binds against its content view); start calls
 * onViewClicked.
 */
public class SJWelcomDialog_ViewBinding implements Unbinder {
  private SJWelcomDialog target;

  /**
   * Kept so unbind can remove the listener after target.start has been set to null.
   */
  private View view_start;

  @UiThread
  public SJWelcomDialog_ViewBinding(final SJWelcomDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no such id or the view is not a
    // RoundedImageView.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    view_start = view;
    // Debounced: clicks that arrive before the listener re-enables itself after the last one are
    // ignored, so a fast double tap starts onViewClicked only once.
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
    SJWelcomDialog target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.start = null;

    // Detaching the listener stops the start view from keeping the unbound dialog alive or calling
    // it.
    view_start.setOnClickListener(null);
    view_start = null;
  }
}
