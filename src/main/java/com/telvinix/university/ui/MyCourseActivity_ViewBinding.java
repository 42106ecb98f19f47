/*
 * Fills the fourteen @BindView fields of MyCourseActivity from views found by id and hooks
 * backbtn2's click to onViewClicked. unbind nulls every one of those fields and detaches that
 * click listener.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  /**
   * Kept so unbind can remove the click listener set on the back button.
   */
  private View backbtn2View;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // The decor view is the search root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv2, "field 'toolbarLeftTv'", ImageView.class);
    // One lookup serves both the field and the click binding, and the description names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.backbtn2, "field 'backbtn2' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout.
    target.backbtn2 = Utils.castView(view, R.id.backbtn2, "field 'backbtn2'", RelativeLayout.class);
    backbtn2View = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topBack15s = Utils.findRequiredViewAsType(source, R.id.top_back_15s, "field 'topBack15s'", ImageView.class);
    target.topLast = Utils.findRequiredViewAsType(source, R.id.top_last, "field 'topLast'", ImageView.class);
    target.topPlay = Utils.findRequiredViewAsType(source, R.id.top_play, "field 'topPlay'", ImageView.class);
    target.topNext = Utils.findRequiredViewAsType(source, R.id.top_next, "field 'topNext'", ImageView.class);
    target.topAhead15s = Utils.findRequiredViewAsType(source, R.id.top_ahead_15s, "field 'topAhead15s'", ImageView.class);
    target.layoutBtnControlBar = Utils.findRequiredViewAsType(source, R.id.layout_btn_control_bar, "field 'layoutBtnControlBar'", LinearLayout.class);
    target.topbar2 = Utils.findRequiredViewAsType(source, R.id.topbar2, "field 'topbar2'", LinearLayout.class);
    // These lookups are required, so a layout missing any of these ids throws here. showBigImg's
    // null check only matters after unbind.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_img_course, "field 'ivImage'", ImageView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course_keep, "field 'llCourse'", LinearLayout.class);
    target.mListiew = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycleview, "field 'mListiew'", RecyclerView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course_keep_detail, "field 'tvCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.toolbarLeftTv = null;
    target.backbtn2 = null;
    target.topBack15s = null;
    target.topLast = null;
    target.topPlay = null;
    target.topNext = null;
    target.topAhead15s = null;
    target.layoutBtnControlBar = null;
    target.topbar2 = null;
    target.ivImage = null;
    target.llCourse = null;
    target.mListiew = null;
    target.tvCourse = null;

    // Removing the listener stops a late tap from calling onViewClicked once the fields are
    // cleared.
    backbtn2View.setOnClickListener(null);
    backbtn2View = null;
  }
}
