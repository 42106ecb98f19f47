package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.CountableEditText;

public class SJTaskEditActivity_ViewBinding implements Unbinder {
    private SJTaskEditActivity target;

    @UiThread
    public SJTaskEditActivity_ViewBinding(SJTaskEditActivity target) {
        // Binding against an activity searches its whole window, starting at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJTaskEditActivity_ViewBinding(SJTaskEditActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the layout or the view is not of the given type.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.course_task_edit_view, "field 'mEditText'", CountableEditText.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.course_edit_recycleview, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJTaskEditActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views.
        target.mEditText = null;
        target.mTvTime = null;
        target.mRecycleView = null;
    }
}
