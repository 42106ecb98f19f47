/*
 * Wires AudioBottomBar's annotated fields and click handlers to the views of its inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id through ButterKnife's
 * findRequired and cast helpers, which throw if a view is missing or has the wrong type. It
 * assigns each view into the target's package-visible fields and attaches debouncing click
 * listeners to the pause area, the close button and the bar, each calling the matching target
 * method. The target and the three clickable views are kept so that unbind can null every field
 * and remove every listener, and unbind may run only once.
 */
package com.telvinix.university.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class AudioBottomBar_ViewBinding implements Unbinder {
  private AudioBottomBar target;

  /**
   * Saved clickable views, one per listener, in the order rl_pause, close, playingbar, so that
   * unbind can clear their listeners.
   */
  private View view2131297162;

  private View view2131296483;

  private View view2131297096;

  /**
   * Uses the target itself as the root to search, which is what ButterKnife.bind(this) on a view
   * does.
   */
  @UiThread
  public AudioBottomBar_ViewBinding(AudioBottomBar target) {
    this(target, target);
  }

  @UiThread
  public AudioBottomBar_ViewBinding(final AudioBottomBar target, View source) {
    this.target = target;

    View view;
    target.audioImg = Utils.findRequiredViewAsType(source, R.id.audio_img, "field 'audioImg'", RoundedImageView.class);
    target.playingTxt = Utils.findRequiredViewAsType(source, R.id.playingTxt, "field 'playingTxt'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.noLive = Utils.findRequiredViewAsType(source, R.id.no_live, "field 'noLive'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.btnProgressbar = Utils.findRequiredViewAsType(source, R.id.btn_progressbar, "field 'btnProgressbar'", CircleProgressView2.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.rl_pause, "field 'rlPause' and method 'onRlPauseClicked'");
    target.rlPause = Utils.castView(view, R.id.rl_pause, "field 'rlPause'", RelativeLayout.class);
    view2131297162 = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable has run on the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", RelativeLayout.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.playingbar, "field 'playingbar' and method 'onPlayingbarClicked'");
    target.playingbar = Utils.castView(view, R.id.playingbar, "field 'playingbar'", RelativeLayout.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayingbarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBottomBar target = this.target;
    // target is cleared first, so a second call throws instead of nulling fields that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioImg = null;
    target.playingTxt = null;
    target.duration = null;
    target.noLive = null;
    target.progress = null;
    target.ivPause = null;
    target.btnProgressbar = null;
    target.rlPause = null;
    target.close = null;
    target.playingbar = null;

    // Listeners are removed through the saved views because the target's own fields were nulled
    // just above.
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
