/*
 * Fills a SJVisitorListBeanTaskViewBinder.ViewHolder's eight view fields from the row view by id.
 * Each lookup uses Utils.findRequiredViewAsType, which fails when an id is missing or the view has
 * another type. The constructor must run once per holder, before binding. unbind then clears the
 * same fields and may succeed only once per instance.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SJVisitorListBeanTaskViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private SJVisitorListBeanTaskViewBinder.ViewHolder target;

  @UiThread
  public SJVisitorListBeanTaskViewBinder$ViewHolder_ViewBinding(
      SJVisitorListBeanTaskViewBinder.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", RoundedImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.timeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTip'", TextView.class);
    target.smalltime = Utils.findRequiredViewAsType(source, R.id.smalltime, "field 'smalltime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJVisitorListBeanTaskViewBinder.ViewHolder target = this.target;
    // Copies target to a local and then clears the field, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherAvatar = null;
    target.count = null;
    target.serviceName = null;
    target.teacherName = null;
    target.timeTip = null;
    target.smalltime = null;
    target.status = null;
    target.shadow = null;
  }
}
