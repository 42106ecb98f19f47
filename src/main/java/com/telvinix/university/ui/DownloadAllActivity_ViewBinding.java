/*
 * Connects a DownloadAllActivity to its layout. It looks up each required view under the given
 * root, stores it in the activity's matching field, and attaches click listeners that forward to
 * the activity's handler methods. Both toolbar labels forward to onViewClicked, which tells them
 * apart by view id, while pauseAll, startAll and removeAll each go to their own method. The
 * clickable views are also kept here so that unbind can detach their listeners and clear every
 * reference, after which this binding cannot be used again.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class DownloadAllActivity_ViewBinding implements Unbinder {
    private DownloadAllActivity target;

    private View view2131297343;
    private View view2131297346;
    private View view2131297066;
    private View view2131297276;
    private View view2131297150;

    @UiThread
    public DownloadAllActivity_ViewBinding(DownloadAllActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadAllActivity_ViewBinding(final DownloadAllActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView calls and their typed variants throw IllegalStateException, naming
        // the quoted field or method, when the id is absent from the layout. A missing view
        // therefore fails at bind time instead of showing up later as a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
        target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
        view2131297343 = view;
        // The debouncing listener drops further clicks until the main thread has processed the
        // current one, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
        target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
        view2131297346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pauseAll, "field 'pauseAll' and method 'pauseAll'");
        target.pauseAll = Utils.castView(view, R.id.pauseAll, "field 'pauseAll'", Button.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseAll(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.startAll, "field 'startAll' and method 'startAll'");
        target.startAll = Utils.castView(view, R.id.startAll, "field 'startAll'", Button.class);
        view2131297276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAll(p0);
            }
        });
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        // removeAll has no matching field in the activity, so only the view is kept, for detaching
        // its listener later.
        view = Utils.findRequiredView(source, R.id.removeAll, "method 'removeAll'");
        view2131297150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeAll(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DownloadAllActivity target = this.target;
        // target is cleared before anything else, so a second unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbarLeftTv = null;
        target.toolbarTvTitle = null;
        target.toolbarRightTv = null;
        target.pauseAll = null;
        target.startAll = null;
        target.bottom = null;

        // Removing each listener drops the anonymous classes that reference the activity, so the
        // views no longer keep the activity reachable.
        view2131297343.setOnClickListener(null);
        view2131297343 = null;
        view2131297346.setOnClickListener(null);
        view2131297346 = null;
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
        view2131297276.setOnClickListener(null);
        view2131297276 = null;
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
    }
}
