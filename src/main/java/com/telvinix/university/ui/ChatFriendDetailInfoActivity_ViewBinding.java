/*
 * Connects ChatFriendDetailInfoActivity to its layout. The constructor finds each required view by
 * id and assigns it to the matching activity field. Clicks on the chat button are debounced and
 * forwarded to the activity's onClick. unbind clears those fields and the listener, and it may be
 * called only once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ChatFriendDetailInfoActivity_ViewBinding implements Unbinder {
  private ChatFriendDetailInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the chat button.
   */
  private View chatView;

  @UiThread
  public ChatFriendDetailInfoActivity_ViewBinding(ChatFriendDetailInfoActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendDetailInfoActivity_ViewBinding(final ChatFriendDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImgReturn = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_header_img_back, "field 'mImgReturn'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_header_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_header_name, "field 'mTvUserName'", TextView.class);
    // One lookup serves both the mTvChat field and the click handler; castView throws if the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.layout_friend_detail_header_ask, "field 'mTvChat' and method 'onClick'");
    target.mTvChat = Utils.castView(view, R.id.layout_friend_detail_header_ask, "field 'mTvChat'", TextView.class);
    chatView = view;
    // Repeat clicks that arrive before the debouncer re-enables are dropped, so a quick double tap
    // opens a single chat screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_credit, "field 'mTvCredit'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_age, "field 'mTvAge'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_area, "field 'mTvArea'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_intro, "field 'mTvIntro'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendDetailInfoActivity target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mImgAvatar = null;
    target.mTvUserName = null;
    target.mTvChat = null;
    target.mTvCredit = null;
    target.mTvAge = null;
    target.mTvSex = null;
    target.mTvArea = null;
    target.mTvIntro = null;
    target.llNum = null;
    target.num = null;
    target.llClass = null;
    target.className = null;

    // The chat button is the only view with a listener, so it is the only one detached.
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
