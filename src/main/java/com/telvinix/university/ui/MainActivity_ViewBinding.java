/*
 * Fills six view fields of a MainActivity from its layout and nulls them again in unbind. No click
 * listeners are attached, so the binding holds only the target reference. Constructing it from an
 * activity uses the decor view as the search root, so setContentView must already have run.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.AudioBottomBar;

/**
 * Binds MainActivity's views by hand, as ButterKnife's generated binding would.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Lookups run in order, so a missing id aborts construction midway with the earlier fields
        // already set.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.mBottomPlayerBar = Utils.findRequiredViewAsType(source, R.id.customAudioPlayerBar, "field 'mBottomPlayerBar'", AudioBottomBar.class);
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
        target.dobleQuit = Utils.findRequiredViewAsType(source, R.id.doble_quit, "field 'dobleQuit'", RelativeLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout, "field 'viewGroup'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind twice throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected while the activity object lives
        // on.
        target.imgBg = null;
        target.mBottomPlayerBar = null;
        target.icHead = null;
        target.dobleQuit = null;
        target.rlHead = null;
        target.viewGroup = null;
    }
}
