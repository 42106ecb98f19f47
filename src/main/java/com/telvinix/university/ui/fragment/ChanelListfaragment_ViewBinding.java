/*
 * Binds the recycler view and pull layout of ChanelListfaragment to views in the inflated layout,
 * and unbind drops both references again so the fragment stops holding views once their layout is
 * gone.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class ChanelListfaragment_ViewBinding implements Unbinder {
    private ChanelListfaragment target;

    @UiThread
    public ChanelListfaragment_ViewBinding(ChanelListfaragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is absent from source or
        // the view is of another type.
        target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_course_recycleview, "field 'collegeRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChanelListfaragment target = this.target;
        // this.target is cleared before the fields, so a second unbind call fails here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collegeRecycleView = null;
        target.mRefreshLayout = null;
    }
}
