/*
 * Assigns SJTaskListFragment's list and pull-layout fields from views found under the given root,
 * and throws if either id is missing or has the wrong type. unbind clears both fields and can run
 * only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class SJTaskListFragment_ViewBinding implements Unbinder {
  private SJTaskListFragment target;

  @UiThread
  public SJTaskListFragment_ViewBinding(SJTaskListFragment target, View source) {
    this.target = target;

    target.mListiew = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycleview, "field 'mListiew'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a repeated unbind throws on the check above.
    this.target = null;

    target.mListiew = null;
    target.mRefreshLayout = null;
  }
}
