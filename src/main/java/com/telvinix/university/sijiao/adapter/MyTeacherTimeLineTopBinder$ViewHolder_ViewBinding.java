/*
 * Connects the fields of MyTeacherTimeLineTopBinder.ViewHolder to views in its row. The
 * constructor finds each view by id and assigns it, and unbind releases them again; unbind may be
 * called only once per instance.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.FocusedTextView;

public class MyTeacherTimeLineTopBinder$ViewHolder_ViewBinding implements Unbinder {
  private MyTeacherTimeLineTopBinder.ViewHolder target;

  @UiThread
  public MyTeacherTimeLineTopBinder$ViewHolder_ViewBinding(MyTeacherTimeLineTopBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent from
    // the row, so a layout missing any of these ids fails as soon as the holder is bound.
    target.marginTopView = Utils.findRequiredView(source, R.id.marginTop_view, "field 'marginTopView'");
    // The AsType variant also casts, and fails the same way if the view found is not a
    // FocusedTextView.
    target.layoutHolderType = Utils.findRequiredViewAsType(source, R.id.layout_holder_type, "field 'layoutHolderType'", FocusedTextView.class);
    target.layoutHolderShowAll = Utils.findRequiredViewAsType(source, R.id.layout_holder_show_all, "field 'layoutHolderShowAll'", TextView.class);
    target.typeDividerViewgroup = Utils.findRequiredViewAsType(source, R.id.type_divider_viewgroup, "field 'typeDividerViewgroup'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutItemMessageGroup = Utils.findRequiredViewAsType(source, R.id.layout_item_message_group, "field 'layoutItemMessageGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeacherTimeLineTopBinder.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marginTopView = null;
    target.layoutHolderType = null;
    target.layoutHolderShowAll = null;
    target.typeDividerViewgroup = null;
    target.recyclerView = null;
    target.layoutItemMessageGroup = null;
  }
}
