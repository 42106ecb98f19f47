/*
 * Connects the activity's annotated fields and click handlers to the layout: it looks up the six
 * ImageViews, stores them in the target's fields and gives every button except the speed button a
 * debounced click listener. The next and last buttons both call cutAudio, and both 15-second
 * buttons call skip; each receives the clicked view so the method can branch on its id. unbind
 * reverses this, clearing the target's fields and removing each stored listener, and may be called
 * only once.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class PLAudioPlayerActivity_ViewBinding implements Unbinder {
  private PLAudioPlayerActivity target;

  /**
   * The view fields hold the clicked views only so that unbind can remove their listeners.
   */
  private View view2131296790;

  private View view2131296789;

  private View view2131296788;

  private View view2131296786;

  private View view2131296787;

  @UiThread
  public PLAudioPlayerActivity_ViewBinding(PLAudioPlayerActivity target) {
    // Searches the window's decor view, so it works only after the activity has called
    // setContentView, as its onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PLAudioPlayerActivity_ViewBinding(final PLAudioPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView requires the id to be present in the layout, and castView requires that
    // view to be an ImageView.
    view = Utils.findRequiredView(source, R.id.layout_audio_img_play, "field 'mImgPlay' and method 'play'");
    target.mImgPlay = Utils.castView(view, R.id.layout_audio_img_play, "field 'mImgPlay'", ImageView.class);
    view2131296790 = view;
    // DebouncingOnClickListener passes the click to doClick, which casts the clicked view and
    // calls play with it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.play((ImageView) Utils.castParam(clickedView, "doClick", 0, "play", 0));
      }
    });
    // The speed button is looked up and stored, but no click listener is attached to it.
    target.mImgSpeed = Utils.findRequiredViewAsType(source, R.id.layout_audio_img_speed, "field 'mImgSpeed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_audio_img_next, "field 'mImgNext' and method 'cutAudio'");
    target.mImgNext = Utils.castView(view, R.id.layout_audio_img_next, "field 'mImgNext'", ImageView.class);
    view2131296789 = view;
    // The next and last buttons call the same cutAudio, which tells them apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cutAudio((ImageView) Utils.castParam(clickedView, "doClick", 0, "cutAudio", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_last, "field 'mImgFront' and method 'cutAudio'");
    target.mImgFront = Utils.castView(view, R.id.layout_audio_img_last, "field 'mImgFront'", ImageView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cutAudio((ImageView) Utils.castParam(clickedView, "doClick", 0, "cutAudio", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_ahead_15s, "field 'mImgUp15' and method 'skip'");
    target.mImgUp15 = Utils.castView(view, R.id.layout_audio_img_ahead_15s, "field 'mImgUp15'", ImageView.class);
    view2131296786 = view;
    // The forward and back buttons share skip in the same way, which branches on the back button's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skip((ImageView) Utils.castParam(clickedView, "doClick", 0, "skip", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_back_15s, "field 'mImgBack15' and method 'skip'");
    target.mImgBack15 = Utils.castView(view, R.id.layout_audio_img_back_15s, "field 'mImgBack15'", ImageView.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skip((ImageView) Utils.castParam(clickedView, "doClick", 0, "skip", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PLAudioPlayerActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPlay = null;
    target.mImgSpeed = null;
    target.mImgNext = null;
    target.mImgFront = null;
    target.mImgUp15 = null;
    target.mImgBack15 = null;

    // Removing the listeners drops the anonymous instances that refer to the target, and the
    // stored views are then cleared.
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
