/*
 * Connects an SJCourseDetail screen to its layout and undoes that link later. The constructor
 * finds each required view by resource id, casts it to the type of its field and stores it on the
 * target. For views that take clicks, it also attaches a listener that calls the matching handler
 * method on the target. unbind later nulls every one of those target fields and removes every
 * attached listener. The constructor must run before unbind, both are annotated for the UI thread,
 * and unbind works only once per instance because it clears the stored target first.
 */
package com.telvinix.university.sijiao.ui;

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
import com.telvinix.university.ui.MyEditext;
import com.telvinix.university.view.CustomAppBarLayout;
import com.telvinix.university.view.SJDownloadView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class SJCourseDetail_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields get filled in, and doubles as the "still bound" flag: unbind
   * sets it to null, and a later unbind call sees null and throws.
   */
  private SJCourseDetail target;

  /**
   * Each of these private View fields keeps one clickable view, the same object stored on the
   * target, so that unbind can still remove its listener after it has nulled the target's fields.
   * There is one for each view that gets a click listener, 21 in all.
   */
  private View layoutAudioPlayImgCoverView;
  private View loadingView;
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
  private View layoutAudioImgSpeedView;
  private View buyView;
  private View homeworkBtnView;
  private View backbtnView;
  private View backbtn2View;
  private View downloadViewView;

  @UiThread
  public SJCourseDetail_ViewBinding(SJCourseDetail target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The screen must already have set its content view; otherwise the first required
    // lookup fails and throws an IllegalStateException that carries the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJCourseDetail_ViewBinding(final SJCourseDetail target, View source) {
    this.target = target;

    // Temporary that holds each clickable view between its lookup, its cast, being stored in a
    // private field and getting its listener; it is reassigned for each one.
    View view;
    // findRequiredViewAsType finds and casts in one call. It is used for views that need no click
    // handler; a missing id or a view of the wrong type throws, so binding stops at the first bad
    // view.
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", CustomAppBarLayout.class);
    // Clickable views are found untyped first, so the same View can be cast into the target's
    // field, kept in a private field and given a listener. The description names both the field
    // and the handler, so a lookup failure message points at both.
    view = Utils.findRequiredView(source, R.id.layout_audio_play_img_cover, "field 'layoutAudioPlayImgCover' and method 'onLayoutAudioPlayImgCoverClicked'");
    target.layoutAudioPlayImgCover = Utils.castView(view, R.id.layout_audio_play_img_cover, "field 'layoutAudioPlayImgCover'", ImageView.class);
    layoutAudioPlayImgCoverView = view;
    // The Butter Knife debouncing listener drops repeat clicks that arrive before the first one
    // has been handled, so a fast double tap runs the handler once. The anonymous class captures
    // the final target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioPlayImgCoverClicked();
      }
    });
    // The id and the target field are both spelled LoadingView with a capital L, while the private
    // field that holds the view is loadingView.
    view = Utils.findRequiredView(source, R.id.LoadingView, "field 'LoadingView' and method 'onLoadingViewClicked'");
    target.LoadingView = Utils.castView(view, R.id.LoadingView, "field 'LoadingView'", LinearLayout.class);
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoadingViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_player_tv_current, "field 'layoutPlayerTvCurrent' and method 'onLayoutPlayerTvCurrentClicked'");
    target.layoutPlayerTvCurrent = Utils.castView(view, R.id.layout_player_tv_current, "field 'layoutPlayerTvCurrent'", TextView.class);
    layoutPlayerTvCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutPlayerTvCurrentClicked();
      }
    });
    // Only a plain click on the seek bar is forwarded here; dragging the seek bar is not handled
    // by this binding.
    view = Utils.findRequiredView(source, R.id.layout_player_seekbar, "field 'layoutPlayerSeekbar' and method 'onLayoutPlayerSeekbarClicked'");
    target.layoutPlayerSeekbar = Utils.castView(view, R.id.layout_player_seekbar, "field 'layoutPlayerSeekbar'", SeekBar.class);
    layoutPlayerSeekbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutPlayerSeekbarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_player_tv_final, "field 'layoutPlayerTvFinal' and method 'onLayoutPlayerTvFinalClicked'");
    target.layoutPlayerTvFinal = Utils.castView(view, R.id.layout_player_tv_final, "field 'layoutPlayerTvFinal'", TextView.class);
    layoutPlayerTvFinalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutPlayerTvFinalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.seekview, "field 'seekview' and method 'onSeekviewClicked'");
    target.seekview = Utils.castView(view, R.id.seekview, "field 'seekview'", LinearLayout.class);
    seekviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSeekviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_back_15s, "field 'layoutAudioImgBack15s' and method 'onLayoutAudioImgBack15sClicked'");
    target.layoutAudioImgBack15s = Utils.castView(view, R.id.layout_audio_img_back_15s, "field 'layoutAudioImgBack15s'", ImageView.class);
    layoutAudioImgBack15sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgBack15sClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_last, "field 'layoutAudioImgLast' and method 'onLayoutAudioImgLastClicked'");
    target.layoutAudioImgLast = Utils.castView(view, R.id.layout_audio_img_last, "field 'layoutAudioImgLast'", ImageView.class);
    layoutAudioImgLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgLastClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_play, "field 'layoutAudioImgPlay' and method 'onLayoutAudioImgPlayClicked'");
    target.layoutAudioImgPlay = Utils.castView(view, R.id.layout_audio_img_play, "field 'layoutAudioImgPlay'", ImageView.class);
    layoutAudioImgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_next, "field 'layoutAudioImgNext' and method 'onLayoutAudioImgNextClicked'");
    target.layoutAudioImgNext = Utils.castView(view, R.id.layout_audio_img_next, "field 'layoutAudioImgNext'", ImageView.class);
    layoutAudioImgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_img_ahead_15s, "field 'layoutAudioImgAhead15s' and method 'onLayoutAudioImgAhead15sClicked'");
    target.layoutAudioImgAhead15s = Utils.castView(view, R.id.layout_audio_img_ahead_15s, "field 'layoutAudioImgAhead15s'", ImageView.class);
    layoutAudioImgAhead15sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgAhead15sClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn_control_bar, "field 'layoutBtnControlBar' and method 'onLayoutBtnControlBarClicked'");
    target.layoutBtnControlBar = Utils.castView(view, R.id.layout_btn_control_bar, "field 'layoutBtnControlBar'", LinearLayout.class);
    layoutBtnControlBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutBtnControlBarClicked();
      }
    });
    // The field mAudioLayout is bound to the audio_play_layout id, and its private field and
    // handler are named after the id rather than the field.
    view = Utils.findRequiredView(source, R.id.audio_play_layout, "field 'mAudioLayout' and method 'onAudioPlayLayoutClicked'");
    target.mAudioLayout = Utils.castView(view, R.id.audio_play_layout, "field 'mAudioLayout'", RelativeLayout.class);
    audioPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAudioPlayLayoutClicked();
      }
    });
    // A click on the tab layout as a whole goes to the handler; selecting a single tab is not
    // wired here.
    view = Utils.findRequiredView(source, R.id.video_course_detail_tablayout, "field 'videoCourseDetailTablayout' and method 'onVideoCourseDetailTablayoutClicked'");
    target.videoCourseDetailTablayout = Utils.castView(view, R.id.video_course_detail_tablayout, "field 'videoCourseDetailTablayout'", TabLayout.class);
    videoCourseDetailTablayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoCourseDetailTablayoutClicked();
      }
    });
    // The view pager and the divider line get no listener. The divider is stored as a plain View,
    // so it goes through findRequiredView with no cast.
    target.videoCourseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.video_course_detail_viewpager, "field 'videoCourseDetailViewpager'", ViewPager.class);
    target.videoCourseDetailDividerLine = Utils.findRequiredView(source, R.id.video_course_detail_divider_line, "field 'videoCourseDetailDividerLine'");
    view = Utils.findRequiredView(source, R.id.video_course_detail_group_take_question, "field 'videoCourseDetailGroupTakeQuestion' and method 'onVideoCourseDetailGroupTakeQuestionClicked'");
    target.videoCourseDetailGroupTakeQuestion = Utils.castView(view, R.id.video_course_detail_group_take_question, "field 'videoCourseDetailGroupTakeQuestion'", LinearLayout.class);
    videoCourseDetailGroupTakeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoCourseDetailGroupTakeQuestionClicked();
      }
    });
    // The detail_player id fills the landLayoutVideo field, and the video_course_detail_video_view
    // id fills a separate field of the player's texture-view type; both are required.
    target.landLayoutVideo = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'landLayoutVideo'", LandLayoutVideo.class);
    target.videoCourseDetailVideoView = Utils.findRequiredViewAsType(source, R.id.video_course_detail_video_view, "field 'videoCourseDetailVideoView'", PLVideoTextureView.class);
    target.topbar2 = Utils.findRequiredViewAsType(source, R.id.topbar2, "field 'topbar2'", LinearLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", LinearLayout.class);
    target.toolbarLeftTv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", ImageView.class);
    target.toolbarLeftTv2 = Utils.findRequiredViewAsType(source, R.id.toolbar_left_tv2, "field 'toolbarLeftTv2'", ImageView.class);
    target.courseEditComment = Utils.findRequiredViewAsType(source, R.id.course_edit_comment, "field 'courseEditComment'", MyEditext.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.paidLayout = Utils.findRequiredViewAsType(source, R.id.paid_layout, "field 'paidLayout'", RelativeLayout.class);
    target.unpaidLayout = Utils.findRequiredViewAsType(source, R.id.unpaid_layout, "field 'unpaidLayout'", RelativeLayout.class);
    target.courseLook = Utils.findRequiredViewAsType(source, R.id.course_look, "field 'courseLook'", TextView.class);
    // The field tvspeed is bound to the layout_audio_img_speed id and cast to TextView. Its
    // listener calls the speed handler.
    view = Utils.findRequiredView(source, R.id.layout_audio_img_speed, "field 'tvspeed' and method 'onLayoutAudioImgSpeedClicked'");
    target.tvspeed = Utils.castView(view, R.id.layout_audio_img_speed, "field 'tvspeed'", TextView.class);
    layoutAudioImgSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutAudioImgSpeedClicked();
      }
    });
    target.courseComment = Utils.findRequiredViewAsType(source, R.id.course_comment, "field 'courseComment'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.coverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'coverVideo'", ImageView.class);
    target.buynow = Utils.findRequiredViewAsType(source, R.id.buynow, "field 'buynow'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The buy view is a RelativeLayout that takes the click itself. The buynow text view above it
    // is bound separately and gets no listener.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onBuyClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", RelativeLayout.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyClicked();
      }
    });
    // mBtnHomework is cast to AppCompatButton, and its handler is onHomeworkBtnClick rather than
    // an on...Clicked name.
    view = Utils.findRequiredView(source, R.id.homework_btn, "field 'mBtnHomework' and method 'onHomeworkBtnClick'");
    target.mBtnHomework = Utils.castView(view, R.id.homework_btn, "field 'mBtnHomework'", AppCompatButton.class);
    homeworkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHomeworkBtnClick();
      }
    });
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // backbtn and backbtn2 share one handler. Unlike the other handlers, onViewClicked receives
    // the clicked view, so the target can tell which of the two was pressed, for example by its
    // id.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", RelativeLayout.class);
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn2, "field 'backbtn2' and method 'onViewClicked'");
    target.backbtn2 = Utils.castView(view, R.id.backbtn2, "field 'backbtn2'", RelativeLayout.class);
    backbtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The last binding. SJDownloadView is the type the cast checks for, and clicks go to
    // onDownloadViewClicked.
    view = Utils.findRequiredView(source, R.id.downloadView, "field 'downloadView' and method 'onDownloadViewClicked'");
    target.downloadView = Utils.castView(view, R.id.downloadView, "field 'downloadView'", SJDownloadView.class);
    downloadViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownloadViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the resets below still have a
    // reference after this.target becomes null.
    SJCourseDetail target = this.target;
    // A second unbind call, or any call after the first, fails here instead of running into null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else means that if a later step throws, this binding
    // still counts as cleared and cannot be unbound twice.
    this.target = null;

    // Nulls every view field the constructor set, the same 44 fields in the same order, so the
    // screen stops holding references to its views.
    target.coordinatorlayout = null;
    target.appbar = null;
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
    target.tvspeed = null;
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
    target.downloadView = null;

    // Detaches each listener, because each one captured the target and would otherwise keep it
    // reachable through its view. The private reference is then cleared as well. This needs the
    // private fields, since the target's fields were already nulled above.
    layoutAudioPlayImgCoverView.setOnClickListener(null);
    layoutAudioPlayImgCoverView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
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
    layoutAudioImgSpeedView.setOnClickListener(null);
    layoutAudioImgSpeedView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    homeworkBtnView.setOnClickListener(null);
    homeworkBtnView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    backbtn2View.setOnClickListener(null);
    backbtn2View = null;
    downloadViewView.setOnClickListener(null);
    downloadViewView = null;
  }
}
