/*
 * Looks up eleven views of AudioLiveRoomActivity by id and stores them in its fields, failing fast
 * when any is missing. No click handlers are bound, so unbind only clears the target and nulls the
 * same fields.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.BottomPopInputView;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class AudioLiveRoomActivity_ViewBinding implements Unbinder {
  private AudioLiveRoomActivity target;

  @UiThread
  public AudioLiveRoomActivity_ViewBinding(AudioLiveRoomActivity target) {
    // Binds against the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioLiveRoomActivity_ViewBinding(AudioLiveRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot'", RelativeLayout.class);
    target.mTvPv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'mTvPv'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", BottomPopInputView.class);
    target.mBottomViewContainerLayout = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'mBottomViewContainerLayout'", LinearLayout.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    // Held as a plain ViewGroup, so only ViewGroup members are reachable through this field.
    target.mSlidingMenuView = Utils.findRequiredViewAsType(source, R.id.sliding_menu_view, "field 'mSlidingMenuView'", ViewGroup.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.sliding_menu_view_top, "field 'mImgTop'", ImageView.class);
    target.mImgBottom = Utils.findRequiredViewAsType(source, R.id.sliding_menu_view_bottom, "field 'mImgBottom'", ImageView.class);
    target.mTvNewMsg = Utils.findRequiredViewAsType(source, R.id.live_tv_new_msg, "field 'mTvNewMsg'", TextView.class);
    target.mTvNewMsgBottom = Utils.findRequiredViewAsType(source, R.id.live_tv_new_msg_bottom, "field 'mTvNewMsgBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveRoomActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object still exists.
    target.mRoot = null;
    target.mTvPv = null;
    target.mBottomView = null;
    target.mBottomViewContainerLayout = null;
    target.mPullToRefreshLayout = null;
    target.collegeRecycleView = null;
    target.mSlidingMenuView = null;
    target.mImgTop = null;
    target.mImgBottom = null;
    target.mTvNewMsg = null;
    target.mTvNewMsgBottom = null;
  }
}
