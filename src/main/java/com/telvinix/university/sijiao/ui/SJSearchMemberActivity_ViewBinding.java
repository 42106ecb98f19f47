/*
 * Sets the activity's four bound view fields from views looked up by id in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * source. findRequiredViewAsType fails when a view is missing or has another type, so the layout
 * must contain all four ids.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class SJSearchMemberActivity_ViewBinding implements Unbinder {
    private SJSearchMemberActivity target;

    @UiThread
    public SJSearchMemberActivity_ViewBinding(SJSearchMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJSearchMemberActivity_ViewBinding(SJSearchMemberActivity target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot'", ViewGroup.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
        target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'collegeRecycleView'", RecyclerView.class);
        target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJSearchMemberActivity target = this.target;
        // The target is cleared on the first call, so a second unbind finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mPullToRefreshLayout = null;
        target.collegeRecycleView = null;
        target.llSearchEmpty = null;
    }
}
