/*
 * Binds the service fragment's single RecyclerView from the inflated root view and releases it on
 * unbind; a second unbind throws IllegalStateException because target is already null.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJUniversityServiceFragment, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJUniversityServiceFragment_ViewBinding implements Unbinder {
  private SJUniversityServiceFragment target;

  @UiThread
  public SJUniversityServiceFragment_ViewBinding(final SJUniversityServiceFragment target, View source) {
    this.target = target;

    // Fails with an exception if R.id.recyclerView is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJUniversityServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view reference lets the fragment's old view hierarchy be collected after the
    // view is destroyed.
    target.recyclerView = null;
  }
}
