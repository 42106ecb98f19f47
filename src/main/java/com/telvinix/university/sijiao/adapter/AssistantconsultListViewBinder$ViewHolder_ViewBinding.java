/*
 * Fills the view fields of AssistantconsultListViewBinder.ViewHolder from a row view and clears
 * them again, for ButterKnife. ButterKnife.bind in BaseiViewHolder finds this class by the
 * holder's binary name plus _ViewBinding and calls the constructor, which looks up each id in
 * source. unbind() drops the target first and then nulls every field, so the holder no longer
 * keeps the views alive.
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

public class AssistantconsultListViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AssistantconsultListViewBinder.ViewHolder target;

  @UiThread
  public AssistantconsultListViewBinder$ViewHolder_ViewBinding(AssistantconsultListViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", RoundedImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.timeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTip'", TextView.class);
    target.smalltime = Utils.findRequiredViewAsType(source, R.id.smalltime, "field 'smalltime'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", TextView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantconsultListViewBinder.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherAvatar = null;
    target.count = null;
    target.serviceName = null;
    target.teacherName = null;
    target.timeTip = null;
    target.smalltime = null;
    target.record = null;
    target.shadow = null;
    target.status = null;
  }
}
