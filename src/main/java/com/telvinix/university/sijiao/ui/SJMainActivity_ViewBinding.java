/*
 * Looks up the main screen's views by id and writes them into the activity's fields, attaching
 * debounced click listeners to the two image buttons. Both listeners call the same
 * target.onViewClicked, so that method has to branch on the clicked view. The clickable views are
 * also held here, so unbind can clear the activity's fields and then detach the listeners through
 * these references.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.AudioBottomBar;

public class SJMainActivity_ViewBinding implements Unbinder {
  private SJMainActivity target;

  /**
   * Kept separately from target.myrights because unbind nulls that field before removing this
   * view's listener.
   */
  private View myrightsView;

  private View courselistView;

  @UiThread
  public SJMainActivity_ViewBinding(SJMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMainActivity_ViewBinding(final SJMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.myrights, "field 'myrights' and method 'onViewClicked'");
    target.myrights = Utils.castView(view, R.id.myrights, "field 'myrights'", ImageView.class);
    myrightsView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courselist, "field 'courselist' and method 'onViewClicked'");
    target.courselist = Utils.castView(view, R.id.courselist, "field 'courselist'", ImageView.class);
    courselistView = view;
    // Same target method as the myrights listener; the activity tells the two buttons apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dobleQuit = Utils.findRequiredViewAsType(source, R.id.doble_quit, "field 'dobleQuit'", RelativeLayout.class);
    target.noroom = Utils.findRequiredViewAsType(source, R.id.noroom, "field 'noroom'", TextView.class);
    target.mBottomPlayerBar = Utils.findRequiredViewAsType(source, R.id.customAudioPlayerBar, "field 'mBottomPlayerBar'", AudioBottomBar.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout, "field 'viewGroup'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMainActivity target = this.target;
    // Nulling the target right after this check makes a repeated unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myrights = null;
    target.courselist = null;
    target.dobleQuit = null;
    target.noroom = null;
    target.mBottomPlayerBar = null;
    target.viewGroup = null;
    target.rlHead = null;
    target.icHead = null;
    target.imgBg = null;

    // These views are held here, not in the activity, so their listeners can still be removed
    // after the target fields above are cleared.
    myrightsView.setOnClickListener(null);
    myrightsView = null;
    courselistView.setOnClickListener(null);
    courselistView = null;
  }
}
