/*
 * Binds the recycler view and refresh layout of CollegeFragment and, when the layout has a
 * toolbar_right_img view, routes its clicks to showPlayList. unbind nulls those fields and removes
 * the click listener, so the detached views no longer call back into the fragment.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class CollegeFragment_ViewBinding implements Unbinder {
    private CollegeFragment target;

    /**
     * Kept only so unbind can remove the listener it attached; it stays null when the view was
     * absent.
     */
    private View view2131297345;

    @UiThread
    public CollegeFragment_ViewBinding(final CollegeFragment target, View source) {
        this.target = target;

        View view;
        target.collegeRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_college_recycleview, "field 'collegeRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_college_swipe_refreshview, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // A plain findViewById is used because the click binding is optional, and a missing view
        // just skips the listener.
        view = source.findViewById(R.id.toolbar_right_img);
        if (view != null) {
            view2131297345 = view;
            // The debouncing listener ignores rapid repeat clicks and casts the clicked view to
            // ImageView before passing it on.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showPlayList((ImageView) Utils.castParam(p0, "doClick", 0, "showPlayList", 0));
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collegeRecycleView = null;
        target.mRefreshLayout = null;

        // The listener is removed only if it was attached in the constructor.
        if (view2131297345 != null) {
            view2131297345.setOnClickListener(null);
            view2131297345 = null;
        }
    }
}
