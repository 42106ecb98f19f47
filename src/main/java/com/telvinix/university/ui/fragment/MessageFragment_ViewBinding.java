/*
 * Fills MessageFragment's empty-state group and message RecyclerView from the fragment's inflated
 * view and clears them on unbind. Only the two-argument constructor exists, so the caller must
 * pass the root view to search.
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

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ViewGroup.
    target.mEmptyGroup = Utils.findRequiredViewAsType(source, R.id.data_empty_group, "field 'mEmptyGroup'", ViewGroup.class);
    target.mMsgRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_message_recycler, "field 'mMsgRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyGroup = null;
    target.mMsgRecycleView = null;
  }
}
