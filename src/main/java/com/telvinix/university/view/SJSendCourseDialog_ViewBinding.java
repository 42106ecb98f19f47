/*
 * Binds SJSendCourseDialog's view fields and button clicks, and undoes both. The two-argument
 * constructor finds each required view inside the given source, stores it on the dialog, and gives
 * the two buttons listeners that call onViewClicked. unbind clears the dialog's fields and those
 * listeners, and may run only once.
 */
package com.telvinix.university.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SJSendCourseDialog_ViewBinding implements Unbinder {
  private SJSendCourseDialog target;

  /**
   * The button views are kept here so unbind can detach their listeners after the dialog's own
   * fields are cleared.
   */
  private View view2131297017;

  private View view2131297099;

  @UiThread
  public SJSendCourseDialog_ViewBinding(SJSendCourseDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJSendCourseDialog_ViewBinding(final SJSendCourseDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw IllegalStateException when the id is missing from
    // source or the view has another type.
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", RoundedImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nativeButton, "field 'nativeButton' and method 'onViewClicked'");
    target.nativeButton = Utils.castView(view, R.id.nativeButton, "field 'nativeButton'", TextView.class);
    view2131297017 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", TextView.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJSendCourseDialog target = this.target;
    // A second unbind on the same binding fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherAvatar = null;
    target.teacherName = null;
    target.courseName = null;
    target.nativeButton = null;
    target.positiveButton = null;
    target.edit = null;

    // Removing the listeners drops their reference to the dialog.
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
  }
}
