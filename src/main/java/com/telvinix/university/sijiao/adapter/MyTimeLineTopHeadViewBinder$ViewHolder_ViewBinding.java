/*
 * Connects the txt field of MyTimeLineTopHeadViewBinder.ViewHolder to the row's view with id txt,
 * and unbind sets it back to null; unbinding twice throws IllegalStateException.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class MyTimeLineTopHeadViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MyTimeLineTopHeadViewBinder.ViewHolder target;

  @UiThread
  public MyTimeLineTopHeadViewBinder$ViewHolder_ViewBinding(MyTimeLineTopHeadViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the row has no TextView with this id.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTimeLineTopHeadViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
