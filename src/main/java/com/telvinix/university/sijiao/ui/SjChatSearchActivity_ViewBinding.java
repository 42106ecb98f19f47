/*
 * Binds SjChatSearchActivity's search box, clear icon, result list, menu group and empty-state
 * layout, and wires six views to onViewClicked(View): the clear icon, the back area, and the date,
 * image, member and other search views. Because every click passes its view, the activity must
 * tell them apart by id. Required lookups throw IllegalStateException naming the field or method
 * when an id is missing or a type is wrong, so binding follows setContentView. unbind clears five
 * fields and six listeners, and fails on a second call.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvinix.university.R;

/**
 * ButterKnife binding for SjChatSearchActivity, written by hand in the generated form (no annotation
 * processor runs in this build).
 */
public class SjChatSearchActivity_ViewBinding implements Unbinder {
  private SjChatSearchActivity target;

  /**
   * One stored view per listener; only the clear icon also has an activity field, while the other
   * five are bound just for their clicks.
   */
  private View ivSearchCleanView;

  private View rlSearchBackView;

  private View tvSearchDateView;

  private View tvSearchImageView;

  private View tvSearchMemberView;

  private View tvSearchOtherView;

  @UiThread
  public SjChatSearchActivity_ViewBinding(SjChatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SjChatSearchActivity_ViewBinding(final SjChatSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_clean, "field 'ivSearchClean' and method 'onViewClicked'");
    target.ivSearchClean = Utils.castView(view, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
    ivSearchCleanView = view;
    // Each view gets its own debounced listener instance, but all six forward to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Method-only binding: the back area is found and its clicks are forwarded, yet the activity
    // keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.rl_search_back, "method 'onViewClicked'");
    rlSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_date, "method 'onViewClicked'");
    tvSearchDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_image, "method 'onViewClicked'");
    tvSearchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_member, "method 'onViewClicked'");
    tvSearchMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_other, "method 'onViewClicked'");
    tvSearchOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are looked up and cast without listeners, so unbind needs only to null
    // their fields.
    target.etSearchTags = Utils.findRequiredViewAsType(source, R.id.et_search_tags, "field 'etSearchTags'", EditText.class);
    // The field name is used as the activity declares it; it is bound from the recycle_search_list
    // id.
    target.mRecycleCiew = Utils.findRequiredViewAsType(source, R.id.recycle_search_list, "field 'mRecycleCiew'", RecyclerView.class);
    target.mGroupSearchMenu = Utils.findRequiredViewAsType(source, R.id.group_search_menu, "field 'mGroupSearchMenu'", ViewGroup.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SjChatSearchActivity target = this.target;
    // A null target means the bindings were already cleared; repeating unbind is an error, not a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchClean = null;
    target.etSearchTags = null;
    target.mRecycleCiew = null;
    target.mGroupSearchMenu = null;
    target.llSearchEmpty = null;

    // Detaching matters because each anonymous listener holds the final target, which would keep
    // the activity reachable through its views.
    ivSearchCleanView.setOnClickListener(null);
    ivSearchCleanView = null;
    rlSearchBackView.setOnClickListener(null);
    rlSearchBackView = null;
    tvSearchDateView.setOnClickListener(null);
    tvSearchDateView = null;
    tvSearchImageView.setOnClickListener(null);
    tvSearchImageView = null;
    tvSearchMemberView.setOnClickListener(null);
    tvSearchMemberView = null;
    tvSearchOtherView.setOnClickListener(null);
    tvSearchOtherView = null;
  }
}
