/*
 * Connects ChatActivity2 to its layout. The constructor looks up each required view by id, stores
 * seven of them in the activity's fields, and attaches debounced click listeners that forward six
 * views' clicks to the activity's handler methods. The six clicked views are also kept here so
 * that unbind can detach their listeners. unbind may run only once, and after it the activity's
 * bound view fields are null.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class ChatActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ChatActivity2 target;

  /**
   * These are held only so unbind can remove their listeners; the binder does not otherwise use
   * them.
   */
  private View emoticonsNormalView;
  private View keyboardCheckedView;
  private View voiceModeView;
  private View keyboardModeView;
  private View moreView;
  private View editMessageView;

  @UiThread
  public ChatActivity2_ViewBinding(ChatActivity2 target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity2_ViewBinding(final ChatActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal' and method 'showEmojiMode'");
    target.iv_emoticons_normal = Utils.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'", ImageView.class);
    emoticonsNormalView = view;
    // The debouncing listener ignores clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap calls showEmojiMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmojiMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard_checked, "field 'iv_keyboard_checked' and method 'hideEmojiMode'");
    target.iv_keyboard_checked = Utils.castView(view, R.id.iv_keyboard_checked, "field 'iv_keyboard_checked'", ImageView.class);
    keyboardCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideEmojiMode(p0);
      }
    });
    target.mTvNewMsgBottom = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'mTvNewMsgBottom'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot'", ViewGroup.class);
    target.mGroupBottomBar = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'mGroupBottomBar'", ViewGroup.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    // This view and the next three only carry click handlers, so they are looked up but never cast
    // or assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "method 'setModeVoice'");
    voiceModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setModeVoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_mode_keyboard, "method 'setModeKeyboard'");
    keyboardModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setModeKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sendmessage, "method 'editClick'");
    editMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity2 target = this.target;
    // A second unbind fails here instead of dereferencing the listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_emoticons_normal = null;
    target.iv_keyboard_checked = null;
    target.mTvNewMsgBottom = null;
    target.mRoot = null;
    target.mGroupBottomBar = null;
    target.mPullToRefreshLayout = null;
    target.collegeRecycleView = null;

    // Removing the listeners drops the anonymous callbacks that reference the activity, so views
    // that outlive the binding no longer reach it.
    emoticonsNormalView.setOnClickListener(null);
    emoticonsNormalView = null;
    keyboardCheckedView.setOnClickListener(null);
    keyboardCheckedView = null;
    voiceModeView.setOnClickListener(null);
    voiceModeView = null;
    keyboardModeView.setOnClickListener(null);
    keyboardModeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    editMessageView.setOnClickListener(null);
    editMessageView = null;
  }
}
