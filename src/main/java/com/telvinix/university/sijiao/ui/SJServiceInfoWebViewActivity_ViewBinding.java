/*
 * Binds SJServiceInfoWebViewActivity's toolbar, WebView and buy text. Taps on the left toolbar
 * text and the buy text go to onViewClicked(View). Lookups are required, so a layout lacking any
 * id, or using a different view class, throws at construction. unbind clears the four activity
 * fields, removes both listeners and can run only once.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJServiceInfoWebViewActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJServiceInfoWebViewActivity_ViewBinding implements Unbinder {
  private SJServiceInfoWebViewActivity target;

  private View toolbarLeftTvView;

  /**
   * Held with toolbarLeftTvView so unbind can detach both listeners, whose closures reference the
   * activity.
   */
  private View buyView;

  @UiThread
  public SJServiceInfoWebViewActivity_ViewBinding(SJServiceInfoWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJServiceInfoWebViewActivity_ViewBinding(final SJServiceInfoWebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    // A separate debounced listener, but it calls the same method as the back text, passing the
    // buy view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    // The WebView is only stored on the activity; nothing here configures or loads it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJServiceInfoWebViewActivity target = this.target;
    // Rejects a second unbind because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftTv = null;
    target.toolbarTvTitle = null;
    target.webview = null;
    target.buy = null;

    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
