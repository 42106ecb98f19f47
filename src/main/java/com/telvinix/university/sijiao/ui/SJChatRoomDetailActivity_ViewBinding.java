/*
 * Connects the annotated view fields of SJChatRoomDetailActivity to the views of its layout and
 * clears them again. The constructor looks up each id under the given root and assigns the view to
 * the matching field, and unbind sets the same fields back to null. Only the thirteen annotated
 * fields are handled here; the role-specific groups are looked up by the activity itself.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SJChatRoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SJChatRoomDetailActivity target;

  @UiThread
  public SJChatRoomDetailActivity_ViewBinding(SJChatRoomDetailActivity target) {
    // Uses the window's decor view as the root, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJChatRoomDetailActivity_ViewBinding(SJChatRoomDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type. Every role layout therefore has to contain all thirteen ids.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.member_list_view, "field 'mRecycleView'", RecyclerView.class);
    target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvRoomNum'", AppCompatTextView.class);
    target.mCounselingTitle = Utils.findRequiredViewAsType(source, R.id.counseling_title, "field 'mCounselingTitle'", AppCompatTextView.class);
    target.mCounselingProcess = Utils.findRequiredViewAsType(source, R.id.counseling_process, "field 'mCounselingProcess'", AppCompatTextView.class);
    target.mTvNextTime = Utils.findRequiredViewAsType(source, R.id.counseling_next_time, "field 'mTvNextTime'", AppCompatTextView.class);
    target.mTvCounselingState = Utils.findRequiredViewAsType(source, R.id.counseling_state, "field 'mTvCounselingState'", AppCompatTextView.class);
    target.mCounselingExpire = Utils.findRequiredViewAsType(source, R.id.counseling_end_time, "field 'mCounselingExpire'", AppCompatTextView.class);
    target.mTvHomework = Utils.findRequiredViewAsType(source, R.id.text_homework, "field 'mTvHomework'", AppCompatTextView.class);
    target.mTvHomeworkState = Utils.findRequiredViewAsType(source, R.id.text_homework_state, "field 'mTvHomeworkState'", AppCompatTextView.class);
    target.mLayoutTask = Utils.findRequiredViewAsType(source, R.id.group_homework, "field 'mLayoutTask'", RelativeLayout.class);
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.group_chat_room_history, "field 'mLayoutHistory'", RelativeLayout.class);
    target.mLayoutTimeTable = Utils.findRequiredViewAsType(source, R.id.group_chat_room_time_table, "field 'mLayoutTimeTable'", RelativeLayout.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.group_search, "field 'mLayoutSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJChatRoomDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, while the activity object
    // itself may live on.
    target.mRecycleView = null;
    target.mTvRoomNum = null;
    target.mCounselingTitle = null;
    target.mCounselingProcess = null;
    target.mTvNextTime = null;
    target.mTvCounselingState = null;
    target.mCounselingExpire = null;
    target.mTvHomework = null;
    target.mTvHomeworkState = null;
    target.mLayoutTask = null;
    target.mLayoutHistory = null;
    target.mLayoutTimeTable = null;
    target.mLayoutSearch = null;
  }
}
