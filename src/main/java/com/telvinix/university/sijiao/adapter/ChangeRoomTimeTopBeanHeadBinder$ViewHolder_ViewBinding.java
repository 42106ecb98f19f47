/*
 * ButterKnife binding for the header holder's single txt field. The constructor finds R.id.txt in
 * the row as a TextView or throws. unbind() clears the target before nulling txt, so a second call
 * throws.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ChangeRoomTimeTopBeanHeadBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChangeRoomTimeTopBeanHeadBinder.ViewHolder target;

  @UiThread
  public ChangeRoomTimeTopBeanHeadBinder$ViewHolder_ViewBinding(ChangeRoomTimeTopBeanHeadBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRoomTimeTopBeanHeadBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
