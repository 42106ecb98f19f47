/*
 * Connects the six fields of MyTimeLineBeanViewBinder.ViewHolder to views found by id in the row.
 * ButterKnife.bind in the holder's constructor goes through this class, and unbind clears the
 * fields again.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class MyTimeLineBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MyTimeLineBeanViewBinder.ViewHolder target;

  @UiThread
  public MyTimeLineBeanViewBinder$ViewHolder_ViewBinding(MyTimeLineBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // found has another type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.layoutItemMessageGroup = Utils.findRequiredViewAsType(source, R.id.layout_item_message_group, "field 'layoutItemMessageGroup'", RelativeLayout.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
    target.subscribe_group = Utils.findRequiredViewAsType(source, R.id.subscribe_group, "field 'subscribe_group'", RelativeLayout.class);
    target.isOver = Utils.findRequiredViewAsType(source, R.id.is_over, "field 'isOver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTimeLineBeanViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.intro = null;
    target.layoutItemMessageGroup = null;
    target.subscribe = null;
    target.subscribe_group = null;
    target.isOver = null;
  }
}
