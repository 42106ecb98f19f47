/*
 * Binds SearCourseActivity's search box, result list and empty-state text, and wires the search
 * text, the back image and the clear image to onViewClicked(View). The three clickable views are
 * kept in view_ fields alongside the activity's own fields so that unbind can remove their
 * listeners. Binding happens in a fixed order, and a missing id stops it at that point with the
 * earlier fields already assigned.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * Binds SearCourseActivity's views and click handlers by hand, as ButterKnife's generated binding would.
 */
public class SearCourseActivity_ViewBinding implements Unbinder {
    private SearCourseActivity target;

    /**
     * Kept solely so unbind can reach these views after the activity's fields are nulled.
     */
    private View view_search_tv;
    private View view_course_back;
    private View view_edit_clean;

    /**
     * For activities the decor view is the search root, so the content view must already be set.
     */
    @UiThread
    public SearCourseActivity_ViewBinding(SearCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearCourseActivity_ViewBinding(final SearCourseActivity target, View source) {
        this.target = target;

        View view;
        // courseEdit gets no listener; only the three views below are clickable through this
        // binding.
        target.courseEdit = Utils.findRequiredViewAsType(source, R.id.course_edit, "field 'courseEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
        target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
        view_search_tv = view;
        // All three clicks go to the same method with the clicked view, so the activity has to
        // tell them apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_back, "field 'courseBack' and method 'onViewClicked'");
        target.courseBack = Utils.castView(view, R.id.course_back, "field 'courseBack'", ImageView.class);
        view_course_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.resultRecycleview = Utils.findRequiredViewAsType(source, R.id.result_recycleview, "field 'resultRecycleview'", RecyclerView.class);
        // Declared as TextView despite the img name; the view in the layout must be a TextView or
        // the lookup throws.
        target.searchEmptyImg = Utils.findRequiredViewAsType(source, R.id.search_empty_img, "field 'searchEmptyImg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_clean, "field 'editClean' and method 'onViewClicked'");
        target.editClean = Utils.castView(view, R.id.edit_clean, "field 'editClean'", ImageView.class);
        view_edit_clean = view;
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
        // Copying to a local and nulling the field first turns a repeat call into an
        // IllegalStateException.
        SearCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseEdit = null;
        target.searchTv = null;
        target.courseBack = null;
        target.resultRecycleview = null;
        target.searchEmptyImg = null;
        target.editClean = null;

        view_search_tv.setOnClickListener(null);
        view_search_tv = null;
        view_course_back.setOnClickListener(null);
        view_course_back = null;
        view_edit_clean.setOnClickListener(null);
        view_edit_clean = null;
    }
}
