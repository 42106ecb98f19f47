/*
 * Shows one course's detail screen and plays it as audio when courseType is 1 or as video when it
 * is 2. onCreate reads the intent extras and wires listeners. The course detail then comes from
 * the network, or from an intent bean when offline. setDetailView turns that detail into either
 * the paid layout, built through initView with a Q&A tab and a PPT tab, or the unpaid purchase
 * layout. Audio goes through the shared SijiaoAudioPlayUtils singleton, whose static PLAYING_*
 * fields, isSameCousrse flag and callbacks this screen both reads and feeds. Video uses a GSY
 * player built in setVideo. Progress is saved to DbManager and reported to the server on pause.
 * Payment and homework results arrive as EventBus events, and comment posting, replying, reporting
 * and deleting all reuse one bottom popup.
 */
package com.telvinix.university.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;
import com.telvinix.university.audioutils.AudioProgress;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CommentResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.bilibili.LandLayoutVideo;
import com.telvinix.university.bilibili.SampleListener;
import com.telvinix.university.event.CoursWorkEvent;
import com.telvinix.university.event.SendCommentResultEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.sijiao.bean.SjSpendBean;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.CoursePPTFragment;
import com.telvinix.university.ui.fragment.CourseQaragment;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.BottomPopupOption;
import com.telvinix.university.view.CustomAppBarLayout;
import com.telvinix.university.view.SJSpendDialog;
import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements four callbacks: the page listener records the visible tab, the touch listener hides
 * the keyboard when touches land outside the comment box, GetPlayInfo hands course data and
 * duration to the audio singleton, and PlayImageState lets that singleton switch the play icon and
 * loading spinner here.
 */
public class VideoCourseDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, SijiaoAudioPlayUtils.GetPlayInfo, SijiaoAudioPlayUtils.PlayImageState {


    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only this
     * value.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final String TAG = "VideoCourseDetailActivity";
    private ShareViewPagerAdapter mViewPagerAdapter;
    @BindView(R.id.backbtn)
    RelativeLayout backbtn;
    @BindView(R.id.appbar)
    public CustomAppBarLayout appbar;
    @BindView(R.id.backbtn2)
    RelativeLayout backbtn2;
    @BindView(R.id.course_look)
    TextView courseLook;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    public ImageView mCoverImg;
    @BindView(R.id.layout_audio_img_play)
    ImageView layoutAudioImgPlay;
    @BindView(R.id.layout_audio_img_next)
    ImageView layoutAudioImgNext;
    @BindView(R.id.layout_audio_img_last)
    ImageView layoutAudioImgLast;
    @BindView(R.id.audio_play_layout)
    RelativeLayout mAudioLayout;
    /**
     * Replaced in onCreate by the COURSE_DETAIL_ID extra, which falls back to 0, before any load,
     * seek or report uses it.
     */
    private int currentCourseId = 2;
    /**
     * Filled by initSpend with five speed entries and handed to the speed dialog each time it
     * opens.
     */
    private List<SjSpendBean> spendlist;
    /**
     * Built once at field initialisation and shared by the comment menu, the report-reason list
     * and the delete menu; each open replaces its item texts and click listener.
     */
    final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
    //模块一
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String[] mTitles;
    @BindView(R.id.tabs)
    TabLayout tabs;
    //视频
    @BindView(R.id.detail_player)
    LandLayoutVideo landLayoutVideo;
    @BindView(R.id.layout_player_seekbar)
    SeekBar layoutPlayerSeekbar;
    @BindView(R.id.layout_player_tv_current)
    TextView layoutPlayerTvCurrent;
    @BindView(R.id.layout_player_tv_final)
    TextView layoutPlayerTvFinal;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.homework_btn)
    AppCompatButton mBtnHomework;
    /**
     * Stays null until setVideo runs for a video course, which is why every use outside setVideo
     * is null-checked.
     */
    private OrientationUtils orientationUtils;
    // fragment
    private ArrayList<BaseFragment> mFragmentsList;
    public CourseDetailItem mData;//data
    /**
     * Updated by onPageSelected so setDetailView can address the fragment currently shown.
     */
    private int currentShowFragment = 0;
    String playUrl;
    @BindView(R.id.toolbar_left_tv2)
    ImageView toolbarLeftTv2;
    @BindView(R.id.toolbar_left_tv)
    ImageView toolbarLeftTv;
    @BindView(R.id.topbar)
    LinearLayout topbar;
    @BindView(R.id.topbar2)
    LinearLayout topbar2;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_comment)
    TextView courseComment;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.buynow)
    TextView buynow;
    @BindView(R.id.buy)
    RelativeLayout buy;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.course_edit_comment)
    MyEditext courseEditComment;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.LoadingView)
    LinearLayout LoadingView;
    @BindView(R.id.paid_layout)
    RelativeLayout paidLayout;
    @BindView(R.id.unpaid_layout)
    RelativeLayout unpaidLayout;
    @BindView(R.id.cover_video)
    ImageView coverVideo;
    /**
     * Kept so replies, deletions and new questions can reload its list through onLoadStart(null).
     */
    CourseQaragment courseQaragment;
    /**
     * Id of the comment last tapped in the Q&A list; report, delete and reply requests all send
     * this id.
     */
    int commentId;
    public DownloadChannelModel downloadChannelModel;


    @BindView(R.id.layout_audio_img_speed)
    TextView layoutAudioImgSpeed;
    @BindView(R.id.layout_audio_img_ahead_15s)
    ImageView layoutAudioImgAhead15s;

    @BindView(R.id.layout_audio_play_img_cover)
    ImageView layoutAudioPlayImgCover;
    @BindView(R.id.layout_audio_img_back_15s)
    ImageView layoutAudioImgBack15s;
    @BindView(R.id.layout_btn_control_bar)
    LinearLayout layoutBtnControlBar;
    @BindView(R.id.seekview)
    LinearLayout seekview;
    @BindView(R.id.video_course_detail_divider_line)
    View videoCourseDetailDividerLine;
    @BindView(R.id.video_course_detail_group_take_question)
    LinearLayout videoCourseDetailGroupTakeQuestion;
    @BindView(R.id.video_course_detail_tablayout)
    TabLayout videoCourseDetailTablayout;
    @BindView(R.id.video_course_detail_video_view)
    PLVideoTextureView videoCourseDetailVideoView;
    @BindView(R.id.video_course_detail_viewpager)
    ViewPager videoCourseDetailViewpager;
    private SJSpendDialog spendDialog;
    /**
     * isPause follows onPause and onResume; isPlay turns true once the video player reports
     * prepared.
     */
    private boolean isPause, isPlay;
    /**
     * Set after a seek-bar drag on the same course while audio plays.
     */
    boolean isSeek = false;
    boolean isSmall = false;

    /**
     * Registered with the audio singleton in onCreate and removed in onDestroy. Only onRunning and
     * onSeekComplete touch the UI; the other callbacks just log.
     */
    SijiaoAudioPlayUtils.IAudioPlayCallback audioPlayCallback = new SijiaoAudioPlayUtils.IAudioPlayCallback() {
        @Override
        public void onError(int errorCode, String msg) {
            MyLog.e(TAG, "onError() errorCode=" + errorCode + " errorMsg=" + msg);
        }

        @Override
        public void onRunning(PLMediaPlayer mp, int percent, long currentTime) {
            MyLog.e(TAG, "onRunning()" + percent);
            // Progress updates go to this screen's seek bar only while the singleton's current
            // audio is this course; percent is already in the bar's 0–100 range.
            if (SijiaoAudioPlayUtils.isSameCousrse) {
                layoutPlayerSeekbar.setProgress(percent);
                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(currentTime));
            }
        }

        @Override
        public void onComplete(long duration) {
            MyLog.e(TAG, "onComplete()" + duration);
        }

        @Override
        public void onPrepare(long duration) {
            MyLog.e(TAG, "onPrepare()" + duration);
        }

        @Override
        public void onSeekComplete() {
            MyLog.e(TAG, "onSeekComplete()");
            // Re-enables the bar that onStopTrackingTouch disabled while a same-course seek was in
            // flight.
            layoutPlayerSeekbar.setEnabled(true);
        }

        @Override
        public void onInfo(int what, int extra) {
            MyLog.e(TAG, "onInfo()");
        }
    };

    /**
     * Copies the course's name, URL, id, cover, intro and duration into the audio singleton's
     * static fields, then marks the playbar as shown and the source as not live. Duration arrives
     * in seconds and is stored in milliseconds, for example 300 s becomes 300000 ms. The URL comes
     * from getPlayUrl, so a finished local download is preferred.
     */
    private void savePlayInfo(@NonNull CourseDetailResult courseDetailResult) {
        MyLog.e(TAG, "savePlayInfo() :::" + courseDetailResult.toString());
        SijiaoAudioPlayUtils.PLAYING_TITLE = courseDetailResult.getDetailData().getName();
        SijiaoAudioPlayUtils.PLAYING_URL = getPlayUrl();
        SijiaoAudioPlayUtils.PLAYING_ID = courseDetailResult.getDetailData().getId();
        SijiaoAudioPlayUtils.PLAYING_IMG = courseDetailResult.getDetailData().getCover();
        SijiaoAudioPlayUtils.PLAYING_INTRO = courseDetailResult.getDetailData().getIntro();
        SijiaoAudioPlayUtils.PLAYING_DURATION = courseDetailResult.getDetailData().getDuration() * 1000L;
        SpManager.setisSJCourse(false);
        SijiaoAudioPlayUtils.isShowbar = true;
        SijiaoAudioPlayUtils.isLive = false;//save the info and set the isshowbar to true to show the playbar.
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e(TAG, "onCreate()");
        // The layout must be set before ButterKnife.bind, because bind resolves every @BindView
        // field against it.
        setContentView(R.layout.activity_video_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it the PaySucees and CoursWorkEvent
        // handlers would never run.
        EventBus.getDefault().register(this);
        SijiaoAudioPlayUtils.getInstance().setSavePlayInfo(this);
        SijiaoAudioPlayUtils.getInstance().setPlayImageState(this);
        // Closing the comment popup also clears and hides the comment box.
        bottomPopupOption.setDismissInterFace(new BottomPopupOption.dismissInterFace() {
            @Override
            public void dissmissPop() {
                HideEdit(layout.getWindowToken());
            }
        });
        coordinatorlayout.setOnTouchListener(this);
        // A touch on the app bar hides the comment keyboard, just like the coordinator layout does
        // through onTouch.
        appbar.setDispatchTouchListener(new CustomAppBarLayout.dispatchTouchListener() {
            @Override
            public void dispatchTouch(MotionEvent v) {
                HideEdit(layout.getWindowToken());
            }
        });

        currentCourseId = getIntent().getIntExtra("COURSE_DETAIL_ID", 0);
        // isSameCousrse is read only after the course id has been passed to the singleton here.
        SijiaoAudioPlayUtils.getInstance().initInCourseDetail(currentCourseId);

        SijiaoAudioPlayUtils.getInstance().setAudioPlayCallbackObservers(audioPlayCallback);
        if (SijiaoAudioPlayUtils.isSameCousrse) {
            // Converts the shared playing time to a 0–100 bar value, for example 90000 ms of
            // 300000 ms gives 30; a zero duration gives 0 instead of dividing by zero.
            layoutPlayerSeekbar.setProgress((int) (SijiaoAudioPlayUtils.PLAYING_DURATION != 0 ? SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME * 100 / SijiaoAudioPlayUtils.PLAYING_DURATION : 0));
            layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME));

        }

        // hasPay defaults to false and courseType to 1 (audio) when the caller leaves those extras
        // out.
        hasPay = getIntent().getBooleanExtra("haspay", false);
        courseType = getIntent().getIntExtra("COURSE_DETAIL_TYPE", 1);
        downloadChannelModel = (DownloadChannelModel) getIntent().getSerializableExtra("channel");
        setWebView(webview);
        MyLog.print(Build.VERSION.SDK_INT + "sdk");
        MyLog.print(courseType + "courseType");


        // Must run before any setDetailView call, because initView clears and fills
        // mFragmentsList.
        initData();
        // The collapsed top bar starts invisible; the offset listener below fades it in as the app
        // bar scrolls up.
        topbar.setAlpha(0);

        // Video courses use a different back icon sized to 20 dp; the new params are applied with
        // setLayoutParams.
        if (courseType == 2) {
            toolbarLeftTv2.setImageResource(R.drawable.icon_retrun_bg);
            toolbarLeftTv.setImageResource(R.drawable.icon_retrun_bg);

            ViewGroup.LayoutParams lp = toolbarLeftTv.getLayoutParams();
            lp.height = CommonUtils.dip2px(this, 20);
            lp.width = CommonUtils.dip2px(this, 20);


            ViewGroup.LayoutParams lp2 = toolbarLeftTv2.getLayoutParams();
            lp2.height = CommonUtils.dip2px(this, 20);
            lp2.width = CommonUtils.dip2px(this, 20);
            toolbarLeftTv.setLayoutParams(lp);
            toolbarLeftTv2.setLayoutParams(lp2);

        }

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll distance is divided by 356 dp for audio and 156 dp for video. For
                // example, at density 3 an audio offset of 534 px gives alpha 534/1068 = 0.5, so
                // both bars are half visible. Any other courseType leaves alpha at 0, so only
                // topbar2 is visible.
                float alpha = 0, alpha2 = 0;
                verticalOffset = Math.abs(verticalOffset);
                if (courseType == 1) {
                    alpha = (float) verticalOffset / CommonUtil.dip2px(VideoCourseDetailActivity.this, 356);
                } else if (courseType == 2) {
                    alpha = (float) verticalOffset / CommonUtil.dip2px(VideoCourseDetailActivity.this, 156);
                }
                alpha2 = 1 - alpha;
                topbar2.setAlpha(alpha2);
                topbar.setAlpha(alpha);

            }
        });


        // Attached before the detail exists, so the seek-bar listener checks courseDetailResult
        // for null before using it.
        setPlayAudio();
        checkSDCardPermission();
        setEdit();
        // Online, the detail is fetched. Offline, the intent's "bean" is marked successful and
        // shown as paid. Without a bean nothing is rendered.
        if (CommonUtils.isNetWorkConnected(this)) {
            loadCourseDetailData(currentCourseId);
        } else {
            courseDetailResult = (CourseDetailResult) getIntent().getSerializableExtra("bean");
            MyLog.print("ok1231");
            if (courseDetailResult != null) {
                MyLog.print("okkeyi");
                courseDetailResult.setSuccess(1);
                paidLayout.setVisibility(View.VISIBLE);
                unpaidLayout.setVisibility(View.GONE);
                setDetailView();

            }
        }

        initSpend();


    }


    /**
     * Builds the five playback speeds from 0.75x to 2.0x; each entry pairs the label put on the
     * speed button with the float passed to setSpeed.
     */
    private void initSpend() {

        spendlist = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SjSpendBean sjSpendBean = new SjSpendBean();
            if (i == 0) {
                sjSpendBean.spend = "0.75倍速";
                sjSpendBean.spendnum = 0.75f;
            } else if (i == 1) {
                sjSpendBean.spend = "正常倍速";
                sjSpendBean.spendnum = 1.0f;
            } else if (i == 2) {
                sjSpendBean.spend = "1.25倍速";
                sjSpendBean.spendnum = 1.25f;
            } else if (i == 3) {
                sjSpendBean.spend = "1.5倍速";
                sjSpendBean.spendnum = 1.5f;
            } else if (i == 4) {
                sjSpendBean.spend = "2倍速";
                sjSpendBean.spendnum = 2.0f;
            }
            spendlist.add(sjSpendBean);
        }
    }

    /**
     * "ok" reloads the detail so the fee minus paid check runs again; "clear" first forces hasPay
     * so the reload shows the paid layout whatever the amounts. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySucees paySucees) {
        MyLog.print("==========" + paySucees.getSucees());
        if (paySucees.getSucees().equals("ok")) {
            loadCourseDetailData(currentCourseId);

        } else if (paySucees.getSucees().equals("clear")) {
            hasPay = true;
            loadCourseDetailData(currentCourseId);

        }


    }

    /**
     * Hides the homework button as soon as a homework event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseWork(CoursWorkEvent event) {
        mBtnHomework.setVisibility(View.GONE);
    }

    /**
     * The comment box and the outer layout both route touches into onTouch: touching the box
     * switches to question mode, and touching the layout hides the keyboard.
     */
    private void setEdit() {

        courseEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        courseEditComment.setOnTouchListener(this);
        layout.setOnTouchListener(this);


    }

    /**
     * Need android.permission.WRITE_EXTERNAL_STORAGE
     */
    protected void checkSDCardPermission() {
        // Asks only while write access to external storage is not yet granted; the answer arrives
        // in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    IToast.showShortToast("权限被禁止，无法下载文件！");
                }
                return;
        }

    }

    /**
     * Rotates back to portrait first. If backFromWindowFull closes a fullscreen video window, that
     * consumes the press. Only otherwise does the activity's normal back handling run.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void setPlayAudio() {

        // The bar value i is a percentage and duration is in seconds, so i * duration * 10 is the
        // target in ms. For example, 40 on a 300 s course is 120000 ms.
        layoutPlayerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (courseDetailResult != null) {
                    if (courseDetailResult.getDetailData() != null) {
                        if (courseDetailResult.getDetailData().duration != 0) {
                            // The 15-second buttons set is15Seek, so the first progress change
                            // after them only clears the flag and keeps the offset they computed.
                            if (is15Seek) {
                                is15Seek = false;
                            } else {
                                // seekTime holds the distance from the shared playing time to the
                                // dragged position, so the 15-second buttons can keep stepping
                                // from there while nothing plays.
                                seekTime = i * courseDetailResult.getDetailData().duration * 10 - SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME;
                                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(i * courseDetailResult.getDetailData().duration * 10));

                            }

                        }
                    }
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // While audio plays, a drag clears the pending offset. For the same course it
                // seeks by percentage, shows the spinner and locks the bar until onSeekComplete.
                // Otherwise it seeks by an absolute time.
                if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
                    is15Seek = false;
                    seekTime = 0;
                    if (SijiaoAudioPlayUtils.isSameCousrse) {
                        SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                        SijiaoAudioPlayUtils.getInstance().setSeekProgress(seekBar.getProgress(), currentCourseId);
                        isSeek = true;
                        layoutPlayerSeekbar.setEnabled(false);
                    } else {
                        MyLog.print("duration=" + courseDetailResult.getDetailData().duration);
                        // duration * 1000 * progress / 100 gives ms, for example 300 * 1000 * 40 /
                        // 100 = 120000.
                        long newposition = courseDetailResult.getDetailData().duration * 1000 * seekBar.getProgress() / 100;
                        SijiaoAudioPlayUtils.getInstance().setSeekTime(newposition, currentCourseId);
                    }
                } else {
                    MyLog.print("duration=" + courseDetailResult.getDetailData().duration);
                    long newposition = courseDetailResult.getDetailData().duration * 1000 * seekBar.getProgress() / 100;
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(newposition, currentCourseId);

                }


            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Removes every listener this screen gave the audio singleton in onCreate, resets the
     * singleton's seek position, releases all GSY players and leaves EventBus, so none of them
     * call back into the finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.e(TAG, "onDestroy()");
        SijiaoAudioPlayUtils.getInstance().removeImageState(this);
        SijiaoAudioPlayUtils.getInstance().removeAudioPlayCallback(audioPlayCallback);
        SijiaoAudioPlayUtils.getInstance().setSavePlayInfo(null);
        SijiaoAudioPlayUtils.seekPostion = 0;
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * mData starts as an empty item and is replaced by the server detail in setDetailView; the
     * fragment list must exist before initView clears it.
     */
    private void initData() {
        mData = new CourseDetailItem();
        mFragmentsList = new ArrayList<>();
    }


    /**
     * The built-in title is filled but hidden, and the player's own back button is hidden too; the
     * page's own top bars provide navigation.
     */
    private void resolveNormalVideoUI() {
        //增加title
        landLayoutVideo.getTitleTextView().setVisibility(View.GONE);
        landLayoutVideo.getTitleTextView().setText(courseDetailResult.getDetailData().getName());
        landLayoutVideo.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Builds the inline video player: the cover as thumbnail, no automatic rotation, the URL from
     * getPlayUrl, and a start position restored from the progress DbManager saved for this course
     * id.
     */
    private void setVideo() {
        final ImageView imageView = new ImageView(this);
        Glide.with(getApplicationContext()).load(courseDetailResult.getDetailData().getCover()).asBitmap().into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        resolveNormalVideoUI();

        landLayoutVideo.getCurrentPositionWhenPlaying();

        //初始化不打开外部的旋转
        orientationUtils = new OrientationUtils(this, landLayoutVideo);
        orientationUtils.setEnable(false);


        GSYVideoBuilder gsyVideoBuilder = new GSYVideoBuilder();
        List<String> list = new ArrayList<>();
        list.add(courseDetailResult.getDetailData().getFile());
        MyLog.print(courseDetailResult.getDetailData().getFile());
        String videourl = getPlayUrl();
        MyLog.print("videourl---" + videourl);

        // Offline playback can only be a local file, so the mobile-network prompt is turned off.
        if (!CommonUtils.isNetWorkConnected(this)) {
            gsyVideoBuilder.setNeedShowWifiTip(false);

        }
        // A course without a saved row starts at 0.
        AudioProgress progress = DbManager.getInstance(this).getAUdioProgress(currentCourseId);
        long savedProgerss = 0;
        if (progress != null) {
            savedProgerss = progress.getProgress();
        }
        MyLog.e(TAG, "savedProgerss=" + savedProgerss);
        // setIsTouchWiget and setSeekOnStart are each called twice, and the later values are the
        // ones that take effect: no touch gestures inline and the savedProgerss start position.
        // onEnterFullscreen turns gestures on for fullscreen only.
        gsyVideoBuilder.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(50)
                .setUrl(videourl)
                .setCacheWithPlay(false)
                .setVideoTitle(courseDetailResult.getDetailData().getName())
                .setIsTouchWiget(false)
                .setSeekOnStart(DbManager.getInstance(this).getAUdioProgress(currentCourseId) == null ? 0 : DbManager.getInstance(this).getAUdioProgress(currentCourseId).getProgress())
                .setSeekOnStart(savedProgerss)//记住播放位置
                .setStandardVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Logs the first two callback arguments, so the player is expected to pass
                        // at least two objects here.
                        MyLog.e(TAG, "***** onPrepared **** " + objects[0]);
                        MyLog.e(TAG, "***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(false);
                        isPlay = true;

                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        if (isSmall) {
                            MyLog.print("hidesmall");
                            if (GSYVideoManager.instance().getMediaPlayer() != null) {
                                GSYVideoManager.instance().getMediaPlayer().pause();
                            }
                            if (orientationUtils != null) {
                                orientationUtils.releaseListener();
                            }
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        MyLog.e(TAG, "onClickStop()" + url);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Gestures are enabled only in fullscreen and turned back off in
                        // onQuitFullscreen.
                        landLayoutVideo.setIsTouchWiget(true);
                        MyLog.e(TAG, "***** onEnterFullscreen **** " + objects[0]);//title
                        MyLog.e(TAG, "***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        MyLog.e(TAG, "onAutoComplete()" + url);


                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    //从全屏退出
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        landLayoutVideo.setIsTouchWiget(false);
                        MyLog.e(TAG, "***** onQuitFullscreen **** " + objects[0]);//title
                        MyLog.e(TAG, "***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Returning from fullscreen also restores portrait orientation.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        MyLog.e(TAG, "onClickStartIcon()" + url);
                        // Starting the video pauses the shared audio player so both never play at
                        // once.
                        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
                            SijiaoAudioPlayUtils.getInstance().pause();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                }).build(landLayoutVideo);
        // Rotates to landscape and then opens the fullscreen window; the two true flags hide the
        // action bar and the status bar.
        landLayoutVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                landLayoutVideo.startWindowFullscreen(VideoCourseDetailActivity.this, true, true);

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        MyLog.e(TAG, "onPause()");
        isPause = true;
        if (courseDetailResult != null) {
            if (courseDetailResult.getDetailData() != null) {


                // Saves the video player's duration and position for this course. Any exception,
                // such as when no video player exists for an audio course, is swallowed so the
                // rest of onPause still runs.
                try {
                    DbManager.getInstance(this).saveProgress(currentCourseId, GSYVideoManager.instance().getMediaPlayer().getDuration(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition(), courseDetailResult.getDetailData().getName());
                } catch (Exception e) {

                }

                if (courseType == 2 && GSYVideoManager.instance().getMediaPlayer() != null) {
                    // The position is cast to int and then divided by 1000 with integer division,
                    // so 125400 ms is reported as 125 seconds.
                    reportCourse((int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000, currentCourseId);
                }


            }


        }
        if (courseType == 1) {
            // For audio, the position is reported only when the singleton is playing this course
            // and has a player.
            if (SijiaoAudioPlayUtils.isSameCousrse && SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                reportCourse((int) SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getCurrentPosition() / 1000, currentCourseId);


            }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.e(TAG, "onResume()");
        isPause = false;


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 1 selects the audio layout and 2 the video player; read from the COURSE_DETAIL_TYPE extra.
     */
    public int courseType;

    /**
     * Runs on every successful detail render, including reloads after a payment event. It switches
     * the audio or video layout, recreates the Q&A fragment and its comment menu, and rebuilds the
     * pager tabs.
     */
    private void initView() {

        if (1 == courseType) {
            //courseType=1
            mAudioLayout.setVisibility(View.VISIBLE);
            // mCoverImg is looked up only for audio courses; setDetailView loads the cover into it
            // only in that case.
            mCoverImg = (ImageView) findViewById(R.id.layout_audio_play_img_cover);
            landLayoutVideo.setVisibility(View.GONE);
        } else if (2 == courseType) {
            //courseType=2
            landLayoutVideo.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);
        }

        courseQaragment = CourseQaragment.newInstance(currentCourseId);
        courseQaragment.setCommentreply(new CourseQaragment.commentreply() {
            @Override
            public void commentClick(final int id, final String name, int type) {
                // Tapping a comment hides the keyboard and stores its id. If the popup is already
                // open, the tap only closes it.
                HideEdit(layout.getWindowToken());

                commentId = id;
                if (bottomPopupOption.isShowing()) {
                    bottomPopupOption.dismiss();
                } else {
                    // Type 1 offers reply and report, type 2 offers delete. The popup opens after
                    // either branch.
                    switch (type) {
                        case 1:
                            MyLog.print("okkkkkk1");
                            bottomPopupOption.setItemText("回复评论", "举报");
                            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    bottomPopupOption.dismiss();
                                    if (position == 0) {
                                        // Reply mode: the box hint names the author, and commitQA
                                        // then sends a reply to commentId.
                                        commentType = 1;
                                        courseEditComment.setHint("回复 " + name + ":");
                                        showEdit();
                                    } else {
                                        // Report mode: the same popup is refilled with reasons
                                        // from a string array, and the chosen entry's text is sent
                                        // as the report reason.
                                        commentType = 2;
                                        bottomPopupOption.dismiss();
                                        final String[] reportStrs = getResources().getStringArray(R.array.report_options_array);
                                        final List<String> details = new ArrayList<String>();
                                        bottomPopupOption.setItemText("选择举报类型");
                                        bottomPopupOption.setItemText(reportStrs);
                                        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                // Reports only while the mode is still 2, so a
                                                // reason list click after another mode was chosen
                                                // sends nothing.
                                                if (commentType == 2) {
                                                    LyApiHelper.getInstance().report(commentId, reportStrs[position], new retrofit2.Callback<BaseResult>() {
                                                        @Override
                                                        public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                                                            BaseResult commentSucess = response.body();
                                                            if (commentSucess != null && commentSucess.isSuccess()) {
                                                                IToast.showShortToast("举报成功");

                                                            }

                                                        }

                                                        @Override
                                                        public void onFailure(Call<BaseResult> call, Throwable t) {

                                                        }
                                                    });
                                                }

                                            }
                                        });
                                        bottomPopupOption.showPopupWindow();


                                    }
                                }
                            });
                            break;
                        case 2:
                            MyLog.print("okkkkkk2");
                            bottomPopupOption.setItemText("删除评论");
                            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    MyLog.print("positoin" + position);
                                    bottomPopupOption.dismiss();
                                    if (position == 0) {
                                        MyLog.print("select1");
                                        deleteComment();
                                    }

                                }
                            });
                            break;
                        default:
                            break;
                    }
                    bottomPopupOption.showPopupWindow();
                }

            }
        });
        // Cleared first because initView can run more than once, which would otherwise add
        // duplicate tabs.
        mFragmentsList.clear();
        mFragmentsList.add(courseQaragment);
        mFragmentsList.add(CoursePPTFragment.newInstance(courseDetailResult.getDetailData().getPptHtml()));


        // The adapter indexes these titles by page position, so the array needs at least as many
        // entries as there are fragments.
        mTitles = getResources().getStringArray(R.array.text_video_play_tab_actions);
        mViewPager = (ViewPager) findViewById(R.id.video_course_detail_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.video_course_detail_tablayout);
        mViewPagerAdapter = new ShareViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragmentsList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 keeps both pages alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Removing before adding keeps a single registration when initView runs again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Two tab layouts are bound to the same pager, so both show the same tabs and selection.
        mTabLayout.setupWithViewPager(mViewPager);
        tabs.setupWithViewPager(mViewPager);

        // Opens on the PPT page, index 1, rather than the Q&A page.
        setSelectTab(1);
        // mShowHomeworkBtn is computed in setDetailView before initView is called.
        mBtnHomework.setVisibility(mShowHomeworkBtn ? View.VISIBLE : View.GONE);

    }

    private void setSelectTab(int position) {
        mViewPager.setCurrentItem(position);

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Deletes the stored commentId. Success reloads the Q&A list and clears the box, a server
     * failure shows its error message, and a network failure does nothing.
     */
    private void deleteComment() {
        LyApiHelper.getInstance().commentdel(commentId, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    courseQaragment.onLoadStart(null);
                    HideEdit(layout.getWindowToken());

                } else if (result != null) {
                    IToast.showShortToast("" + result.getErrorMsg());

                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stores the index that setDetailView later uses to pick a fragment.
     */
    @Override
    public void onPageSelected(int position) {
        currentShowFragment = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.layout_audio_img_speed)
    public void onLayoutAudioImgSpeedClicked() {
        showSpendDialog();
    }

    @OnClick(R.id.layout_audio_play_img_cover)
    public void onLayoutAudioPlayImgCoverClicked() {
    }

    /**
     * Creates the dialog on first use, not cancellable by back or outside taps, then shows it. Its
     * window is made full width at the bottom only after show, and the list and click listener are
     * reset on every open.
     */
    private void showSpendDialog() {

        if (spendDialog == null) {
            spendDialog = new SJSpendDialog(this);
            spendDialog.setCancelable(false);
            spendDialog.setCanceledOnTouchOutside(false);
            spendDialog.show();
        } else {
            spendDialog.show();

        }
        Window window = spendDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //dialog宽度铺满屏幕
        window.setAttributes(lp);
        spendDialog.setList(spendlist);
        spendDialog.setDialogItemClick(new SJSpendDialog.dialogItemClick() {
            @Override
            public void dialogitemclick(String tv, float num) {
                // Speed changes only while audio plays, and the label follows the new speed.
                // Otherwise a toast asks to start playback. The dialog closes either way.
                if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {

                    SijiaoAudioPlayUtils.getInstance().setSpeed(num);
                    layoutAudioImgSpeed.setText(tv);
                }
                else {
                    IToast.showShortToast("请先开始播放哦~");
                }
                spendDialog.cancel();
            }
        });

    }

    /**
     * Opens payment for this course; success comes back as a PaySucees event, which reloads the
     * detail.
     */
    @OnClick(R.id.buy)
    public void onBuyClicked() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("id", currentCourseId);
        intent.putExtra("name", "" + courseDetailResult.getDetailData().getName());
        startActivity(intent);
    }

    @OnClick(R.id.LoadingView)
    public void onLoadingViewClicked() {
        MyLog.e(TAG, "onLoadingViewClicked()");
    }

    @OnClick(R.id.layout_player_tv_current)
    public void onLayoutPlayerTvCurrentClicked() {
        MyLog.e(TAG, "onLayoutPlayerTvCurrentClicked()");

    }


    @OnClick(R.id.layout_player_seekbar)
    public void onLayoutPlayerSeekbarClicked() {
        MyLog.e(TAG, "onLayoutPlayerSeekbarClicked()");
    }

    @OnClick(R.id.layout_player_tv_final)
    public void onLayoutPlayerTvFinalClicked() {

    }

    @OnClick(R.id.seekview)
    public void onSeekviewClicked() {

    }

    /**
     * True from a 15-second button press until the next seek-bar progress change clears it.
     */
    boolean is15Seek;

    /**
     * While playing, it moves 15 s back from the shared playing time. It does nothing at time 0 or
     * while the player state string is BUFFERING, and it shows the spinner before seeking.
     */
    @OnClick(R.id.layout_audio_img_back_15s)
    public void onLayoutAudioImgBack15sClicked() {
        is15Seek = true;
        MyLog.print("isPlaying" + SijiaoAudioPlayUtils.getInstance().isPlaying());
        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
            if (SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME == 0) {
                return;
            } else {
                if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                    MyLog.print("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState());
                    if (("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState()).equals("BUFFERING")) {
                        return;
                    }
                }
                SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME - 15000, currentCourseId);

            }


        } else {

            if (courseDetailResult != null) {
                // Nothing is playing, so the step is added to the pending offset instead of asking
                // the player for a position. If the target would fall below 0, the offset is set
                // to reach 0 and the seek goes to the start.
                seekTime = seekTime - 15000;
                if (SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime < 0) {
                    seekTime = -SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME;
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(0, currentCourseId);
                } else {
                    // For example, at 60000 ms with seekTime -15000 on a 300 s course, the bar
                    // goes to 45000 * 100 / 300000 = 15 and the player is asked for 45000 ms.
                    layoutPlayerSeekbar.setProgress((int) ((SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime) * 100 / (courseDetailResult.getDetailData().duration * 1000)));
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
                }

                // The time label always shows the shared playing time plus the pending offset,
                // including the clamped value of 0.
                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime));

            }

        }
    }

    @OnClick(R.id.layout_audio_img_last)
    public void onLayoutAudioImgLastClicked() {
    }

    /**
     * On mobile data without consent already stored, it asks first. Otherwise it clears is15Seek
     * and starts this course's audio.
     */
    @OnClick(R.id.layout_audio_img_play)
    public void onLayoutAudioImgPlayClicked() {
        if ("TYPE_MOBILE".equals(SpManager.getNetState()) && !SpManager.is4GPlayEnable()) {
            show4GPlayAlert();
        } else {
            is15Seek = false;
            SijiaoAudioPlayUtils.getInstance().playAudioInCourseDetail(getApplicationContext(), currentCourseId);
        }
    }

    /**
     * Kept so dismissAlert can close the dialog after either button.
     */
    AlertDialogFragment is4GPlayEnable;

    /**
     * OK plays over mobile data and remembers consent. NO remembers the refusal and plays only if
     * the saved network state is already Wi-Fi.
     */
    private void show4GPlayAlert() {
        is4GPlayEnable = new AlertDialogFragment.Builder()
                .setResId(R.layout.common_dialog)
                .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                    @Override
                    public void onShow(View parent, View view) {
                        super.onShow(parent, view);
                        switch (view.getId()) {
                            case R.id.dialog_btn_ok:
                                setText(view, "流量播放");
                                break;
                            case R.id.dialog_btn_cancel:
                                setText(view, "使用wifi时播放");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBtnClickOK(View v) {
                        super.onBtnClickOK(v);
                        is15Seek = false;
                        SijiaoAudioPlayUtils.getInstance().playAudioInCourseDetail(getApplicationContext(), currentCourseId);
                        SpManager.enable4GPlay(true);
                        dismissAlert();
                    }

                    @Override
                    public void onBtnClickNO(View v) {
                        super.onBtnClickNO(v);
                        SpManager.enable4GPlay(false);
                        dismissAlert();
                        if ("TYPE_WIFI".equals(SpManager.getNetState())) {
                            is15Seek = false;
                            SijiaoAudioPlayUtils.getInstance().playAudioInCourseDetail(getApplicationContext(), currentCourseId);
                        }
                    }

                    @Override
                    public void onMessageSet(View tv) {
                        super.onMessageSet(tv);
                        setText(tv, "播放将产生流量，是否继续？");
                    }
                })
                .build();
        is4GPlayEnable.show(getSupportFragmentManager(), TAG);
    }

    private void dismissAlert() {
        if (is4GPlayEnable != null && is4GPlayEnable.isVisible()) {
            is4GPlayEnable.dismissAllowingStateLoss();
        }
    }

    /**
     * The spinner takes the play icon's place; invisibleProgress swaps them back only if the
     * spinner is showing.
     */
    private void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
        layoutAudioImgPlay.setVisibility(View.GONE);
    }

    /**
     * Looks up a download task keyed by the course id as a string. With no task, or a task that
     * has not finished, it plays the m3u8 address, or the file address if m3u8 is empty. A
     * finished task whose file still exists plays the local path. A finished task whose file is
     * gone is removed and the file address is used.
     */
    private String getPlayUrl() {
        //对于没有下载任务的处理
        DownloadTask task = OkDownloadUtils.getinstance().getTaskByTag("" + courseDetailResult.getDetailData().getId());
        String s;
        if (task == null) {
            s = TextUtils.isEmpty(courseDetailResult.getDetailData().getM3u8()) ? courseDetailResult.getDetailData().getFile() : courseDetailResult.getDetailData().getM3u8();
        } else if (task.progress.status == Progress.FINISH) {
            File file = new File(task.progress.filePath);
            if (file.exists()) {
                s = task.progress.filePath;
            } else {
                OkDownload.getInstance().removeTask("" + courseDetailResult.getDetailData().getId());
                s = courseDetailResult.getDetailData().getFile();
            }
        } else {
            s = TextUtils.isEmpty(courseDetailResult.getDetailData().getM3u8()) ? courseDetailResult.getDetailData().getFile() : courseDetailResult.getDetailData().getM3u8();
        }
        return s;
    }

    @OnClick(R.id.layout_audio_img_next)
    public void onLayoutAudioImgNextClicked() {
    }

    /**
     * Pending offset in ms from the shared playing time, built up by the 15-second buttons while
     * nothing plays and set by seek-bar drags.
     */
    long seekTime = 0;

    /**
     * While playing, it moves 15 s forward unless the time already equals the duration or the
     * player is buffering. While stopped, it adds to the pending offset and caps the target at the
     * course length.
     */
    @OnClick(R.id.layout_audio_img_ahead_15s)
    public void onLayoutAudioImgAhead15sClicked() {
        is15Seek = true;
        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
            if (SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME == SijiaoAudioPlayUtils.PLAYING_DURATION) {
                return;
            } else {
                if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                    MyLog.print("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState());
                    if (("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState()).equals("BUFFERING")) {
                        return;
                    }
                }
                SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + 15000, currentCourseId);

            }


        } else {

            if (courseDetailResult != null) {
                MyLog.print("PLAYING_CUTTENTTIME" + SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME);
                MyLog.print("2222PLAYING_CUTTENTTIME" + SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME);
                seekTime = seekTime + 15000;
                // For example, on a 300 s course at 290000 ms with no offset, the step gives
                // 305000, which is over 300000, so seekTime becomes 10000 and the seek goes to
                // 300000.
                if (SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime > courseDetailResult.getDetailData().duration * 1000) {
                    seekTime = courseDetailResult.getDetailData().duration * 1000 - SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME;
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
                } else {
                    // Below the cap the bar gets the target as a percentage of the course length,
                    // the same formula the back button uses.
                    layoutPlayerSeekbar.setProgress((int) ((SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime) * 100 / (courseDetailResult.getDetailData().duration * 1000)));
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
                }

            }

            layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime));

        }
    }

    @OnClick(R.id.layout_btn_control_bar)
    public void onLayoutBtnControlBarClicked() {
    }

    @OnClick(R.id.audio_play_layout)
    public void onAudioPlayLayoutClicked() {
    }

    @OnClick(R.id.video_course_detail_tablayout)
    public void onVideoCourseDetailTablayoutClicked() {
    }

    @OnClick(R.id.video_course_detail_group_take_question)
    public void onVideoCourseDetailGroupTakeQuestionClicked() {
    }


    /**
     * Both back buttons, one in each top bar, close the screen.
     */
    @OnClick({R.id.backbtn, R.id.backbtn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.backbtn2:
                finish();
                break;
        }
    }

    @OnClick(R.id.homework_btn)
    public void onHomeworkBtnClick() {
        // Opens the homework editor with the task id from the loaded detail; nothing happens
        // before the detail loads.
        if (courseDetailResult != null) {
            Intent intent = new Intent(this, CourseTaskEditActivity.class);
            intent.putExtra("course_task_id", courseDetailResult.getDetailData().getmTaskId());
            startActivity(intent);
        }
    }


    /**
     * Shows the homework button only for task status 1 or 3; a missing task hides it.
     */
    private boolean handleHomeworkBtnState(CourseTaskDetail taskDetail) {
        if (taskDetail == null) return false;
        return taskDetail.getStatus() == 1 || taskDetail.getStatus() == 3;
    }

    /**
     * Pages come straight from the shared fragment list, so the page count follows mFragmentsList
     * and each title is taken from the array at the same position.
     */
    private class ShareViewPagerAdapter extends FragmentStatePagerAdapter {

        private String[] mTitles;
        private List<BaseFragment> mFragments;

        public ShareViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
            super(fm);
            mTitles = titles;
            mFragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Null until the network response arrives or the offline intent bean is read; most click
     * handlers and the seek code dereference it.
     */
    public CourseDetailResult courseDetailResult;

    /**
     * The outer layout gives up focus so the comment box can take it, and the keyboard is toggled
     * open for it.
     */
    void showEdit() {

        courseEditComment.setFocusable(true);
        layout.setFocusable(false);
        courseEditComment.setFocusableInTouchMode(true);
        //在得到焦点的时候，一般光标也在的，那我们就显示出来我们的软键盘
        courseEditComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Resets the box to question mode with an empty text and moves focus to the outer layout, then
     * hides the keyboard using the given window token.
     */
    private void HideEdit(IBinder windowToken) {
        courseEditComment.setHint("提问：");
        courseEditComment.setText("");

        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(windowToken, 0); //强制隐藏键盘
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touching the comment box selects question mode (commentType 0). Both branches return
        // false, so the touch still reaches the view.
        if (v.getId() == R.id.course_edit_comment) {
            commentType = 0;
            return false;
        } else {
            HideEdit(layout.getWindowToken());
            return false;
        }
    }

    /**
     * Called by the audio singleton; the play icon's selected state is changed only for this
     * course's audio.
     */
    @Override
    public void updatePlayingState(boolean isplaying) {
        if (SijiaoAudioPlayUtils.isSameCousrse) {
            layoutAudioImgPlay.setSelected(isplaying);
        }

        MyLog.print("setPlaying" + isplaying);
    }

    /**
     * Called by the audio singleton to show or hide the spinner, again only when the playing audio
     * is this course.
     */
    @Override
    public void updateProgressState(boolean showloading) {
        if (SijiaoAudioPlayUtils.getInstance().isSameCousrse) {
            if (showloading) {
                showProgressBar();
                MyLog.print("showProgressBar");
            } else {
                invisibleProgress();
                MyLog.print("invisibleProgress");
            }
        }

    }

    private void invisibleProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            layoutAudioImgPlay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Lets the audio singleton ask this screen to copy the current course into its static fields.
     */
    @Override
    public void saveInfo() {
        savePlayInfo(courseDetailResult);
    }

    /**
     * Returns the course length in seconds, not milliseconds.
     */
    @Override
    public long getDuration() {
        return courseDetailResult.getDetailData().duration;
    }


    /**
     * Mode 0 posts a new question and mode 1 replies to commentId. The box is cleared right away,
     * before any response, even in a mode that sends nothing. Empty text only shows a toast.
     */
    public void commitQA(View view) {
        String content = courseEditComment.getEditableText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (commentType == 0) {
                sendComment(content, currentCourseId);
            } else if (commentType == 1) {
                LyApiHelper.getInstance().commentreply(commentId, content, new retrofit2.Callback<CommentSucess>() {
                    @Override
                    public void onResponse(Call<CommentSucess> call, Response<CommentSucess> response) {
                        CommentSucess commentSucess = response.body();
                        if (commentSucess != null && commentSucess.isSuccess()) {
                            courseQaragment.onLoadStart(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<CommentSucess> call, Throwable t) {
                        IToast.showShortToast("回复失败");
                    }
                });

            }
            courseEditComment.setText("");
        } else {
            IToast.showShortToast("评论内容不能为空");


        }


    }

    /**
     * 0 means a new question, 1 a reply and 2 a report; set by onTouch and by the comment popup.
     */
    int commentType = 0;

    /**
     * Sends the played position in seconds for this course; the response body is read but not
     * used.
     */
    private void reportCourse(int second, int resource_id) {
        System.out.println(second + "-----------jjjj____  " + resource_id);
        LyApiHelper.getInstance().reportCourseDetail(second, resource_id, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();

            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());

            }
        });

    }

    /**
     * A successful response writes the course length into the total-time label. Unless hasPay is
     * already set, it computes the amount left to pay as fee minus paid. Zero means paid, for
     * example 99.0 minus 99.0. Otherwise the unpaid layout shows the detail HTML, view and comment
     * counts, the cover, and the remaining price, for example 99.0 minus 20.0 shows 79.0.
     */
    private void loadCourseDetailData(int currentCourseId) {
        LyApiHelper.getInstance().getCourseDetail(currentCourseId, new retrofit2.Callback<CourseDetailResult>() {
            @Override
            public void onResponse(Call<CourseDetailResult> call, Response<CourseDetailResult> response) {

                courseDetailResult = response.body();
                if (null != courseDetailResult && courseDetailResult.isSuccess()) {

                    layoutPlayerTvFinal.setText(CommonUtils.generateTime(courseDetailResult.getDetailData().duration * 1000));
                    if (!hasPay) {
                        payNum = ArithUtil.sub(courseDetailResult.getDetailData().getFee(), courseDetailResult.getDetailData().getPaid());
                        if (payNum == 0) {
                            hasPay = true;
                            paidLayout.setVisibility(View.VISIBLE);
                            unpaidLayout.setVisibility(View.GONE);
                            setDetailView();

                        } else {
                            paidLayout.setVisibility(View.GONE);
                            unpaidLayout.setVisibility(View.VISIBLE);
                            cover.setVisibility(View.GONE);
                            // The detail HTML goes through getNewContent first so its images fit
                            // the page width; a null base URL loads it without a page address.
                            webview.loadDataWithBaseURL(null, getNewContent(courseDetailResult.getDetailData().getDetail()), "text/html", "UTF-8", null);
                            courseName.setText(courseDetailResult.getDetailData().getName());
                            courseLook.setText("" + courseDetailResult.getDetailData().getView_num());
                            courseComment.setText("" + courseDetailResult.getDetailData().getComment_num());
                            buynow.setText("立即购买（¥" + payNum + "）");
                            coverVideo.setVisibility(View.GONE);
                            cover.setVisibility(View.VISIBLE);
                            Glide.with(getApplicationContext()).load(courseDetailResult.getDetailData().getCover()).into(cover);
                        }
                    } else {
                        paidLayout.setVisibility(View.VISIBLE);
                        unpaidLayout.setVisibility(View.GONE);
                        setDetailView();
                    }
                } else {
                    // An empty body or a failed result shows the error toast and closes the
                    // screen. A network failure in onFailure shows a toast.
                    IToast.showErrorToast(courseDetailResult);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CourseDetailResult> call, Throwable t) {
                IToast.showShortToast("加载失败");
            }
        });

    }


    double payNum;
    boolean hasPay = false;

    /**
     * Turns JavaScript off, allows pinch zoom without on-screen buttons, and on Lollipop and later
     * allows mixed content to load.
     */
    private void setWebView(WebView webview) {
        //禁用javascript
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置WebViewclient
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合Content
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


    }

    /**
     * Parses the HTML with jsoup, sets every img to width 100% and height auto, and returns the
     * whole document re-serialised.
     */
    private String getNewContent(@NonNull String htmltext) {

        Document doc = Jsoup.parse(htmltext);

        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {

            element.attr("width", "100%").attr("height", "auto");

        }

        return doc.toString();

    }


    /**
     * Renders only a successful result that has detail data; anything else is just logged. The
     * homework flag is set before initView because initView reads it.
     */
    private void setDetailView() {
        if (courseDetailResult != null && courseDetailResult.isSuccess()) {
            mData = courseDetailResult.getDetailData();
            if (mData != null) {
                String coverStr = mData.getCover();
                mShowHomeworkBtn = handleHomeworkBtnState(mData.getmTaskInfo());
                initView();
                MyLog.print("=======================SijiaoAudioPlayUtils.isSameCousrse"+SijiaoAudioPlayUtils.isSameCousrse);
                List<CourseDetailItem> courseList = new ArrayList<>();
                courseList.add(mData);
                MyLog.print(mData.getCover() + "detailData");
                // courseList holds just the one detail item, so a fragment receives data only if
                // that list grows past one entry.
                if (courseList.size() > 1) {
                    // set data to pager view
                    mFragmentsList.get(currentShowFragment).loadData(courseList);
                }

                // Audio courses show the speed button and cover and record the file address. The
                // seek bar starts from the saved progress as a percentage, for example 45000 of
                // 180000 ms gives 25.
                if (1 == courseType) {
                    //1
                    layoutAudioImgSpeed.setVisibility(View.VISIBLE);
                    // ui view set
                    Glide.with(getApplicationContext()).load(coverStr).asBitmap().into(mCoverImg);
                    playUrl = courseDetailResult.getDetailData().getFile();
                    // For the same course, the singleton is asked for its playing state, and the
                    // saved progress is used only when it has no player yet.
                    if (SijiaoAudioPlayUtils.isSameCousrse) {
                        MyLog.print("????" + SijiaoAudioPlayUtils.isSameCousrse);
                        SijiaoAudioPlayUtils.getInstance().getPlayingState();
                        if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer == null) {
                            AudioProgress audioProgress = DbManager.getInstance(this).getAUdioProgress(currentCourseId);
                            if (audioProgress != null) {
                                MyLog.print("seek1");
                                layoutPlayerSeekbar.setProgress((int) (audioProgress.getDuration() != 0 ? audioProgress.getProgress() * 100 / audioProgress.getDuration() : 0));
                            }
                        }

                    } else {
                        MyLog.print("seek2");

                        AudioProgress audioProgress = DbManager.getInstance(this).getAUdioProgress(currentCourseId);
                        if (audioProgress != null) {

                            layoutPlayerSeekbar.setProgress((int) (audioProgress.getDuration() != 0 ? audioProgress.getProgress() * 100 / audioProgress.getDuration() : 0));
                        }


                    }

                } else if (2 == courseType) {
                    //2
                    setVideo();
                }

                MyLog.print("courseDetailResult success ::: " + courseDetailResult.toString());
            } else {
                MyLog.print("courseDetailResult failed  :: " + courseDetailResult.toString());

            }

        } else {
            MyLog.print("courseDetailResult failed  :: " + courseDetailResult.toString());
        }
    }

    boolean mShowHomeworkBtn = false;

    /**
     * Each overload writes the extra keys that onCreate reads: the id and type, plus optionally
     * the offline bean, the paid flag, intent flags, or a download channel.
     */
    public static void startActivity(Context context, int courseId, int courseType) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int courseId, int courseType, CourseDetailResult courseDetailResult) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("bean", courseDetailResult);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int courseId, int courseType, boolean hasPay) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("haspay", hasPay);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int courseId, int courseType, boolean hasPay, int intentflag) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("haspay", hasPay);
        intent.setFlags(intentflag);
        context.startActivity(intent);
    }

    /**
     * Opening from a download channel always marks the course as paid.
     */
    public static void startActivity(Context context, int courseId, int courseType, DownloadChannelModel downloadChannelModel) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("channel", downloadChannelModel);
        intent.putExtra("haspay", true);
        context.startActivity(intent);
    }

    /**
     * 为课程详情评价
     *
     * @param comment  评价内容
     * @param couserId 课程Id
     */

    private void sendComment(final String comment, int couserId) {
        // A successful post reloads the Q&A list and shows a success toast. A network failure
        // shows a toast and posts a SendCommentResultEvent(false); a failed server result does
        // neither.
        LyApiHelper.getInstance().commentToCourse(comment, couserId, new retrofit2.Callback<CommentResult>() {

            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                CommentResult result = response.body();
                if (result != null && result.isSuccess()) {
                    CourseQAListview newComment = new CourseQAListview();
                    newComment.setId(result.getCommentID());
                    newComment.setContent(comment);
                    newComment.setAvatar(SpManager.getSavedAvatar());
                    newComment.setName(SpManager.getSavedName());

                    courseQaragment.onLoadStart(null);
                    IToast.showShortToast("提问成功");
                }
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());
                IToast.showShortToast("提问失败");
                EventBus.getDefault().post(new SendCommentResultEvent(false));
            }
        });
    }


}
