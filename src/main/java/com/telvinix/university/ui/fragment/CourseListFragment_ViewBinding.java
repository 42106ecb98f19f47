/*
 * Binds the course list, the continue-study bar, its text and the pull layout of
 * CourseListFragment to the given layout, and unbind drops all four references so the fragment
 * stops holding them.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

public class CourseListFragment_ViewBinding implements Unbinder {
    private CourseListFragment target;

    @UiThread
    public CourseListFragment_ViewBinding(CourseListFragment target, View source) {
        this.target = target;

        // Every field is required: a missing id or a view of the wrong type throws, naming the
        // field in the message.
        target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course_keep, "field 'llCourse'", LinearLayout.class);
        target.mListiew = Utils.findRequiredViewAsType(source, R.id.fragment_list_recycleview, "field 'mListiew'", RecyclerView.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course_keep_detail, "field 'tvCourse'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_course_swipe_refreshview, "field 'mRefreshLayout'", AnythingPullLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListFragment target = this.target;
        // The target is cleared before the fields, so calling unbind twice throws here on the
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCourse = null;
        target.mListiew = null;
        target.tvCourse = null;
        target.mRefreshLayout = null;
    }
}
