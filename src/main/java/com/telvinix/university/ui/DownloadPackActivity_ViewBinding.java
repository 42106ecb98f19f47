/*
 * Looks up DownloadPackActivity's toolbar texts and list in a source view, stores them in the
 * activity's fields, and sends taps on the left and right toolbar texts to its onViewClicked. The
 * two clickable views are kept here so that unbind can detach their listeners. unbind clears the
 * fields and listeners and can succeed only once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * Binds DownloadPackActivity's views and click handlers by hand, as ButterKnife's generated binding would.
 */
public class DownloadPackActivity_ViewBinding implements Unbinder {
    private DownloadPackActivity target;

    private View view_toolbar_left_tv;
    private View view_toolbar_right_tv;

    @UiThread
    public DownloadPackActivity_ViewBinding(DownloadPackActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadPackActivity_ViewBinding(final DownloadPackActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error raised when the view is absent or of
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
        target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
        view_toolbar_left_tv = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
        target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
        view_toolbar_right_tv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadPackActivity target = this.target;
        // A second call fails here, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeftTv = null;
        target.toolbarTvTitle = null;
        target.toolbarRightTv = null;
        target.recyclerView = null;

        // Removing the listeners drops the views' references back to the activity.
        view_toolbar_left_tv.setOnClickListener(null);
        view_toolbar_left_tv = null;
        view_toolbar_right_tv.setOnClickListener(null);
        view_toolbar_right_tv = null;
    }
}
