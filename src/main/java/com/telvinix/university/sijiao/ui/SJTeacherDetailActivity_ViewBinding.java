/*
 * Connects SJTeacherDetailActivity's back image, photo, name, dash line, intro, flow layout,
 * logout group and logout label to its fields. Six of the clickable views report to
 * onViewClicked(View), so the activity must branch on the clicked view's id, while the logout
 * group calls the no-argument onViewClicked(); both overloads must therefore exist on the
 * activity. The logout label is looked up but gets no listener. unbind clears all eight fields and
 * the seven listeners, and a second call throws.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;
import com.telvinix.university.view.DashLineHor;
import com.telvinix.university.view.FlowLayout;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

/**
 * ButterKnife binding for SJTeacherDetailActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJTeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-unbound marker.
   */
  private SJTeacherDetailActivity target;

  /**
   * Each of these seven view fields mirrors one listener set in the constructor and exists only so
   * unbind can remove it.
   */
  private View dashView;

  private View flowlayoutView;

  private View photoView;

  private View nameView;

  private View layoutFriendDetailHeaderImgBackView;

  private View introView;

  private View logoutGroupView;

  @UiThread
  public SJTeacherDetailActivity_ViewBinding(SJTeacherDetailActivity target) {
    // Requires the content view to be set already, because each required lookup throws
    // IllegalStateException if the id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTeacherDetailActivity_ViewBinding(final SJTeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the lookup or the cast fails,
    // naming the field and method that depend on this id.
    view = Utils.findRequiredView(source, R.id.dash, "field 'dash' and method 'onViewClicked'");
    // castView throws if the view under this id is not a DashLineHor, rather than assigning a view
    // of the wrong type.
    target.dash = Utils.castView(view, R.id.dash, "field 'dash'", DashLineHor.class);
    dashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flowlayout, "field 'flowlayout' and method 'onViewClicked'");
    target.flowlayout = Utils.castView(view, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    flowlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", RoundedImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description reuses the activity's field name exactly, so a failure message points to the
    // field as declared.
    view = Utils.findRequiredView(source, R.id.layout_friend_detail_header_img_back, "field 'layout_friend_detail_header_img_back' and method 'onViewClicked'");
    target.layout_friend_detail_header_img_back = Utils.castView(view, R.id.layout_friend_detail_header_img_back, "field 'layout_friend_detail_header_img_back'", ImageView.class);
    layoutFriendDetailHeaderImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro, "field 'intro' and method 'onViewClicked'");
    target.intro = Utils.castView(view, R.id.intro, "field 'intro'", TextView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_group, "field 'logoutGroup' and method 'onViewClicked'");
    target.logoutGroup = Utils.castView(view, R.id.logout_group, "field 'logoutGroup'", RelativeLayout.class);
    logoutGroupView = view;
    // Unlike the other six, this listener drops the clicked view and calls the parameterless
    // handler, so logout handling is kept apart from the view-id handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // No listener here, so only the field is set and there is no stored view to clean up.
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field order here differs from the constructor's; this does not matter, since each field
    // is simply set to null.
    target.layout_friend_detail_header_img_back = null;
    target.photo = null;
    target.name = null;
    target.dash = null;
    target.intro = null;
    target.flowlayout = null;
    target.logout = null;
    target.logoutGroup = null;

    // Each listener captured the final target, so leaving it on a view would keep the activity
    // reachable after unbind.
    dashView.setOnClickListener(null);
    dashView = null;
    flowlayoutView.setOnClickListener(null);
    flowlayoutView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    layoutFriendDetailHeaderImgBackView.setOnClickListener(null);
    layoutFriendDetailHeaderImgBackView = null;
    introView.setOnClickListener(null);
    introView = null;
    logoutGroupView.setOnClickListener(null);
    logoutGroupView = null;
  }
}
