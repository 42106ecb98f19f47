/*
 * Looks up the list screen's RecyclerView and pull-to-refresh layout by id, stores them in the
 * activity's fields, and clears those fields again in unbind.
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

public class SJListActivity_ViewBinding implements Unbinder {
    private SJListActivity target;

    @UiThread
    public SJListActivity_ViewBinding(SJListActivity target) {
        // With no root given, the search starts from the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJListActivity_ViewBinding(SJListActivity target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_play_history_listview, "field 'mRecycleView'", RecyclerView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullToRefreshLayout'", AnythingPullLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJListActivity target = this.target;
        // The target is set to null on the first unbind, so a second call throws instead of
        // silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mPullToRefreshLayout = null;
    }
}
