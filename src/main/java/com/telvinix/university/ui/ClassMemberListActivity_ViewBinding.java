/*
 * Attaches the views of the ClassMemberListActivity layout to the activity's fields and detaches
 * them again. The constructor looks up each required id under the given view, or under the
 * activity's window decor view, and stores it in the matching field. unbind sets those fields to
 * null and forgets the activity.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ClassMemberListActivity_ViewBinding implements Unbinder {
  private ClassMemberListActivity target;

  @UiThread
  public ClassMemberListActivity_ViewBinding(ClassMemberListActivity target) {
    // The decor view holds everything placed by setContentView, so every layout id can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassMemberListActivity_ViewBinding(ClassMemberListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into its error message.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.member_list_view, "field 'mRecycleView'", RecyclerView.class);
    target.mViewgroupFooter = Utils.findRequiredViewAsType(source, R.id.member_list_footer, "field 'mViewgroupFooter'", ViewGroup.class);
    target.mTvFooterText = Utils.findRequiredViewAsType(source, R.id.recycle_footer_text, "field 'mTvFooterText'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_close_notification, "field 'mSwitchButton'", SwitchCompat.class);
    target.mLayoutClass = Utils.findRequiredViewAsType(source, R.id.goto_my_group, "field 'mLayoutClass'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMemberListActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mViewgroupFooter = null;
    target.mTvFooterText = null;
    target.mSwitchButton = null;
    target.mLayoutClass = null;
  }
}
