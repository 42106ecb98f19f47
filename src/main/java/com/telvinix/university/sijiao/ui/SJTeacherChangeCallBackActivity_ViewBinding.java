/*
 * Looks up the activity's back, toolbar-left and text views in the given root, stores them in the
 * activity's fields and routes clicks on the first two to onViewClicked(View); unbind reverses
 * this. The constructor must run after the layout is set, because each lookup is required and
 * throws IllegalStateException naming the field when the id is missing or the view has the wrong
 * type.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SJTeacherChangeCallBackActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SJTeacherChangeCallBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private SJTeacherChangeCallBackActivity target;

  /**
   * Kept only so unbind can detach the listener; on the activity side, only the field is nulled.
   */
  private View backView;

  private View toolbarLeftTvView;

  @UiThread
  public SJTeacherChangeCallBackActivity_ViewBinding(SJTeacherChangeCallBackActivity target) {
    // The decor view is the window's root, so the ids are searched across the whole window,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJTeacherChangeCallBackActivity_ViewBinding(final SJTeacherChangeCallBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // The debouncing listener drops further clicks until a re-enable step posted to the main
    // thread has run. Both buttons pass the clicked view, so one handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
    target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
    toolbarLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJTeacherChangeCallBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarLeftTv = null;
    target.tv = null;

    // Removing the listeners matters because each anonymous listener holds the final target, so a
    // view outliving the screen would otherwise keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    toolbarLeftTvView.setOnClickListener(null);
    toolbarLeftTvView = null;
  }
}
