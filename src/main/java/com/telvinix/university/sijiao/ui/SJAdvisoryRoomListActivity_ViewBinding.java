/*
 * Binds the advisory room list screen's views into the activity's fields and wires the toolbar's
 * left text to close-style handling through the activity's onViewClicked(). The constructor
 * resolves every view from one root and stores the clickable one separately, and unbind() later
 * nulls the activity's fields and detaches that listener, so the two must be called in that order
 * and unbind() only once.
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

public class SJAdvisoryRoomListActivity_ViewBinding implements Unbinder {
  private SJAdvisoryRoomListActivity target;

  private View toolbarLeftTvView;

  /**
   * Uses the window's decor view as the search root, so every id below has to exist in the
   * activity's content view or construction fails.
   */
  @UiThread
  public SJAdvisoryRoomListActivity_ViewBinding(SJAdvisoryRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJAdvisoryRoomListActivity_ViewBinding(final SJAdvisoryRoomListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_group, "field 'mEmptyView'", ViewGroup.class);
    target.mEmptyViewAlert = Utils.findRequiredViewAsType(source, R.id.empty_alert, "field 'mEmptyViewAlert'", TextView.class);
    // Fetched as a plain View first because this one view both fills a field and needs a click
    // listener; the description names both so a failed lookup reports what depended on it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    // The anonymous listener captures target, which is why unbind() must remove it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJAdvisoryRoomListActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mEmptyViewAlert = null;
    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.toolbarRight = null;
    target.recyclerView = null;
    target.pullLayout = null;

    // Detaching the listener drops the view's reference to the activity held through the captured
    // target.
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
