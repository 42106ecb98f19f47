/*
 * Connects three views of ServiceDetailFragment, a RecyclerView, an AnythingPullLayout and a
 * WebView, by their ids, and clears them again, following ButterKnife's Unbinder pattern. The
 * constructor sets the fields, and unbind sets them to null and gives up the target.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  private ServiceDetailFragment target;

  @UiThread
  public ServiceDetailFragment_ViewBinding(ServiceDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field text is used in that error message.
    target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_course_recycleview, "field 'collegeRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
      target.webview =  Utils.findRequiredViewAsType(source, R.id.pptWebView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    // A second unbind call throws here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer holds a
    // reference to the fragment.
    this.target = null;

    target.collegeRecycleView = null;
    target.mRefreshLayout = null;
      target.webview =null;
  }
}
