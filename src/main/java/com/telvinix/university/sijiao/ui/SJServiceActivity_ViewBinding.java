/*
 * Binds SJServiceActivity's annotated view fields to views found by id and routes back-button
 * clicks to onViewClicked. The constructor must run before the fields are used, and unbind clears
 * them again; unbind may be called only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SJServiceActivity_ViewBinding implements Unbinder {
  private SJServiceActivity target;

  private View toolbarLeftTvView;

  @UiThread
  public SJServiceActivity_ViewBinding(SJServiceActivity target) {
    // Looks views up under the window's decor view, which contains the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJServiceActivity_ViewBinding(final SJServiceActivity target, View source) {
    this.target = target;

    View view;
    // This view is kept in a field so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    // The debouncing listener drops rapid repeat clicks before they call onViewClicked, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    target.toolbarTvRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarTvRight'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'imgAdd'", Button.class);
    target.mImgServiceHeader = Utils.findRequiredViewAsType(source, R.id.img_service_header, "field 'mImgServiceHeader'", ImageView.class);
    target.mImgServiceLst = Utils.findRequiredViewAsType(source, R.id.img_service_list, "field 'mImgServiceLst'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJServiceActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.toolbarTvRight = null;
    target.imgAdd = null;
    target.mImgServiceHeader = null;
    target.mImgServiceLst = null;

    // Removing the listener means a leftover view can no longer call into the released activity.
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
