/*
 * Binds a back button, a RecyclerView and a search area of MyConslorActivity, and routes clicks on
 * both clickable views to the activity's onViewClicked(View), which can tell them apart by the
 * view passed in. Each clicked view is also kept in a field of its own so that unbind can detach
 * the listener. The search area has no activity field.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * Binds MyConslorActivity's views and click handlers by hand, as ButterKnife's generated binding would.
 */
public class MyConslorActivity_ViewBinding implements Unbinder {
    private MyConslorActivity target;

    /**
     * Held only so unbind can clear the listener set on this view.
     */
    private View view_course_back;
    private View view_search_relate;

    @UiThread
    public MyConslorActivity_ViewBinding(MyConslorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConslorActivity_ViewBinding(final MyConslorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.course_back, "field 'courseBack' and method 'onViewClicked'");
        target.courseBack = Utils.castView(view, R.id.course_back, "field 'courseBack'", ImageView.class);
        view_course_back = view;
        // The debouncing listener drops further clicks until the main thread has run its posted
        // re-enable, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.conslorClassRecycleview = Utils.findRequiredViewAsType(source, R.id.conslor_class_recycleview, "field 'conslorClassRecycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_relate, "method 'onViewClicked'");
        view_search_relate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConslorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseBack = null;
        target.conslorClassRecycleview = null;

        // Listeners are removed because each one captures target, which would otherwise stay
        // reachable after unbind.
        view_course_back.setOnClickListener(null);
        view_course_back = null;
        view_search_relate.setOnClickListener(null);
        view_search_relate = null;
    }
}
