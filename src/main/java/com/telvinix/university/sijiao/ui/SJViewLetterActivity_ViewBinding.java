/*
 * Binds SJViewLetterActivity's from, to and content text views to its fields; there are no click
 * handlers, so no views are retained. Each lookup throws IllegalStateException if its id is
 * missing or is not a TextView. unbind nulls the three fields and throws if called a second time.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJViewLetterActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJViewLetterActivity_ViewBinding implements Unbinder {
  private SJViewLetterActivity target;

  @UiThread
  public SJViewLetterActivity_ViewBinding(SJViewLetterActivity target) {
    // The decor view root lets the lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJViewLetterActivity_ViewBinding(final SJViewLetterActivity target, View source) {
    this.target = target;

    target.mTVFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTVFrom'", TextView.class);
    target.mTVTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTVTo'", TextView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJViewLetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVFrom = null;
    target.mTVTo = null;
    target.mTVContent = null;
  }
}
