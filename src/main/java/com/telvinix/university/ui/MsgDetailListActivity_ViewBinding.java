/*
 * Links the three @BindView fields of MsgDetailListActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches whatever root it is given.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class MsgDetailListActivity_ViewBinding implements Unbinder {
  private MsgDetailListActivity target;

  @UiThread
  public MsgDetailListActivity_ViewBinding(MsgDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailListActivity_ViewBinding(MsgDetailListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so a
    // layout lacking any of the three ids fails at bind time rather than later.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_msg_detail_parent, "field 'rootView'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.msg_detail_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.msg_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled on the first unbind, so any later call trips the check above.
    this.target = null;

    target.rootView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
