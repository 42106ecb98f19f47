/*
 * Binds the detail activity's recycler view and button fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Each required lookup fails at once if its view is
 * absent or has another type.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SJTaskDetailActivity_ViewBinding implements Unbinder {
    private SJTaskDetailActivity target;

    @UiThread
    public SJTaskDetailActivity_ViewBinding(SJTaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJTaskDetailActivity_ViewBinding(SJTaskDetailActivity target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.task_detail_recycleview, "field 'mRecycleView'", RecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.course_task_btn, "field 'mButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJTaskDetailActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mButton = null;
    }
}
