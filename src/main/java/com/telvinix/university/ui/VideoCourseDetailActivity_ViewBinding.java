/*
 * Attaches the views of a VideoCourseDetailActivity layout to the activity's fields, and sends
 * clicks on twenty of those views to the activity's handler methods. The constructor looks up each
 * view by resource id under a source view. It casts the view to the field's declared type and
 * stores it on the target. For each clickable view it also keeps the raw View in a private field
 * of this class, so unbind can detach the listener later. The target reference is the shared state
 * between the two methods: unbind clears it first and then uses it to refuse a second call.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;
import com.telvinix.university.bilibili.LandLayoutVideo;
import com.telvinix.university.view.CustomAppBarLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is non-null from construction until unbind, and unbind
   * uses its null value to detect a repeated call.
   */
  private VideoCourseDetailActivity target;

  /**
   * Each of these twenty fields holds the same View object that was cast into a target field and
   * given a click listener. They are kept here because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View layoutAudioImgSpeedView;
  private View layoutAudioPlayImgCoverView;
  private View loadingViewView;
  private View layoutPlayerTvCurrentView;
  private View layoutPlayerSeekbarView;
  private View layoutPlayerTvFinalView;
  private View seekviewView;
  private View layoutAudioImgBack15sView;
  private View layoutAudioImgLastView;
  private View layoutAudioImgPlayView;
  private View layoutAudioImgNextView;
  private View layoutAudioImgAhead15sView;
  private View layoutBtnControlBarView;
  private View audioPlayLayoutView;
  private View videoCourseDetailTablayoutView;
  private View videoCourseDetailGroupTakeQuestionView;
  private View buyView;
  private View homeworkBtnView;
  private View backbtnView;
  private View backbtn2View;

  /**
   * Convenience form for binding directly in an activity, taking the window's decor view as the
   * root.
   */
  @UiThread
  public VideoCourseDetailActivity_ViewBinding(VideoCourseDetailActivity target) {
    // The decor view covers the whole window, so every id is searched across the activity's full
    // view tree. This must run after setContentView, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root view under which every id is searched. target is final because each
   * anonymous listener below captures it and calls its handler later.
   */
  @UiThread
  public VideoCourseDetailActivity_ViewBinding(final VideoCourseDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable entry. In that order, the view is found once, cast into the target
    // field, remembered in this class's own field, and given a listener.
    View view;
    // Non-clickable fields use findRequiredViewAsType, which looks up and casts in one step. The
    // quoted text only names the field in the error raised when the id is absent or the view has a
    // different type.
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", CustomAppBarLayout.class);
    // For clickable entries the lookup and the cast are split, so the uncast View can be kept for
    // unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.layout_audio_img_speed, "field 'layoutAudioImgSpeed' and method 'onLayoutAudioImgSpeedClicked'");
    target.layoutAudioImgSpeed = Utils.castView(view, R.id.layout_audio_img_speed, "field 'layoutAudioImgSpeed'", TextView.class);
    layoutAudioImgSpeedView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap normally reaches the handler only once. doClick takes the place of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgSpeedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_play_img_cover, "field 'layoutAudioPlayImgCover' and method 'onLayoutAudioPlayImgCoverClicked'");
    target.layoutAudioPlayImgCover = Utils.castView(view, R.id.layout_audio_play_img_cover, "field 'layoutAudioPlayImgCover'", ImageView.class);
    layoutAudioPlayImgCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioPlayImgCoverClicked();
      }
    });
    // The id and the target field are both spelled LoadingView with a capital L, while this class
    // stores the view as loadingViewView.
    view = Utils.findRequiredView(source, R.id.LoadingView, "field 'LoadingView' and method 'onLoadingViewClicked'");
    target.LoadingView = Utils.castView(view, R.id.LoadingView, "field 'LoadingView'", LinearLayout.class);
    loadingViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_player_tv_current, "field 'layoutPlayerTvCurrent' and method 'onLayoutPlayerTvCurrentClicked'");
    target.layoutPlayerTvCurrent = Utils.castView(view, R.id.layout_player_tv_current, "field 'layoutPlayerTvCurrent'", TextView.class);
    layoutPlayerTvCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutPlayerTvCurrentClicked();
      }
    });
    // Only a click handler is attached to the seek bar here; this binding sets no drag or progress
    // listener on it.
    view = Utils.findRequiredView(source, R.id.layout_player_seekbar, "field 'layoutPlayerSeekbar' and method 'onLayoutPlayerSeekbarClicked'");
    target.layoutPlayerSeekbar = Utils.castView(view, R.id.layout_player_seekbar, "field 'layoutPlayerSeekbar'", SeekBar.class);
    layoutPlayerSeekbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutPlayerSeekbarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_player_tv_final, "field 'layoutPlayerTvFinal' and method 'onLayoutPlayerTvFinalClicked'");
    target.layoutPlayerTvFinal = Utils.castView(view, R.id.layout_player_tv_final, "field 'layoutPlayerTvFinal'", TextView.class);
    layoutPlayerTvFinalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutPlayerTvFinalClicked();
      }
    });
    // The seekview layout gets both a field and its own click handler, independent of the seek bar
    // above.
    view = Utils.findRequiredView(source, R.id.seekview, "field 'seekview' and method 'onSeekviewClicked'");
    target.seekview = Utils.castView(view, R.id.seekview, "field 'seekview'", LinearLayout.class);
    seekviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeekviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_back_15s, "field 'layoutAudioImgBack15s' and method 'onLayoutAudioImgBack15sClicked'");
    target.layoutAudioImgBack15s = Utils.castView(view, R.id.layout_audio_img_back_15s, "field 'layoutAudioImgBack15s'", ImageView.class);
    layoutAudioImgBack15sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgBack15sClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_last, "field 'layoutAudioImgLast' and method 'onLayoutAudioImgLastClicked'");
    target.layoutAudioImgLast = Utils.castView(view, R.id.layout_audio_img_last, "field 'layoutAudioImgLast'", ImageView.class);
    layoutAudioImgLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgLastClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_play, "field 'layoutAudioImgPlay' and method 'onLayoutAudioImgPlayClicked'");
    target.layoutAudioImgPlay = Utils.castView(view, R.id.layout_audio_img_play, "field 'layoutAudioImgPlay'", ImageView.class);
    layoutAudioImgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_next, "field 'layoutAudioImgNext' and method 'onLayoutAudioImgNextClicked'");
    target.layoutAudioImgNext = Utils.castView(view, R.id.layout_audio_img_next, "field 'layoutAudioImgNext'", ImageView.class);
    layoutAudioImgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_ahead_15s, "field 'layoutAudioImgAhead15s' and method 'onLayoutAudioImgAhead15sClicked'");
    target.layoutAudioImgAhead15s = Utils.castView(view, R.id.layout_audio_img_ahead_15s, "field 'layoutAudioImgAhead15s'", ImageView.class);
    layoutAudioImgAhead15sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAudioImgAhead15sClicked();
      }
    });
    // The control bar container is itself clickable, as well as the buttons inside it. A tap on
    // empty space in the bar goes to onLayoutBtnControlBarClicked.
    view = Utils.findRequiredView(source, R.id.layout_btn_control_bar, "field 'layoutBtnControlBar' and method 'onLayoutBtnControlBarClicked'");
    target.layoutBtnControlBar = Utils.castView(view, R.id.layout_btn_control_bar, "field 'layoutBtnControlBar'", LinearLayout.class);
    layoutBtnControlBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutBtnControlBarClicked();
      }
    });
    // The target field name differs from the id: audio_play_layout is stored in mAudioLayout, and
    // the copy kept here is audioPlayLayoutView. Renaming either one means updating the
    // constructor and unbind together.
    view = Utils.findRequiredView(source, R.id.audio_play_layout, "field 'mAudioLayout' and method 'onAudioPlayLayoutClicked'");
    target.mAudioLayout = Utils.castView(view, R.id.audio_play_layout, "field 'mAudioLayout'", RelativeLayout.class);
    audioPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioPlayLayoutClicked();
      }
    });
    // The click listener is set on the TabLayout view as a whole; tab selection is not wired up
    // here.
    view = Utils.findRequiredView(source, R.id.video_course_detail_tablayout, "field 'videoCourseDetailTablayout' and method 'onVideoCourseDetailTablayoutClicked'");
    target.videoCourseDetailTablayout = Utils.castView(view, R.id.video_course_detail_tablayout, "field 'videoCourseDetailTablayout'", TabLayout.class);
    videoCourseDetailTablayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCourseDetailTablayoutClicked();
      }
    });
    target.videoCourseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.video_course_detail_viewpager, "field 'videoCourseDetailViewpager'", ViewPager.class);
    // Kept as a plain View, so no cast is made and any view type under this id is accepted.
    target.videoCourseDetailDividerLine = Utils.findRequiredView(source, R.id.video_course_detail_divider_line, "field 'videoCourseDetailDividerLine'");
    view = Utils.findRequiredView(source, R.id.video_course_detail_group_take_question, "field 'videoCourseDetailGroupTakeQuestion' and method 'onVideoCourseDetailGroupTakeQuestionClicked'");
    target.videoCourseDetailGroupTakeQuestion = Utils.castView(view, R.id.video_course_detail_group_take_question, "field 'videoCourseDetailGroupTakeQuestion'", LinearLayout.class);
    videoCourseDetailGroupTakeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCourseDetailGroupTakeQuestionClicked();
      }
    });
    // The id detail_player is bound to the landLayoutVideo field, so the layout id and the field
    // name do not match.
    target.landLayoutVideo = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'landLayoutVideo'", LandLayoutVideo.class);
    target.videoCourseDetailVideoView = Utils.findRequiredViewAsType(source, R.id.video_course_detail_video_view, "field 'videoCourseDetailVideoView'", PLVideoTextureView.class);
    target.topbar2 = Utils.findRequiredViewAsType(source, R.id.topbar2, "field 'topbar2'", LinearLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", LinearLayout.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", ImageView.class);
    target.toolbarLeftTv2 = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv2, "field 'toolbarLeftTv2'", ImageView.class);
    // The view under course_edit_comment must be a MyEditext, or the cast check fails when the
    // activity binds.
    target.courseEditComment = Utils.findRequiredViewAsType(source, R.id.course_edit_comment, "field 'courseEditComment'", MyEditext.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.paidLayout = Utils.findRequiredViewAsType(source, R.id.paid_layout, "field 'paidLayout'", RelativeLayout.class);
    target.unpaidLayout = Utils.findRequiredViewAsType(source, R.id.unpaid_layout, "field 'unpaidLayout'", RelativeLayout.class);
    target.courseLook = Utils.findRequiredViewAsType(source, R.id.course_look, "field 'courseLook'", TextView.class);
    target.courseComment = Utils.findRequiredViewAsType(source, R.id.course_comment, "field 'courseComment'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.coverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'coverVideo'", ImageView.class);
    target.buynow = Utils.findRequiredViewAsType(source, R.id.buynow, "field 'buynow'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The buy container is clickable and its handler is onBuyClicked. The buynow text inside it is
    // bound above as a plain field with no listener of its own.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onBuyClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", RelativeLayout.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    // homework_btn goes to the mBtnHomework field, and its handler is named onHomeworkBtnClick
    // rather than following the Clicked pattern used elsewhere.
    view = Utils.findRequiredView(source, R.id.homework_btn, "field 'mBtnHomework' and method 'onHomeworkBtnClick'");
    target.mBtnHomework = Utils.castView(view, R.id.homework_btn, "field 'mBtnHomework'", AppCompatButton.class);
    homeworkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeworkBtnClick();
      }
    });
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // Both back buttons call the same handler, onViewClicked. Unlike the other handlers it
    // receives the clicked view, so the activity can tell backbtn from backbtn2.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", RelativeLayout.class);
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn2, "field 'backbtn2' and method 'onViewClicked'");
    target.backbtn2 = Utils.castView(view, R.id.backbtn2, "field 'backbtn2'", RelativeLayout.class);
    backbtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup; if any earlier required view is missing, construction stops before this
    // field is set.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  /**
   * May be called only once per binding. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail the guard above, and this
    // object no longer holds the activity.
    this.target = null;

    // Every target field set in the constructor is nulled here, so the activity drops its
    // references to the view tree. A field added to the constructor needs a matching line in this
    // list.
    target.coordinatorlayout = null;
    target.appbar = null;
    target.layoutAudioImgSpeed = null;
    target.layoutAudioPlayImgCover = null;
    target.LoadingView = null;
    target.layoutPlayerTvCurrent = null;
    target.layoutPlayerSeekbar = null;
    target.layoutPlayerTvFinal = null;
    target.seekview = null;
    target.layoutAudioImgBack15s = null;
    target.layoutAudioImgLast = null;
    target.layoutAudioImgPlay = null;
    target.layoutAudioImgNext = null;
    target.layoutAudioImgAhead15s = null;
    target.layoutBtnControlBar = null;
    target.mAudioLayout = null;
    target.videoCourseDetailTablayout = null;
    target.videoCourseDetailViewpager = null;
    target.videoCourseDetailDividerLine = null;
    target.videoCourseDetailGroupTakeQuestion = null;
    target.landLayoutVideo = null;
    target.videoCourseDetailVideoView = null;
    target.topbar2 = null;
    target.topbar = null;
    target.toolbarLeftTv = null;
    target.toolbarLeftTv2 = null;
    target.courseEditComment = null;
    target.layout = null;
    target.paidLayout = null;
    target.unpaidLayout = null;
    target.courseLook = null;
    target.courseComment = null;
    target.cover = null;
    target.coverVideo = null;
    target.buynow = null;
    target.webview = null;
    target.buy = null;
    target.mBtnHomework = null;
    target.courseName = null;
    target.tabs = null;
    target.backbtn = null;
    target.backbtn2 = null;
    target.progress = null;

    // Listeners are removed through the saved Views because the target's fields were already
    // nulled above. Each anonymous listener captures the target, so a listener left attached would
    // keep the activity reachable from its view.
    layoutAudioImgSpeedView.setOnClickListener(null);
    layoutAudioImgSpeedView = null;
    layoutAudioPlayImgCoverView.setOnClickListener(null);
    layoutAudioPlayImgCoverView = null;
    loadingViewView.setOnClickListener(null);
    loadingViewView = null;
    layoutPlayerTvCurrentView.setOnClickListener(null);
    layoutPlayerTvCurrentView = null;
    layoutPlayerSeekbarView.setOnClickListener(null);
    layoutPlayerSeekbarView = null;
    layoutPlayerTvFinalView.setOnClickListener(null);
    layoutPlayerTvFinalView = null;
    seekviewView.setOnClickListener(null);
    seekviewView = null;
    layoutAudioImgBack15sView.setOnClickListener(null);
    layoutAudioImgBack15sView = null;
    layoutAudioImgLastView.setOnClickListener(null);
    layoutAudioImgLastView = null;
    layoutAudioImgPlayView.setOnClickListener(null);
    layoutAudioImgPlayView = null;
    layoutAudioImgNextView.setOnClickListener(null);
    layoutAudioImgNextView = null;
    layoutAudioImgAhead15sView.setOnClickListener(null);
    layoutAudioImgAhead15sView = null;
    layoutBtnControlBarView.setOnClickListener(null);
    layoutBtnControlBarView = null;
    audioPlayLayoutView.setOnClickListener(null);
    audioPlayLayoutView = null;
    videoCourseDetailTablayoutView.setOnClickListener(null);
    videoCourseDetailTablayoutView = null;
    videoCourseDetailGroupTakeQuestionView.setOnClickListener(null);
    videoCourseDetailGroupTakeQuestionView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    homeworkBtnView.setOnClickListener(null);
    homeworkBtnView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    backbtn2View.setOnClickListener(null);
    backbtn2View = null;
  }
}
