/*
 * Looks up three views of a ListActivity and stores them in its fields, then clears those fields
 * on unbind. The one-argument constructor searches the window's decor view, and unbind may run
 * only once per binding.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * Binds ListActivity's views by hand, as ButterKnife's generated binding would.
 */
public class ListActivity_ViewBinding implements Unbinder {
    private ListActivity target;

    @UiThread
    public ListActivity_ViewBinding(ListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListActivity_ViewBinding(ListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_play_history_listview, "field 'collegeRecycleView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.data_empty_group, "field 'mEmptyView'");
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListActivity target = this.target;
        // target is nulled before the fields, so a second unbind always hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collegeRecycleView = null;
        target.mEmptyView = null;
        target.mPullToRefreshLayout = null;
    }
}
