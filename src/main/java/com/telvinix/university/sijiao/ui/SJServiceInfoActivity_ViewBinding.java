/*
 * Binds SJServiceInfoActivity's image, title and left toolbar text, and sends taps on that text to
 * the activity's no-argument onViewClicked. A missing id or mismatched view type throws during
 * construction. unbind nulls the three fields, removes the listener and throws on a second call.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJServiceInfoActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJServiceInfoActivity_ViewBinding implements Unbinder {
  private SJServiceInfoActivity target;

  /**
   * The only clickable view, kept so unbind can drop its listener and the activity reference it
   * holds.
   */
  private View toolbarLeftTvView;

  @UiThread
  public SJServiceInfoActivity_ViewBinding(SJServiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJServiceInfoActivity_ViewBinding(final SJServiceInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on; this handler serves only the back text.
        target.onViewClicked();
      }
    });
    // Image and title are bound for display only.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJServiceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;

    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
