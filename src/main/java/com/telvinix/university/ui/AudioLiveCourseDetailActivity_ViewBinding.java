/*
 * Connects AudioLiveCourseDetailActivity's bound fields and click methods to views in its layout.
 * The constructor finds each id under the source view, casts it into the matching field and, for
 * the back, homework and pay views, attaches a debouncing click listener that calls the activity's
 * handler. unbind reverses this and may run only once.
 */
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

public class AudioLiveCourseDetailActivity_ViewBinding implements Unbinder {
  private AudioLiveCourseDetailActivity target;

  private View backbtn2View;
  private View homeworkBtnView;
  private View payView;

  @UiThread
  public AudioLiveCourseDetailActivity_ViewBinding(AudioLiveCourseDetailActivity target) {
    // Uses the window's decor view, so the activity must call setContentView before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioLiveCourseDetailActivity_ViewBinding(final AudioLiveCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.backbtn2, "field 'backbtn2' and method 'onBackViewClicked'");
    target.backbtn2 = Utils.castView(view, R.id.backbtn2, "field 'backbtn2'", RelativeLayout.class);
    // Kept so unbind can remove the listener later.
    backbtn2View = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mTvStatus'", TextView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTVTime'", TextView.class);
    target.mVisitCount = Utils.findRequiredViewAsType(source, R.id.visit_people, "field 'mVisitCount'", TextView.class);
    target.mContentWebView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.homework_btn, "field 'mBtnHomework' and method 'onHomeworkBtnClick'");
    target.mBtnHomework = Utils.castView(view, R.id.homework_btn, "field 'mBtnHomework'", AppCompatButton.class);
    homeworkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeworkBtnClick();
      }
    });
    // The pay view backs both mBtnEntrance and onViewClicked, which opens the live room.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mBtnEntrance' and method 'onViewClicked'");
    target.mBtnEntrance = Utils.castView(view, R.id.pay, "field 'mBtnEntrance'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveCourseDetailActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backbtn2 = null;
    target.cover = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTVTime = null;
    target.mVisitCount = null;
    target.mContentWebView = null;
    target.mBtnHomework = null;
    target.mBtnEntrance = null;

    // Clearing the listeners removes the views' references to the activity held through the
    // anonymous classes.
    backbtn2View.setOnClickListener(null);
    backbtn2View = null;
    homeworkBtnView.setOnClickListener(null);
    homeworkBtnView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
