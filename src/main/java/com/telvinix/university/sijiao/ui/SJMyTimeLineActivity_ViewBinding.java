/*
 * Binds SJMyTimeLineActivity's toolbar, timeline button, pull layout and RecyclerView. Taps on the
 * left toolbar text and the timeline button go to onViewClicked(View). Missing ids or wrong view
 * types throw during construction, so the layout must be set first. unbind clears the five
 * activity fields, detaches both listeners and may be called only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * ButterKnife binding for SJMyTimeLineActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJMyTimeLineActivity_ViewBinding implements Unbinder {
  private SJMyTimeLineActivity target;

  /**
   * Kept so unbind can remove this view's listener, which captures the activity.
   */
  private View toolbarLeftTvView;

  private View timelineBtnView;

  @UiThread
  public SJMyTimeLineActivity_ViewBinding(SJMyTimeLineActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMyTimeLineActivity_ViewBinding(final SJMyTimeLineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both tappable views call the same method, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.timelineBtn, "field 'timelineBtn' and method 'onViewClicked'");
    target.timelineBtn = Utils.castView(view, R.id.timelineBtn, "field 'timelineBtn'", TextView.class);
    timelineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and list views are bound without listeners.
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyTimeLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.timelineBtn = null;
    target.pullLayout = null;
    target.recyclerView = null;

    // Listener removal comes after the fields are cleared and uses the held view references, which
    // are then nulled too.
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
    timelineBtnView.setOnClickListener(null);
    timelineBtnView = null;
  }
}
