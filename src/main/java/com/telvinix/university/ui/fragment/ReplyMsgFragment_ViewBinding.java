/*
 * Connects ReplyMsgFragment's recycler and empty-state fields to views found under a source view,
 * and clears them again. The constructor resolves each id with findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type. unbind sets both fields and the target to null.
 */
package com.telvinix.university.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class ReplyMsgFragment_ViewBinding implements Unbinder {
  private ReplyMsgFragment target;

  @UiThread
  public ReplyMsgFragment_ViewBinding(ReplyMsgFragment target, View source) {
    this.target = target;

    target.mMsgRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_message_recycler, "field 'mMsgRecycleView'", RecyclerView.class);
    target.mEmptyGroup = Utils.findRequiredViewAsType(source, R.id.data_empty_group, "field 'mEmptyGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyMsgFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRecycleView = null;
    target.mEmptyGroup = null;
  }
}
