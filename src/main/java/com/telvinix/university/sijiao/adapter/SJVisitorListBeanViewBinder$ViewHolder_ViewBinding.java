/*
 * Fills a SJVisitorListBeanViewBinder.ViewHolder's eight view fields from the row view by id. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails on a missing id or a wrong view
 * type. timeTipDefault is not among them; the holder sets it itself after this runs. unbind nulls
 * the same fields and works only once.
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

public class SJVisitorListBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and doubles as the already-cleared flag.
   */
  private SJVisitorListBeanViewBinder.ViewHolder target;

  @UiThread
  public SJVisitorListBeanViewBinder$ViewHolder_ViewBinding(SJVisitorListBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error when the lookup fails.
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
    SJVisitorListBeanViewBinder.ViewHolder target = this.target;
    // Reads target into a local before clearing it, so a repeated unbind throws.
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
