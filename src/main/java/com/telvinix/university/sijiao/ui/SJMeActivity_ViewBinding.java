/*
 * Binds SJMeActivity's four tappable views (back image, avatar, the more row and logout) and
 * fifteen display views such as name, age, marry, num and area. Lookups are required and checked
 * by type, so the layout must contain every id with a matching view class or construction throws.
 * Three tap handlers pass the tapped view to onViewClicked(View), while logout calls the
 * no-argument onViewClicked. unbind nulls all nineteen activity fields, removes the four listeners
 * and refuses a second call.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

/**
 * ButterKnife binding for SJMeActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJMeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target means the bindings were released, and a repeat call
   * throws.
   */
  private SJMeActivity target;

  /**
   * The four view fields below exist only so unbind can detach each click listener; the activity's
   * own fields are cleared separately.
   */
  private View layoutFriendDetailHeaderImgBackView;

  private View layoutFriendDetailHeaderAvatarView;

  private View moreView;

  private View logoutView;

  @UiThread
  public SJMeActivity_ViewBinding(SJMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMeActivity_ViewBinding(final SJMeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.layout_friend_detail_header_img_back, "field 'layoutFriendDetailHeaderImgBack' and method 'onViewClicked'");
    target.layoutFriendDetailHeaderImgBack = Utils.castView(view, R.id.layout_friend_detail_header_img_back, "field 'layoutFriendDetailHeaderImgBack'", ImageView.class);
    layoutFriendDetailHeaderImgBackView = view;
    // Debounced: a tap that arrives right after another one, on this or any other debounced view,
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_friend_detail_header_avatar, "field 'layoutFriendDetailHeaderAvatar' and method 'onViewClicked'");
    target.layoutFriendDetailHeaderAvatar = Utils.castView(view, R.id.layout_friend_detail_header_avatar, "field 'layoutFriendDetailHeaderAvatar'", RoundedImageView.class);
    layoutFriendDetailHeaderAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", AppCompatTextView.class);
    logoutView = view;
    // Unlike the other three, this listener calls onViewClicked with no argument, so logout is
    // handled by a separate overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining fifteen views are display-only and get no click handling.
    target.layoutFriendDetailHeaderName = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_header_name, "field 'layoutFriendDetailHeaderName'", TextView.class);
    target.layoutFriendDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_header_layout, "field 'layoutFriendDetailHeaderLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.llMarry = Utils.findRequiredViewAsType(source, R.id.ll_marry, "field 'llMarry'", LinearLayout.class);
    target.marry = Utils.findRequiredViewAsType(source, R.id.marry, "field 'marry'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.layoutFriendDetailTvArea = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_tv_area, "field 'layoutFriendDetailTvArea'", TextView.class);
    target.layoutFriendDetailCardLayout = Utils.findRequiredViewAsType(source, R.id.layout_friend_detail_card_layout, "field 'layoutFriendDetailCardLayout'", RelativeLayout.class);
    // Field names such as normolLaouot and asssitantIntro match their ids exactly and must stay in
    // step with the layout and the activity.
    target.normolLaouot = Utils.findRequiredViewAsType(source, R.id.normol_laouot, "field 'normolLaouot'", LinearLayout.class);
    target.assitantLayout = Utils.findRequiredViewAsType(source, R.id.assitant_layout, "field 'assitantLayout'", LinearLayout.class);
    target.asssitantIntro = Utils.findRequiredViewAsType(source, R.id.asssitant_intro, "field 'asssitantIntro'", TextView.class);
    target.logoutGroup = Utils.findRequiredViewAsType(source, R.id.logout_group, "field 'logoutGroup'", RelativeLayout.class);
    target.dividerMarry = Utils.findRequiredViewAsType(source, R.id.divider_marry, "field 'dividerMarry'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, clickable ones included, so the activity holds no view after
    // unbind.
    target.layoutFriendDetailHeaderImgBack = null;
    target.layoutFriendDetailHeaderAvatar = null;
    target.layoutFriendDetailHeaderName = null;
    target.layoutFriendDetailHeaderLayout = null;
    target.name = null;
    target.llAge = null;
    target.age = null;
    target.llMarry = null;
    target.marry = null;
    target.num = null;
    target.layoutFriendDetailTvArea = null;
    target.layoutFriendDetailCardLayout = null;
    target.more = null;
    target.normolLaouot = null;
    target.assitantLayout = null;
    target.asssitantIntro = null;
    target.logout = null;
    target.logoutGroup = null;
    target.dividerMarry = null;

    // Listeners are removed because each closure holds the activity; a view that outlives it would
    // otherwise keep it reachable.
    layoutFriendDetailHeaderImgBackView.setOnClickListener(null);
    layoutFriendDetailHeaderImgBackView = null;
    layoutFriendDetailHeaderAvatarView.setOnClickListener(null);
    layoutFriendDetailHeaderAvatarView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
