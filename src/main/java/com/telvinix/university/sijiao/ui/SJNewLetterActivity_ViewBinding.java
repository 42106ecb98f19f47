/*
 * Connects the view fields of SJNewLetterActivity to the views with the matching ids and clears
 * them again. The constructor looks up each id under a root view and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or of another type. The
 * binding holds the activity until unbind.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.PasteEditText;

public class SJNewLetterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind.
     */
    private SJNewLetterActivity target;

    @UiThread
    public SJNewLetterActivity_ViewBinding(SJNewLetterActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJNewLetterActivity_ViewBinding(SJNewLetterActivity target, View source) {
        this.target = target;

        target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.letter_title_group, "field 'mTitleGroup'", ViewGroup.class);
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_letter_title, "field 'mEditTitle'", AppCompatEditText.class);
        target.mEditEnd = Utils.findRequiredViewAsType(source, R.id.edit_letter_inscription, "field 'mEditEnd'", AppCompatEditText.class);
        target.mImgEditTitle = Utils.findRequiredViewAsType(source, R.id.img_edit_title, "field 'mImgEditTitle'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvCount'", TextView.class);
        target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrowDown, "field 'mImgArrow'", ImageView.class);

        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", PasteEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJNewLetterActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mTitleGroup = null;
        target.mEditTitle = null;
        target.mEditEnd = null;
        target.mImgEditTitle = null;
        target.mTvCount = null;
        target.mImgArrow = null;
        target.mEditContent = null;
    }
}
