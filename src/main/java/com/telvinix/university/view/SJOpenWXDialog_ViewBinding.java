/*
 * Finds the dialog's txt and open views in the given source view and stores them in the dialog's
 * fields. It sends clicks on open to the dialog's onViewClicked, and unbind undoes both.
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

/**
 * ButterKnife binding for SJOpenWXDialog (the dialog binds against its content view); open calls
 * onViewClicked.
 */
public class SJOpenWXDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SJOpenWXDialog target;

  /**
   * Kept so unbind can still detach the click listener after target.open has been cleared.
   */
  private View view_open;

  @UiThread
  public SJOpenWXDialog_ViewBinding(final SJOpenWXDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or the view is not a TextView, so a
    // mismatched layout fails when binding rather than on first use.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
    target.open = Utils.castView(view, R.id.open, "field 'open'", TextView.class);
    view_open = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap runs onViewClicked once.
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
    SJOpenWXDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.open = null;

    // Without this the view would keep the listener, and through it the dialog, after unbind.
    view_open.setOnClickListener(null);
    view_open = null;
  }
}
