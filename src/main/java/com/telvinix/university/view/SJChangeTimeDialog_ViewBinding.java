/*
 * ButterKnife view binding: the constructor finds three required views in source, casts each to
 * TextView, stores it in the target's field and attaches a debouncing click listener that forwards
 * to target.onViewClicked. The views are also kept here so unbind can detach those listeners.
 * unbind clears the target reference first and then nulls every field and listener, so a second
 * call throws.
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
 * ButterKnife binding for SJChangeTimeDialog (the dialog binds against its content view); back,
 * num and timeinfo all call onViewClicked.
 */
public class SJChangeTimeDialog_ViewBinding implements Unbinder {
  private SJChangeTimeDialog target;

  private View view_back;

  private View view_num;

  private View view_timeinfo;

  @UiThread
  public SJChangeTimeDialog_ViewBinding(final SJChangeTimeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not present in source; the
    // single view variable is reused for each of the three lookups.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view_back = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num, "field 'num' and method 'onViewClicked'");
    target.num = Utils.castView(view, R.id.num, "field 'num'", TextView.class);
    view_num = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeinfo, "field 'timeinfo' and method 'onViewClicked'");
    target.timeinfo = Utils.castView(view, R.id.timeinfo, "field 'timeinfo'", TextView.class);
    view_timeinfo = view;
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
    SJChangeTimeDialog target = this.target;
    // A null target marks the bindings as already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.num = null;
    target.timeinfo = null;

    view_back.setOnClickListener(null);
    view_back = null;

    view_num.setOnClickListener(null);
    view_num = null;

    view_timeinfo.setOnClickListener(null);
    view_timeinfo = null;
  }
}
