/*
 * Connects ten view fields of SJNewTaskActivity, among them a RecyclerView and several image
 * buttons, to the views with the matching ids, and clears them on unbind. Each lookup under the
 * root view casts the view to the field's type, and ButterKnife's findRequiredViewAsType throws
 * when a view is missing or of another type. Three of the ids (img_edit_title, tvNum,
 * imgArrowDown) are also used by the letter screen's binding.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SJNewTaskActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null once unbind has run.
     */
    private SJNewTaskActivity target;

    @UiThread
    public SJNewTaskActivity_ViewBinding(SJNewTaskActivity target) {
        // Uses the window's decor view as the root, so ids are found anywhere in the window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJNewTaskActivity_ViewBinding(SJNewTaskActivity target, View source) {
        this.target = target;

        // The task screen uses its own title group and title field ids rather than the letter
        // screen's.
        target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.task_title_group, "field 'mTitleGroup'", ViewGroup.class);
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_task_title, "field 'mEditTitle'", AppCompatEditText.class);
        target.mImgEditTitle = Utils.findRequiredViewAsType(source, R.id.img_edit_title, "field 'mImgEditTitle'", ImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.new_task_recyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.mBottomViewGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'mBottomViewGroup'", ViewGroup.class);
        target.mImgPick = Utils.findRequiredViewAsType(source, R.id.imgPick, "field 'mImgPick'", ImageView.class);
        target.mImgTake = Utils.findRequiredViewAsType(source, R.id.imgTake, "field 'mImgTake'", ImageView.class);
        target.mImgMaterial = Utils.findRequiredViewAsType(source, R.id.imgMaterial, "field 'mImgMaterial'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvCount'", TextView.class);
        target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrowDown, "field 'mImgArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJNewTaskActivity target = this.target;
        // unbind may be called only once; the second call finds the target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields are nulled so the activity no longer refers to the views.
        target.mTitleGroup = null;
        target.mEditTitle = null;
        target.mImgEditTitle = null;
        target.mRecycleView = null;
        target.mBottomViewGroup = null;
        target.mImgPick = null;
        target.mImgTake = null;
        target.mImgMaterial = null;
        target.mTvCount = null;
        target.mImgArrow = null;
    }
}
