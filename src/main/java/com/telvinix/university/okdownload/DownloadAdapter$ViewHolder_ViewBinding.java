/*
 * Connects a DownloadAdapter.ViewHolder to the views of its item layout and sends clicks to the
 * holder's methods. The constructor looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. The start, remove and restart views also get debounced
 * click listeners that call start(), remove() and restart() on the holder. Those three views are
 * kept in fields so unbind() can detach their listeners. unbind() clears every target field and
 * listener, and a second call throws IllegalStateException.
 */
package com.telvinix.university.okdownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private DownloadAdapter.ViewHolder target;

  /**
   * The start view, kept so unbind() can remove its click listener.
   */
  private View view2131297275;

  /**
   * The remove button, kept so unbind() can remove its click listener.
   */
  private View view2131297149;

  /**
   * The restart button, kept so unbind() can remove its click listener.
   */
  private View view2131297152;

  @UiThread
  public DownloadAdapter$ViewHolder_ViewBinding(final DownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.priority = Utils.findRequiredViewAsType(source, R.id.priority, "field 'priority'", TextView.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.netSpeed = Utils.findRequiredViewAsType(source, R.id.netSpeed, "field 'netSpeed'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
    // The lookup and the cast are separate steps because the raw View is needed again to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.start, "field 'download' and method 'start'");
    target.download = Utils.castView(view, R.id.start, "field 'download'", RelativeLayout.class);
    view2131297275 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not toggle start
    // and pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    target.startimg = Utils.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'remove'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", Button.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    view = Utils.findRequiredView(source, R.id.restart, "field 'restart' and method 'restart'");
    target.restart = Utils.castView(view, R.id.restart, "field 'restart'", Button.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
      }
    });
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.item_info, "field 'itemInfo'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind() lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.priority = null;
    target.downloadSize = null;
    target.netSpeed = null;
    target.tvProgress = null;
    target.pbProgress = null;
    target.download = null;
    target.startimg = null;
    target.remove = null;
    target.restart = null;
    target.order = null;
    target.itemInfo = null;
    target.layout = null;

    // Listeners are detached so the views no longer hold references to the holder after unbinding.
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
  }
}
