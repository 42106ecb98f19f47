/*
 * Looks up FriendDetailInfoEditTagActivity's tag field, toolbar, flow layout, finish button and
 * progress bar in a source view and stores them in the activity's fields. Taps on the finish
 * button go to the activity's onViewClicked, and the button is kept here so unbind can detach its
 * listener. unbind clears all five fields and can succeed only once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.FlowLayout;

/**
 * Binds FriendDetailInfoEditTagActivity's views and click handler by hand, as ButterKnife's generated binding would.
 */
public class FriendDetailInfoEditTagActivity_ViewBinding implements Unbinder {
    private FriendDetailInfoEditTagActivity target;

    private View view_btn_finish;

    @UiThread
    public FriendDetailInfoEditTagActivity_ViewBinding(FriendDetailInfoEditTagActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendDetailInfoEditTagActivity_ViewBinding(final FriendDetailInfoEditTagActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in its message, if the id is missing or the view
        // has a different type.
        target.editTextTag = Utils.findRequiredViewAsType(source, R.id.editText_tag, "field 'editTextTag'", AppCompatEditText.class);
        target.friendsDetailToolbar = Utils.findRequiredViewAsType(source, R.id.friends_detail_toolbar, "field 'friendsDetailToolbar'", Toolbar.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", AppCompatTextView.class);
        view_btn_finish = view;
        // Clicks pass through a debouncing listener, so a quick double tap on finish calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendDetailInfoEditTagActivity target = this.target;
        // Prevents a second unbind, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextTag = null;
        target.friendsDetailToolbar = null;
        target.flowlayout = null;
        target.btnFinish = null;
        target.progressBar = null;

        // Detaching the listener drops the button's reference back to the activity.
        view_btn_finish.setOnClickListener(null);
        view_btn_finish = null;
    }
}
