/*
 * ButterKnife binding for AssistantRoomListViewBinder.ViewHolder. The constructor looks up nine
 * views in the row by id, casts each to its field type and stores it on the holder; unbind nulls
 * the same nine fields and may be called only once.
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

public class AssistantRoomListViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AssistantRoomListViewBinder.ViewHolder target;

  /**
   * Must run on the UI thread; target is kept so unbind can clear it later.
   */
  @UiThread
  public AssistantRoomListViewBinder$ViewHolder_ViewBinding(AssistantRoomListViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the layout or the view is not of the
    // expected class, naming the field in the message.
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
    AssistantRoomListViewBinder.ViewHolder target = this.target;
    // A second unbind fails here, since the first one cleared target.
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
