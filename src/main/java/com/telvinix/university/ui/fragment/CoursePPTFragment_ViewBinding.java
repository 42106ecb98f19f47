/*
 * Binds the pull layout and the web view of CoursePPTFragment to views in the given layout, and
 * unbind drops both references.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class CoursePPTFragment_ViewBinding implements Unbinder {
    private CoursePPTFragment target;

    @UiThread
    public CoursePPTFragment_ViewBinding(CoursePPTFragment target, View source) {
        this.target = target;

        // Both lookups are required and throw, naming the field, if the id is missing or the type
        // does not match.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.pptWebView, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePPTFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call fail here.
        this.target = null;

        target.mRefreshLayout = null;
        target.webview = null;
    }
}
