/*
 * Assigns the list activity's view fields from a root view and sends clicks on the left toolbar
 * view to onViewClicked. The one-argument constructor uses the window's decor view as that root.
 * unbind clears the fields and the click listener, and it can run only once; a second call throws
 * IllegalStateException.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class SJServiceListActivity_ViewBinding implements Unbinder {
  private SJServiceListActivity target;

  /**
   * Holds onto the clicked view itself so unbind can still remove its listener after the target's
   * fields have been cleared.
   */
  private View toolbarLeftView;

  @UiThread
  public SJServiceListActivity_ViewBinding(SJServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJServiceListActivity_ViewBinding(final SJServiceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the affected field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftView = view;
    // The debouncing listener drops a second click that arrives before the previous one has been
    // dispatched, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarEditSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_search, "field 'toolbarEditSearch'", EditText.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJServiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released is what makes a repeated unbind fail at the
    // null check above.
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.recyclerView = null;
    target.toolbarEditSearch = null;
    target.pullLayout = null;

    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
