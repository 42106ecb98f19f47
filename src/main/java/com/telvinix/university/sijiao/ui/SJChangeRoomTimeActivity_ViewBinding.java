/*
 * Binds the change-time screen's toolbar, recycler view and pull layout into the activity's
 * fields, and sends taps on the toolbar's left text to the activity's onViewClicked(), which
 * finishes the screen. The constructor fills the fields and keeps the clickable view; unbind()
 * nulls the fields and detaches its listener, and may be called only once.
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

public class SJChangeRoomTimeActivity_ViewBinding implements Unbinder {
  private SJChangeRoomTimeActivity target;

  private View toolbarLeftTvView;

  /**
   * Searches from the window's decor view, so the ids must belong to the activity's content
   * layout.
   */
  @UiThread
  public SJChangeRoomTimeActivity_ViewBinding(SJChangeRoomTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJChangeRoomTimeActivity_ViewBinding(final SJChangeRoomTimeActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one lookup serves both the field and the click handler; the
    // description names both for error reporting.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    // The listener captures target, so it must be removed in unbind() to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJChangeRoomTimeActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.recyclerView = null;
    target.pullLayout = null;

    // Detaching the listener drops the last reference from this view back to the activity.
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
