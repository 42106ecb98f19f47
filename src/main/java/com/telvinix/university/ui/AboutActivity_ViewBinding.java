/*
 * Connects AboutActivity's bound fields and click handlers to views found under a root view, and
 * undoes that in unbind. The constructor looks up each required view, casts it to the field's type
 * and stores it on the activity. For the WeChat and phone views it also attaches a
 * DebouncingOnClickListener that calls the matching activity method. Those two views are kept in
 * fields so unbind can detach their listeners and drop every reference.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View wechatClickView;
    private View callClickView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.aboutYinsiLayout = Utils.findRequiredViewAsType(source, R.id.about_yinsi_layout, "field 'aboutYinsiLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.about_us_tv_wechat, "field 'mTvWeChat' and method 'onWechatClick'");
        target.mTvWeChat = Utils.castView(view, R.id.about_us_tv_wechat, "field 'mTvWeChat'", AppCompatTextView.class);
        wechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWechatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_tv_phone, "field 'mTvPhone' and method 'onCallClick'");
        target.mTvPhone = Utils.castView(view, R.id.about_us_tv_phone, "field 'mTvPhone'", AppCompatTextView.class);
        callClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallClick();
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared on the first call, so a second unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutYinsiLayout = null;
        target.mTvWeChat = null;
        target.mTvPhone = null;

        // Removing the listeners drops the anonymous listeners that still hold the activity, so
        // the views no longer reach it.
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        callClickView.setOnClickListener(null);
        callClickView = null;

    }
}
