/*
 * Binds the chat screen's views and input controls to the activity: eight views fill activity
 * fields, and six views get click listeners that forward the clicked view to handlers for emoji
 * mode, keyboard mode, voice mode, the more button and taps on the message box. Two of the
 * clickable views also fill fields, while the other four are held only here so their listeners can
 * be removed. unbind() nulls all eight fields, then clears and drops the six listener views; it
 * must run once, after construction, and a repeat call throws.
 */
package com.telvinix.university.sijiao.ui;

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

public class SJChatActivity_ViewBinding implements Unbinder {
  private SJChatActivity target;

  /**
   * Each of these six fields exists so unbind() can remove the matching view's click listener.
   */
  private View ivEmoticonsNormalView;

  private View ivKeyboardCheckedView;

  private View btnSetModeVoiceView;

  private View btnSetModeKeyboardView;

  private View btnMoreView;

  private View etSendmessageView;

  @UiThread
  public SJChatActivity_ViewBinding(SJChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or wrong view type throws here and leaves later
   * fields unset.
   */
  @UiThread
  public SJChatActivity_ViewBinding(final SJChatActivity target, View source) {
    this.target = target;

    View view;
    // Used both as a field and as the trigger for showEmojiMode, hence the plain lookup followed
    // by a cast.
    view = Utils.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal' and method 'showEmojiMode'");
    target.iv_emoticons_normal = Utils.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'", ImageView.class);
    ivEmoticonsNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmojiMode(p0);
      }
    });
    // Paired with the emoji button: showEmojiMode and hideEmojiMode handle the two directions of
    // the same toggle.
    view = Utils.findRequiredView(source, R.id.iv_keyboard_checked, "field 'iv_keyboard_checked' and method 'hideEmojiMode'");
    target.iv_keyboard_checked = Utils.castView(view, R.id.iv_keyboard_checked, "field 'iv_keyboard_checked'", ImageView.class);
    ivKeyboardCheckedView = view;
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
    target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'mTvTopTip'", TextView.class);
    // The field is named collegeRecycleView but is bound to the view with id list.
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
    // No field receives these four views; they are found only to attach handlers, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "method 'setModeVoice'");
    btnSetModeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setModeVoice(p0);
      }
    });
    // Voice and keyboard mode buttons call separate methods, so each mode switch has its own entry
    // point.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_keyboard, "method 'setModeKeyboard'");
    btnSetModeKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setModeKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'more'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
    // Taps on the message box go to editClick through the same debouncing listener as the buttons.
    view = Utils.findRequiredView(source, R.id.et_sendmessage, "method 'editClick'");
    etSendmessageView = view;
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
    // Reading target into a local lets the fields be cleared after this.target is nulled, which is
    // what makes a second call detectable.
    SJChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_emoticons_normal = null;
    target.iv_keyboard_checked = null;
    target.mTvNewMsgBottom = null;
    target.mRoot = null;
    target.mGroupBottomBar = null;
    target.mPullToRefreshLayout = null;
    target.mTvTopTip = null;
    target.collegeRecycleView = null;

    // Every listener captures the activity, so all six are removed before their views are dropped.
    ivEmoticonsNormalView.setOnClickListener(null);
    ivEmoticonsNormalView = null;
    ivKeyboardCheckedView.setOnClickListener(null);
    ivKeyboardCheckedView = null;
    btnSetModeVoiceView.setOnClickListener(null);
    btnSetModeVoiceView = null;
    btnSetModeKeyboardView.setOnClickListener(null);
    btnSetModeKeyboardView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    etSendmessageView.setOnClickListener(null);
    etSendmessageView = null;
  }
}
