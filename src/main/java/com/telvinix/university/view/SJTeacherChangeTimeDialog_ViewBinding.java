/*
 * Finds a LinearLayout, an EditText, two Buttons and a TextView in the dialog's layout and stores
 * them in the dialog's fields. Clicks on both buttons go to the same onViewClicked, which gets the
 * clicked view as its argument. unbind clears the fields and the listeners and may run only once
 * per binding.
 */
package com.telvinix.university.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * ButterKnife binding for SJTeacherChangeTimeDialog (the dialog binds against its content view);
 * cancel and confrim call onViewClicked.
 */
public class SJTeacherChangeTimeDialog_ViewBinding implements Unbinder {
  private SJTeacherChangeTimeDialog target;

  /**
   * The two clickable views get their own fields because unbind nulls target.cancel and
   * target.confrim before it detaches their listeners.
   */
  private View view_cancel;

  private View view_confrim;

  @UiThread
  public SJTeacherChangeTimeDialog_ViewBinding(final SJTeacherChangeTimeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view has a different type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // Looked up as a plain View first because the same object is needed both as a typed Button
    // field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    view_cancel = view;
    // Debounced: a second click that arrives before the listener re-enables itself after the first
    // is dropped, so the dialog sees one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confrim, "field 'confrim' and method 'onViewClicked'");
    target.confrim = Utils.castView(view, R.id.confrim, "field 'confrim'", Button.class);
    view_confrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeinfo = Utils.findRequiredViewAsType(source, R.id.timeinfo, "field 'timeinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherChangeTimeDialog target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.edit = null;
    target.cancel = null;
    target.confrim = null;
    target.timeinfo = null;

    // Detaching the listeners stops the buttons from holding the unbound dialog and from calling
    // it after unbind.
    view_cancel.setOnClickListener(null);
    view_cancel = null;

    view_confrim.setOnClickListener(null);
    view_confrim = null;
  }
}
