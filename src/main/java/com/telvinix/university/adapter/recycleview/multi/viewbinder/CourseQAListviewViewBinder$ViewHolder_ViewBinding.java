/*
 * ButterKnife binding for CourseQAListviewViewBinder.ViewHolder: its constructor runs when
 * ButterKnife.bind(holder, itemView) is called and assigns each annotated field from the row view,
 * and unbind clears them again.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class CourseQAListviewViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private CourseQAListviewViewBinder.ViewHolder target;

  @UiThread
  public CourseQAListviewViewBinder$ViewHolder_ViewBinding(CourseQAListviewViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field from the description string in the message.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_usr_header, "field 'mImgAvatar'", RoundedImageView.class);
    target.mImgPraise = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_img_zan, "field 'mImgPraise'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_usr_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_time, "field 'mTvTime'", TextView.class);
    target.mTvParent = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_parent, "field 'mTvParent'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_content, "field 'mTvContent'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.layout_item_course_discuss_tv_zan, "field 'mTvPraise'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseQAListviewViewBinder.ViewHolder target = this.target;
    // A second unbind throws here, so each binding may be cleared only once; the reference is
    // dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mImgPraise = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvParent = null;
    target.mTvContent = null;
    target.mTvPraise = null;
    target.praise = null;
  }
}
