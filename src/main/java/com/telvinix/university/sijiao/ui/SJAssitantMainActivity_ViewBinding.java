/*
 * Binds the assistant main screen's header, background, spacer, quit area and audio bottom bar
 * into the activity's fields, and routes clicks on the two image buttons to the activity. Both
 * buttons call the same onViewClicked(View), so the activity has to tell them apart by the view it
 * receives, normally by its id. The two clickable views are also kept here so unbind() can remove
 * their listeners after nulling the activity's fields; unbind() works once, and a second call
 * throws.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.AudioBottomBar;

public class SJAssitantMainActivity_ViewBinding implements Unbinder {
  private SJAssitantMainActivity target;

  /**
   * Kept only so unbind() can clear this view's listener; the activity's own field is nulled
   * separately.
   */
  private View myrightsView;

  private View courselistView;

  @UiThread
  public SJAssitantMainActivity_ViewBinding(SJAssitantMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws during construction,
   * before any later field is set.
   */
  @UiThread
  public SJAssitantMainActivity_ViewBinding(final SJAssitantMainActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View because it is both assigned to a field and given a listener, and
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.myrights, "field 'myrights' and method 'onViewClicked'");
    target.myrights = Utils.castView(view, R.id.myrights, "field 'myrights'", ImageView.class);
    myrightsView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before forwarding the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courselist, "field 'courselist' and method 'onViewClicked'");
    target.courselist = Utils.castView(view, R.id.courselist, "field 'courselist'", ImageView.class);
    courselistView = view;
    // Same handler as myrights, so one method serves both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.dobleQuit = Utils.findRequiredViewAsType(source, R.id.doble_quit, "field 'dobleQuit'", RelativeLayout.class);
    target.mBottomPlayerBar = Utils.findRequiredViewAsType(source, R.id.customAudioPlayerBar, "field 'mBottomPlayerBar'", AudioBottomBar.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout, "field 'viewGroup'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJAssitantMainActivity target = this.target;
    // Clearing target first makes a repeated unbind() fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myrights = null;
    target.courselist = null;
    target.space = null;
    target.dobleQuit = null;
    target.mBottomPlayerBar = null;
    target.viewGroup = null;
    target.rlHead = null;
    target.icHead = null;
    target.imgBg = null;

    // Removing the listeners releases the anonymous classes that capture the activity, letting it
    // be collected after destroy.
    myrightsView.setOnClickListener(null);
    myrightsView = null;
    courselistView.setOnClickListener(null);
    courselistView = null;
  }
}
