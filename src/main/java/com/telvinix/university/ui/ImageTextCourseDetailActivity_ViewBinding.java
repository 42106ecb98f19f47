package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ImageTextCourseDetailActivity_ViewBinding implements Unbinder {
    private ImageTextCourseDetailActivity target;

    private View view7f09043f;
    private View view7f0901b7;
    private View view7f09032b;

    @UiThread
    public ImageTextCourseDetailActivity_ViewBinding(ImageTextCourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageTextCourseDetailActivity_ViewBinding(final ImageTextCourseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.courseEditComment = Utils.findRequiredViewAsType(source, R.id.course_edit_comment, "field 'courseEditComment'", MyEditext.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.paidLayout, "field 'layout'", RelativeLayout.class);
        target.unpaidLayout = Utils.findRequiredViewAsType(source, R.id.unpaid_layout, "field 'unpaidLayout'", RelativeLayout.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.courseLook = Utils.findRequiredViewAsType(source, R.id.course_look, "field 'courseLook'", TextView.class);
        target.courseComment = Utils.findRequiredViewAsType(source, R.id.course_comment, "field 'courseComment'", TextView.class);
        target.coverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'coverVideo'", ImageView.class);
        target.buynow = Utils.findRequiredViewAsType(source, R.id.buynow, "field 'buynow'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
        target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", ImageView.class);
        view7f09043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homework_btn, "field 'mBtnHomework' and method 'onHomeworkBtnClick'");
        target.mBtnHomework = Utils.castView(view, R.id.homework_btn, "field 'mBtnHomework'", AppCompatButton.class);
        view7f0901b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeworkBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
        view7f09032b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.notpaywebview = Utils.findRequiredViewAsType(source, R.id.notpaywebview, "field 'notpaywebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageTextCourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseEditComment = null;
        target.layout = null;
        target.unpaidLayout = null;
        target.courseName = null;
        target.courseLook = null;
        target.courseComment = null;
        target.coverVideo = null;
        target.buynow = null;
        target.webview = null;
        target.buy = null;
        target.name = null;
        target.cover = null;
        target.content = null;
        target.toolbarLeftTv = null;
        target.mBtnHomework = null;
        target.pay = null;
        target.notpaywebview = null;

        view7f09043f.setOnClickListener(null);
        view7f09043f = null;
        view7f0901b7.setOnClickListener(null);
        view7f0901b7 = null;
        view7f09032b.setOnClickListener(null);
        view7f09032b = null;
    }
}
