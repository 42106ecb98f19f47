/*
 * Wires the fragment's title and intro TextViews from an inflated layout into its fields and
 * clears them on unbind. unbind works only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJCourseDetailFragment, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJCourseDetailFragment_ViewBinding implements Unbinder {
  private SJCourseDetailFragment target;

  @UiThread
  public SJCourseDetailFragment_ViewBinding(final SJCourseDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a TextView; the quoted text names
    // the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.intro = null;
  }
}
