/*
 * Binds ChannelDetailActivity's annotated fields to views found by id and wires the toolbar's left
 * view to onViewClicked. The constructor looks up each id in a source view, casts it to the
 * field's type and assigns it to the activity's package-visible field. A missing id or wrong type
 * makes the lookup throw, so the layout must contain every bound view. unbind reverses this by
 * nulling every field and detaching the click listener; a second call throws.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private ChannelDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the toolbar's left view.
   */
  private View view2131297343;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; onCreate calls ButterKnife.bind after setContentView.
   */
  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelDetailActivity_ViewBinding(final ChannelDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent, naming both
    // the field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    view2131297343 = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.toolbarEditSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_search, "field 'toolbarEditSearch'", EditText.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.fragmentCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.fragment_course_recycleview, "field 'fragmentCourseRecycleview'", RecyclerView.class);
    target.fragmentCourseSwipeRefreshview = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'fragmentCourseSwipeRefreshview'", AnythingPullLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.video_course_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.layoutCourseDdetialTxtAdvisory = Utils.findRequiredViewAsType(source, R.id.layout_course_ddetial_txt_advisory, "field 'layoutCourseDdetialTxtAdvisory'", TextView.class);
    target.layoutCourseDdetialTxtCollect = Utils.findRequiredViewAsType(source, R.id.layout_course_ddetial_txt_collect, "field 'layoutCourseDdetialTxtCollect'", TextView.class);
    target.layoutCourseDdetialTxtPhone = Utils.findRequiredViewAsType(source, R.id.layout_course_ddetial_txt_phone, "field 'layoutCourseDdetialTxtPhone'", TextView.class);
    target.layoutCourseDdetialTxtBuy = Utils.findRequiredViewAsType(source, R.id.layout_course_ddetial_txt_buy, "field 'layoutCourseDdetialTxtBuy'", TextView.class);
    // Bound as a plain View with no cast, because the field's declared type is View.
    target.videoCourseDetailDividerLine = Utils.findRequiredView(source, R.id.video_course_detail_divider_line, "field 'videoCourseDetailDividerLine'");
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.video_course_detail_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.notpayView = Utils.findRequiredViewAsType(source, R.id.notpay_view, "field 'notpayView'", NestedScrollView.class);
  }

  /**
   * Callers overriding this must call super; running it twice throws IllegalStateException instead
   * of silently clearing again.
   */
  @CallSuper
  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.toolbarEditSearch = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.fragmentCourseRecycleview = null;
    target.fragmentCourseSwipeRefreshview = null;
    target.img = null;
    target.courseTitle = null;
    target.intro = null;
    target.num = null;
    target.appbar = null;
    target.mViewPager = null;
    target.coordinatorlayout = null;
    target.webview = null;
    target.layoutCourseDdetialTxtAdvisory = null;
    target.layoutCourseDdetialTxtCollect = null;
    target.layoutCourseDdetialTxtPhone = null;
    target.layoutCourseDdetialTxtBuy = null;
    target.videoCourseDetailDividerLine = null;
    target.bottombar = null;
    target.mTabLayout = null;
    target.notpayView = null;

    // The listener is detached before the reference is dropped, so the view no longer holds a
    // callback into the activity.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
  }
}
