/*
 * Binds SJSearchActivity's search box, toolbar, root layout and fragment container. Taps on the
 * cancel text and the delete area go to onViewClicked(View). Each required lookup throws if its id
 * is missing or the view has a different type. unbind clears the six activity fields and removes
 * both listeners; calling it twice throws.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJSearchActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJSearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; the null check there is what rejects a second call.
   */
  private SJSearchActivity target;

  private View cancelView;

  /**
   * Delete is a RelativeLayout, so the tap target is the whole container, not a single text or
   * image.
   */
  private View deleteView;

  @UiThread
  public SJSearchActivity_ViewBinding(SJSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJSearchActivity_ViewBinding(final SJSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // Each clickable view gets its own debounced listener; both pass the tapped view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", RelativeLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    // The EditText is only bound here; no text listener is attached.
    target.edittxt = Utils.findRequiredViewAsType(source, R.id.edittxt, "field 'edittxt'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    // The field name differs from its id: fragmentLayout is looked up by R.id.fragment.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.edittxt = null;
    target.cancel = null;
    target.toolbar = null;
    target.fragmentLayout = null;
    target.delete = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
