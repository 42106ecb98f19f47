/*
 * Connects the views of the class room screen to the fields of ClassRoomActivity and releases them
 * again. Each field is filled from one layout id found under the source view, so the activity can
 * use its header, tabs, pager, guide layers and notification label only after this constructor has
 * run. unbind sets every one of them back to null and drops the activity reference.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ClassRoomActivity_ViewBinding implements Unbinder {
  private ClassRoomActivity target;

  @UiThread
  public ClassRoomActivity_ViewBinding(ClassRoomActivity target) {
    // The window decor view holds all content set by setContentView, so it serves as the default
    // root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRoomActivity_ViewBinding(ClassRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class, and it names the field in the message. A layout change that drops one of these ids
    // therefore fails at bind time, not later.
    target.mImgMember = Utils.findRequiredViewAsType(source, R.id.class_room_header_img_member, "field 'mImgMember'", ImageView.class);
    target.mImgReturn = Utils.findRequiredViewAsType(source, R.id.class_room_header_img_back, "field 'mImgReturn'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.class_room_header_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.class_room_header_name, "field 'mTvUserName'", TextView.class);
    target.mTvStudentNumber = Utils.findRequiredViewAsType(source, R.id.class_room_header_number, "field 'mTvStudentNumber'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.class_room_header_credit, "field 'mTvCredit'", TextView.class);
    target.mTvHeadmaster = Utils.findRequiredViewAsType(source, R.id.class_room_header_heademaster, "field 'mTvHeadmaster'", TextView.class);
    target.mTvAsk = Utils.findRequiredViewAsType(source, R.id.class_room_header_ask, "field 'mTvAsk'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.class_room_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvUndoCount = Utils.findRequiredViewAsType(source, R.id.tv_undo_task_count, "field 'mTvUndoCount'", AppCompatTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.class_room_viewpager, "field 'mViewPager'", ViewPager.class);
    // The three guide layers are bound here as well, because the activity's overlay steps
    // highlight them and hide them on dismissal.
    target.layerGonggao = Utils.findRequiredViewAsType(source, R.id.layer_gonggao, "field 'layerGonggao'", RelativeLayout.class);
    target.layerKechengbiao = Utils.findRequiredViewAsType(source, R.id.layer_kechengbiao, "field 'layerKechengbiao'", RelativeLayout.class);
    target.layerZuoye = Utils.findRequiredViewAsType(source, R.id.layer_zuoye, "field 'layerZuoye'", RelativeLayout.class);
    target.mTvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'mTvNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRoomActivity target = this.target;
    // Clearing target makes a repeated unbind throw on this null check instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMember = null;
    target.mImgReturn = null;
    target.mImgAvatar = null;
    target.mTvUserName = null;
    target.mTvStudentNumber = null;
    target.mTvCredit = null;
    target.mTvHeadmaster = null;
    target.mTvAsk = null;
    target.mTabLayout = null;
    target.mTvUndoCount = null;
    target.mViewPager = null;
    target.layerGonggao = null;
    target.layerKechengbiao = null;
    target.layerZuoye = null;
    target.mTvNotification = null;
  }
}
