/*
 * Shows one course either as an audio player (courseType 1) or as a video player (courseType 2),
 * with a text tab, a PPT tab, a download button, a question box and a way to pay. onCreate binds
 * the views and registers with the shared SijiaoAudioPlayUtils player. It then loads the detail
 * from the network or, when offline, takes it from the "bean" extra. Both paths fill
 * courseDetailResult and call setDetailView, which builds the tabs and then sets up the audio
 * controls or the video player. The audio controls and the player share state through static
 * fields of SijiaoAudioPlayUtils and through the callbacks registered here, which onDestroy
 * removes.
 */
package com.telvinix.university.sijiao.ui;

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
import android.util.Log;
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
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CommentResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.bilibili.LandLayoutVideo;
import com.telvinix.university.bilibili.SampleListener;
import com.telvinix.university.event.SendCommentResultEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.sijiao.bean.CourseDetailBean;
import com.telvinix.university.sijiao.bean.SjSpendBean;
import com.telvinix.university.sijiao.ui.fragment.SJCourseDetailFragment;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.ClassRoomActivity;
import com.telvinix.university.ui.MyEditext;
import com.telvinix.university.ui.PayActivity;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.CoursePPTFragment;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.DialogHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.BottomPopupOption;
import com.telvinix.university.view.CustomAppBarLayout;
import com.telvinix.university.view.SJDownloadView;
import com.telvinix.university.view.SJSpendDialog;
import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays four roles. It listens to the tab pager's pages, and it listens to touches so it can hide
 * the keyboard. It also implements two SijiaoAudioPlayUtils interfaces: through one the shared
 * player asks for this course's data, and through the other it pushes its play and loading state
 * back.
 */
public class SJCourseDetail extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, SijiaoAudioPlayUtils.GetPlayInfo, SijiaoAudioPlayUtils.PlayImageState {
    public static final String TAG = "SJCourseDetail";
    /**
     * Read from the "COURSE_DETAIL_TYPE" extra, with 1 as the default. 1 shows the audio layout
     * and 2 shows the video player. The value also picks how far the header scrolls before the top
     * bars finish fading.
     */
    public int courseType;
    public DownloadChannelModel downloadChannelModel;
    @BindView(R.id.detail_player)
    LandLayoutVideo landLayoutVideo;
    @BindView(R.id.toolbar_left_tv2)
    ImageView toolbarLeftTv2;
    @BindView(R.id.toolbar_left_tv)
    ImageView toolbarLeftTv;
    /**
     * Raw network response. The download button needs it, so a download click does something only
     * after a successful network load, not on the offline path.
     */
    CourseDetailBean bean;
    /**
     * Built from bean or taken from the "bean" extra. The buy, seek, play-url and video methods
     * read getDetailData() from it directly, so it must be set, with detail data, before they run.
     */
    public  CourseDetailResult courseDetailResult;
    @BindView(R.id.appbar)
    public   CustomAppBarLayout appbar;
    @BindView(R.id.buy)
    RelativeLayout buy;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.unpaid_layout)
    RelativeLayout unpaidLayout;
    @BindView(R.id.homework_btn)
    AppCompatButton mBtnHomework;
    @BindView(R.id.paid_layout)
    RelativeLayout paidLayout;
    @BindView(R.id.layout_audio_img_back_15s)
    ImageView layoutAudioImgBack15s;
    @BindView(R.id.layout_audio_img_last)
    ImageView layoutAudioImgLast;
    @BindView(R.id.layout_audio_img_play)
    ImageView layoutAudioImgPlay;
    @BindView(R.id.layout_audio_img_next)
    ImageView layoutAudioImgNext;
    @BindView(R.id.layout_audio_img_speed)
    TextView tvspeed;
    @BindView(R.id.layout_audio_img_ahead_15s)
    ImageView layoutAudioImgAhead15s;
    @BindView(R.id.layout_btn_control_bar)
    LinearLayout layoutBtnControlBar;
    @BindView(R.id.layout_player_tv_current)
    TextView layoutPlayerTvCurrent;
    @BindView(R.id.layout_player_seekbar)
    SeekBar layoutPlayerSeekbar;
    @BindView(R.id.layout_player_tv_final)
    TextView layoutPlayerTvFinal;
    @BindView(R.id.seekview)
    LinearLayout seekview;
    @BindView(R.id.audio_play_layout)
    RelativeLayout mAudioLayout;
    @BindView(R.id.layout_audio_play_img_cover)
    ImageView layoutAudioPlayImgCover;
    @BindView(R.id.course_look)
    TextView courseLook;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_comment)
    TextView courseComment;
    @BindView(R.id.video_course_detail_divider_line)
    View videoCourseDetailDividerLine;
    @BindView(R.id.video_course_detail_tablayout)
    TabLayout videoCourseDetailTablayout;
    @BindView(R.id.video_course_detail_group_take_question)
    LinearLayout videoCourseDetailGroupTakeQuestion;
    @BindView(R.id.video_course_detail_viewpager)
    ViewPager videoCourseDetailViewpager;
    @BindView(R.id.video_course_detail_video_view)
    PLVideoTextureView videoCourseDetailVideoView;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.course_edit_comment)
    MyEditext courseEditComment;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.topbar2)
    LinearLayout topbar2;
    @BindView(R.id.topbar)
    LinearLayout topbar;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.backbtn2)
    RelativeLayout backbtn2;
    @BindView(R.id.backbtn)
    RelativeLayout backbtn;
    @BindView(R.id.downloadView)
    SJDownloadView downloadView;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.LoadingView)
    LinearLayout LoadingView;
    @BindView(R.id.buynow)
    TextView buynow;
    @BindView(R.id.cover_video)
    ImageView coverVideo;
    /**
     * Audio cover view, looked up in initView for type-1 courses only.
     */
    public ImageView mCoverImg;
    public CourseDetailItem mData;
    /**
     * Intro fragment, created anew on each call to initView.
     */
    SJCourseDetailFragment courseQaragment;
    private TabLayout mTabLayout;
    private String[] mTitles;
    private ViewPager mViewPager;
    private ArrayList<BaseFragment> mFragmentsList;
    private ShareViewPagerAdapter mViewPagerAdapter;
    /**
     * Replaced in onCreate by the "COURSE_DETAIL_ID" extra, or 0 when that extra is missing. It
     * keys the shared player, the progress saved in DbManager, the payment screen and the reload
     * after payment.
     */
    private int currentCourseId = 2;
    /**
     * Index of the selected tab. onPageSelected updates it and setDetailView reads it.
     */
    private int currentShowFragment = 0;
    boolean mShowHomeworkBtn;
    /**
     * Set to true once a dragged seek on this course is handed to the player.
     */
    boolean isSeek = false;
    /**
     * The 15-second buttons set this before they move the bar themselves, so the bar listener
     * skips one recompute of seekTime. It is cleared there, on a drag, or when play starts.
     */
    boolean is15Seek;
    /**
     * Offset in milliseconds from SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME, built up by seeks made
     * while audio is stopped. The 15-second buttons add or subtract 15000 and clamp it, so the
     * target stays between 0 and the duration.
     */
    long seekTime=0;
    boolean isSmall=false;
    String playUrl;
    /**
     * Player callbacks, registered in onCreate and removed in onDestroy.
     */
    SijiaoAudioPlayUtils.IAudioPlayCallback audioPlayCallback = new SijiaoAudioPlayUtils.IAudioPlayCallback() {

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onComplete(long playMode) {

        }

        @Override
        public void onPrepare(long duration) {
            LogUtil.e("onPrepare");
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onSeekComplete() {
            // onStopTrackingTouch disables the bar while a seek runs on this course. Turning it
            // back on here keeps a second drag from being sent before the first one finishes.
            layoutPlayerSeekbar.setEnabled(true);
        }

        @Override
        public void onRunning(PLMediaPlayer mp, int percent, long currentTime) {
            Log.v("GJ", "" + percent);
            // percent uses the same 0..100 scale as the bar. Updates are skipped while the player
            // holds another course, so this screen does not show that course's position.
            if (SijiaoAudioPlayUtils.isSameCousrse) {
                layoutPlayerSeekbar.setProgress(percent);
                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(currentTime));
            }
        }

    };
    /**
     * Bottom pop-up. Closing it also clears the question box and hides the keyboard.
     */
    final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
    /**
     * A new one is created on each network load. Its tag is "sj_" plus the course id, the same tag
     * getPlayUrl looks up.
     */
    DownloadListenerImpl downloadListener;
    private OrientationUtils orientationUtils;

    @OnClick({R.id.backbtn, R.id.backbtn2})
    public void onViewClicked(View view) {
        // Each back button, one in each header bar, just closes the screen.
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.backbtn2:
                finish();
                break;
        }
    }

    private boolean isstartplay = false;
    private boolean ispay = false;
    /**
     * True after a click paused a waiting or loading task, and false after any other click.
     */
    boolean downloadisPause = false;
    /**
     * Passes download events on to downloadView. The tag given to super names the task this
     * listener follows.
     */
    public class DownloadListenerImpl extends DownloadListener {

        public DownloadListenerImpl(Object tag) {
            super(tag);

        }

        @Override
        public void onStart(Progress progress) {
            downloadView.setDownloadState(progress.status);
            LogUtil.e(progress.status+"onStart");

        }

        @Override
        public void onProgress(Progress progress) {
            LogUtil.e(progress.fraction+"progreess");
            // fraction runs from 0 to 1 and the view takes a percent, so 0.42 becomes 42.
            downloadView.refreshProgress(progress.fraction * 100);
            LogUtil.e(progress.status+"onProgress");

        }

        @Override
        public void onError(Progress progress) {
            downloadView.setDownloadState(progress.status);
            LogUtil.e(progress.status+"onError");

        }

        @Override
        public void onFinish(File file, Progress progress) {
            downloadView.setDownloadState(progress.status);
            LogUtil.e(progress.status+"onFinish");

        }

        @Override
        public void onRemove(Progress progress) {
            LogUtil.e(progress.status+"onRemove");
            // After the task is removed, the view shows the not-downloaded state instead of the
            // task's last status.
            downloadView.setDownloadState(Progress.NONE);
        }

        /**
         * Click handling by task status. A task not started, paused or failed starts. A waiting or
         * loading one pauses and resets the view. A finished one asks before removing the task
         * together with its file.
         */
        public void downloadClick(DownloadTask task) {
            switch (task.progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                    task.start();
                    downloadisPause = false;
                    break;
                case Progress.WAITING:
                case Progress.LOADING:
                    task.pause();
                    downloadView.setDownloadState(Progress.NONE);
                    downloadisPause = true;
                    break;
                case Progress.FINISH:
                    DialogHelper.getInstance().setDeleteDownloadedCourseDialog(SJCourseDetail.this, "确定要删除已下载的课程吗?");
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override
                        public void onClick(View v) {
                            task.remove(true);
                        }
                    });
                    DialogHelper.getInstance().showDialog();
                    downloadisPause = false;
                    break;
            }
        }

    }
    /**
     * Copies this course into the shared player's static fields, storing the duration in
     * milliseconds: 600 s becomes 600000. The player reaches it through saveInfo.
     */
    private void savePlayInfo(CourseDetailResult courseDetailResult) {
        if (null != courseDetailResult) {
            SijiaoAudioPlayUtils.PLAYING_TITLE = courseDetailResult.getDetailData().getName();
            SijiaoAudioPlayUtils.PLAYING_URL =getPlayUrl();
            SijiaoAudioPlayUtils.PLAYING_ID = courseDetailResult.getDetailData().getId();
            SijiaoAudioPlayUtils.PLAYING_DURATION = courseDetailResult.getDetailData().getDuration()*1000L;
            SijiaoAudioPlayUtils.PLAYING_IMG = courseDetailResult.getDetailData().getCover();
            SijiaoAudioPlayUtils.PLAYING_INTRO =courseDetailResult.getDetailData().getIntro();
        }
        // These flags are set even when courseDetailResult is null. They mark the player as
        // holding a course of this kind, not a live one, and turn on its bar.
        SpManager.setisSJCourse(true);
        LogUtil.e(SijiaoAudioPlayUtils.PLAYING_IMG);
        SijiaoAudioPlayUtils.isShowbar = true;
        SijiaoAudioPlayUtils.isLive = false;
        SijiaoAudioPlayUtils.isSJ = true;

    }
    /**
     * Set from the "haspay" extra, and set to true by a "clear" payment event.
     */
    boolean hasPay=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjcourse_detail);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the question box stays
        // in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // onDestroy undoes each of these three registrations with the shared player.
        SijiaoAudioPlayUtils.getInstance().setAudioPlayCallbackObservers(audioPlayCallback);
        SijiaoAudioPlayUtils.getInstance().setSavePlayInfo(this);
        SijiaoAudioPlayUtils.getInstance().setPlayImageState(this);
        // Every use of a bound view below depends on this bind.
        ButterKnife.bind(this);
        // Registered here for PaySucees events and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bottomPopupOption.setDismissInterFace(new BottomPopupOption.dismissInterFace() {
            @Override
            public void dissmissPop() {
                HideEdit(layout.getWindowToken());
            }
        });
        // A touch on the page, or any touch the app bar dispatches, resets the question box and
        // hides the keyboard.
        coordinatorlayout.setOnTouchListener(this);
        appbar.setDispatchTouchListener(new CustomAppBarLayout.dispatchTouchListener() {
            @Override
            public void dispatchTouch(MotionEvent v) {

                HideEdit(layout.getWindowToken());
            }
        });
        // The id is passed to initInCourseDetail before isSameCousrse is read. That flag tells
        // whether the shared player holds this course, and the bar is restored only in that case.
        currentCourseId = getIntent().getIntExtra("COURSE_DETAIL_ID", 0);
        SijiaoAudioPlayUtils.getInstance().initInCourseDetail(currentCourseId);
        if (SijiaoAudioPlayUtils.isSameCousrse) {
            // Restores the bar as a percent of the stored duration, both values in milliseconds:
            // 150000 of 600000 gives 25. A zero duration would divide by zero, so the bar is set
            // to 0 instead.
            if(SijiaoAudioPlayUtils.PLAYING_DURATION!=0) {
                layoutPlayerSeekbar.setProgress((int) (SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME * 100 / SijiaoAudioPlayUtils.PLAYING_DURATION));
            }else{
                layoutPlayerSeekbar.setProgress(0);
            }
                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME));
        }
        hasPay=getIntent().getBooleanExtra("haspay",false);
        // When the extra is missing, the default of 1 selects the audio layout.
        courseType = getIntent().getIntExtra("COURSE_DETAIL_TYPE", 1);
        downloadChannelModel= (DownloadChannelModel) getIntent().getSerializableExtra("channel");

        setWebView(webview);
        LogUtil.e(Build.VERSION.SDK_INT+"sdk");
        LogUtil.e(courseType+"courseType");
        // Must run before setDetailView, because initView clears and refills the fragment list
        // created here.
        initData();
        // The collapsed bar starts hidden, and the offset listener below fades it in.
        topbar.setAlpha(0f);
        // Video courses get a 20dp back icon in both header bars.
        if(courseType==2){
            toolbarLeftTv2.setImageResource(R.drawable.icon_retrun_bg);
            toolbarLeftTv.setImageResource(R.drawable.icon_retrun_bg);
            ViewGroup.LayoutParams layoutParams=    toolbarLeftTv.getLayoutParams();
            layoutParams.height= CommonUtils.dip2px(this,20);
            layoutParams.width= CommonUtils.dip2px(this,20);
            ViewGroup.LayoutParams layoutParams2=    toolbarLeftTv2.getLayoutParams();
            layoutParams2.height= CommonUtils.dip2px(this,20);
            layoutParams2.width= CommonUtils.dip2px(this,20);
            toolbarLeftTv.setLayoutParams(layoutParams);
            toolbarLeftTv2.setLayoutParams(layoutParams2);

        }
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Cross-fades the two bars. The fraction is the scroll distance divided by 380dp
                // for audio or 180dp for video, so after 190dp on an audio course both bars sit at
                // 0.5 alpha. For any other type the fraction stays 0, so topbar stays hidden.
                float percentage = 0f;
                int abVerticalOffset = Math.abs(verticalOffset);
                if(courseType==1){
                percentage =  ((float) abVerticalOffset /CommonUtil.dip2px(SJCourseDetail.this, 380));
                }else if(courseType==2){
                    percentage =  ((float) abVerticalOffset /CommonUtil.dip2px(SJCourseDetail.this, 180));
                }
                float alpha2=1 - percentage;
                topbar2.setAlpha(alpha2);
                topbar.setAlpha(percentage);

            }
        });
        // Only attaches the bar listener. The listener reads courseDetailResult when an event
        // arrives, so attaching it before the data loads is fine.
        setPlayAudio();
        checkSDCardPermission();
        setEdit();
        // Without a network connection, the detail passed in the "bean" extra is shown instead.
        // setSuccess(1) lets setDetailView accept it. If the extra is absent, no detail is shown.
        if (CommonUtils.isNetWorkConnected(this)) {
            loadCourseDetailData(currentCourseId);
        } else {
            courseDetailResult = (CourseDetailResult) getIntent().getSerializableExtra("bean");
           LogUtil.e("ok1231");
            if (courseDetailResult != null ) {
                LogUtil.e("okkeyi");
                courseDetailResult.setSuccess(1);
                paidLayout.setVisibility(View.VISIBLE);
                unpaidLayout.setVisibility(View.GONE);
                setDetailView();
            }
        }
        // Builds the list that showSpendDialog displays.
        initSpend();
    }

    /**
     * Five choices in dialog order: 0.75, 1, 1.25, 1.5 and 2. Each label is paired with the rate
     * that setSpeed receives.
     */
    private void initSpend() {
        spendlist=new ArrayList<>();
        for (int i=0;i<5;i++){
            SjSpendBean sjSpendBean=new SjSpendBean();
            if(i==0){
                sjSpendBean.spend="0.75倍速";
                sjSpendBean.spendnum=0.75f;
            }else if(i==1){
                sjSpendBean.spend="正常倍速";
                sjSpendBean.spendnum=1f;
            }else if(i==2){
                sjSpendBean.spend="1.25倍速";
                sjSpendBean.spendnum=1.25f;
            }else if(i==3){
                sjSpendBean.spend="1.5倍速";
                sjSpendBean.spendnum=1.5f;
            }else if(i==4){
                sjSpendBean.spend="2倍速";
                sjSpendBean.spendnum=2f;
            }
            spendlist.add(sjSpendBean);
        }
    }
    /**
     * No thread mode is given, so EventBus calls this on the posting thread. "ok" reloads the
     * detail, "clear" also sets hasPay before reloading, and any other value is ignored.
     */
    @Subscribe
    public void onEventMainThread(PaySucees paySucees){
        LogUtil.e("=========="+paySucees.getSucees());
        if(paySucees.getSucees().equals("ok")){
            loadCourseDetailData(currentCourseId);

        }else if(paySucees.getSucees().equals("clear")){
            hasPay=true;
            loadCourseDetailData(currentCourseId);
        }

    }

    /**
     * The focus listener does nothing. Touching the field sets commentType through onTouch, and
     * touching the container hides the keyboard.
     */
    private void setEdit() {
        courseEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        courseEditComment.setOnTouchListener(this);
        layout.setOnTouchListener(this);
    }

    //访问sd卡的权限请求码
    private static final int REQUEST_PERMISSION_STORAGE = 1;

    /**
     * Asks for write access to external storage only when it is not already granted. The answer
     * arrives in onRequestPermissionsResult under REQUEST_PERMISSION_STORAGE.
     */
    protected void checkSDCardPermission() {
        //判断当前Activity是否已经获得了该权限
        if (ActivityCompat.checkSelfPermission(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //进行权限请求
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                //如果用户同意权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {//如果用户拒绝权限
                    // A refusal, or an empty result, only shows a toast. A grant needs no further
                    // step.
                    IToast.showShortToast("权限被禁止，无法下载文件！");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The order matters. The screen returns to portrait first. If the player was in window
        // full screen, leaving it uses up the back press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void setPlayAudio() {
        layoutPlayerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is a percent and duration is in seconds, so duration*progress*10 is the
                // target in milliseconds: 600 s at 25 gives 150000. seekTime keeps it as an offset
                // from the current position, so the 15-second buttons can build on it while
                // stopped.
                if (courseDetailResult != null&&courseDetailResult.getDetailData()!=null&&courseDetailResult.getDetailData().duration!=0) {
                    // After the 15-second buttons move the bar, this skips the first change, so
                    // seekTime keeps the value they set.
                    if(is15Seek){
                      is15Seek=false;
                    }else {
                        seekTime=courseDetailResult.getDetailData().duration * progress *10-SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME;
                        layoutPlayerTvCurrent.setText(CommonUtils.generateTime(courseDetailResult.getDetailData().duration * progress *10));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the player is playing this course, the seek is sent as a percent, a spinner
                // shows and the bar is locked until onSeekComplete. When it plays another course
                // or is stopped, an absolute position in milliseconds is sent instead: 600 s at 25
                // gives 600*1000*25/100 = 150000.
                if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
                    is15Seek=false;
                    // A drag discards any offset the 15-second buttons built up.
                    seekTime= 0;
                    if (SijiaoAudioPlayUtils.isSameCousrse) {
                        SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                        SijiaoAudioPlayUtils.getInstance().setSeekProgress(seekBar.getProgress(), currentCourseId);
                        isSeek=true;
                        layoutPlayerSeekbar.setEnabled(false);
                    } else {
                        LogUtil.e("duration"+courseDetailResult.getDetailData().duration+"duration");
                        long newposition =  courseDetailResult.getDetailData().duration*1000 * seekBar.getProgress() / 100;
                        SijiaoAudioPlayUtils.getInstance().setSeekTime(newposition, currentCourseId);

                    }
                } else {
                    LogUtil.e("duration"+courseDetailResult.getDetailData().duration+"duration");
                    long newposition =  courseDetailResult.getDetailData().duration*1000 * seekBar.getProgress() / 100;
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(newposition, currentCourseId);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from onCreate. setSavePlayInfo(null) stops this activity from
        // supplying play info, and seekPostion is reset to 0.
        SijiaoAudioPlayUtils.getInstance().removeImageState(this);
        SijiaoAudioPlayUtils.getInstance().removeAudioPlayCallback(audioPlayCallback);
        DialogHelper.getInstance().dialogInDestory();
        SijiaoAudioPlayUtils.getInstance().setSavePlayInfo(null);
        SijiaoAudioPlayUtils.seekPostion=0;
        // Releases any GSY video, so playback stops when the screen goes.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Must run before setDetailView, which uses mFragmentsList.
     */
    private void initData() {
        mData = new CourseDetailItem();
        mFragmentsList = new ArrayList<>();
    }

    /**
     * Hides the title and back button of the inline player. The title text is still filled in.
     */
    private void resolveNormalVideoUI() {
        landLayoutVideo.getTitleTextView().setVisibility(View.GONE);
        landLayoutVideo.getTitleTextView().setText(courseDetailResult.getDetailData().getName());
        landLayoutVideo.getBackButton().setVisibility(View.GONE);

    }

    /**
     * Builds the inline video player for type-2 courses, reading courseDetailResult's detail data.
     */
    private void setVideo() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The cover image is shown until playback starts.
        Glide.with(getApplicationContext()).load(courseDetailResult.getDetailData().getCover()).asBitmap().into(imageView);
        resolveNormalVideoUI();
        landLayoutVideo.getCurrentPositionWhenPlaying();
        // Created disabled so that turning the device does not rotate the video. Full screen is
        // reached through the full-screen button.
        orientationUtils = new OrientationUtils(this, landLayoutVideo);
        orientationUtils.setEnable(false);
        GSYVideoBuilder gsyVideoBuilder = new GSYVideoBuilder();
        List<String> list = new ArrayList<>();
        list.add(courseDetailResult.getDetailData().getFile());

        LogUtil.e(courseDetailResult.getDetailData().getFile());
        // Uses the downloaded file when it exists, and the remote file otherwise.
        String videourl=getPlayUrl();

        // When offline, the mobile-data tip is turned off.
        if(!CommonUtils.isNetWorkConnected(this)){
            gsyVideoBuilder.setNeedShowWifiTip(false);
        }
        // setIsTouchWiget is called twice and the later false takes effect, so gestures stay off
        // on the inline player. onEnterFullscreen turns them on and onQuitFullscreen turns them
        // off again. Playback starts from the position DbManager saved for this course, or from 0
        // when none is saved.
        gsyVideoBuilder
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(50)
                .setUrl(videourl)
                .setCacheWithPlay(true)
                .setVideoTitle(courseDetailResult.getDetailData().getName())
                .setIsTouchWiget(false)
                .setSeekOnStart(DbManager.getInstance(this).getAUdioProgress(currentCourseId) == null ? 0 : DbManager.getInstance(this).getAUdioProgress(currentCourseId).getProgress())

                .setStandardVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        LogUtil.e("***** onPrepared **** "+objects[0]);
                        LogUtil.e("***** onPrepared **** "+objects[1]);
                        // Keeps rotation off once the video is ready.
                        orientationUtils.setEnable(false);
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // Leaving the small window pauses the media and releases the orientation
                        // listener only when isSmall is set.
                        if(isSmall) {
                            LogUtil.e("hidesmall");
                            if (GSYVideoManager.instance().getMediaPlayer() != null)
                                GSYVideoManager.instance().getMediaPlayer().pause();
                            if (orientationUtils != null)
                                orientationUtils.releaseListener();
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                    }
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        landLayoutVideo.setIsTouchWiget(true);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                     }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        landLayoutVideo.setIsTouchWiget(false);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    // Starting the video pauses the shared audio player, so the two never play
                    // together from this screen.
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
                            SijiaoAudioPlayUtils.getInstance().pause();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(landLayoutVideo);

        landLayoutVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                landLayoutVideo.startWindowFullscreen(SJCourseDetail.this, true, true);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {

        // Only the player that matches the course type is made visible.
        if (1 == courseType) {
            mAudioLayout.setVisibility(View.VISIBLE);
            mCoverImg = (ImageView) findViewById(R.id.layout_audio_play_img_cover);
        landLayoutVideo.setVisibility(View.GONE);

        } else if (2 == courseType) {
                landLayoutVideo.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);

        }

        // Cleared first, so a reload after payment does not add the tabs twice.
        mFragmentsList.clear();
        courseQaragment = SJCourseDetailFragment.newInstance(courseDetailResult.getDetailData().getName(), courseDetailResult.getDetailData().getIntro());
        mFragmentsList.add(courseQaragment);
        mFragmentsList.add(CoursePPTFragment.newInstance(courseDetailResult.getDetailData().getPptHtml()));
        // Titles are matched to fragments by index, so the array must have at least two entries,
        // one for each fragment.
        mTitles = getResources().getStringArray(R.array.text_video_play_tab_actions);

        mViewPager = (ViewPager) findViewById(R.id.video_course_detail_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.video_course_detail_tablayout);

        mViewPagerAdapter = new ShareViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragmentsList);

        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 keeps both pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Removing the listener before adding it keeps a single registration when initView runs
        // again after a reload.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Both tab bars follow the same pager, so either one switches pages.
        mTabLayout.setupWithViewPager(mViewPager);
        tabs.setupWithViewPager(mViewPager);
        // setDetailView sets mShowHomeworkBtn just before it calls this method.
        mBtnHomework.setVisibility(mShowHomeworkBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletes the comment held in commentId. Success resets the box and hides the keyboard, a
     * server error shows its message, and a network failure is ignored.
     */
    private void deleteComment() {
        LyApiHelper.getInstance().commentdel(commentId, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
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

    @Override
    public void onPageSelected(final int position) {

        // setDetailView reads this to pick which fragment to fill.
        currentShowFragment = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private List<SjSpendBean> spendlist;
    private SJSpendDialog spendDialog;

    /**
     * The dialog is created once and reused. Each time it opens, it is pinned to the bottom at
     * full width and gets its list and click handler set again.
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
        WindowManager.LayoutParams Lp = window.getAttributes();
        Lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(Lp);
        spendDialog.setList(spendlist);
        spendDialog.setDialogItemClick(new SJSpendDialog.dialogItemClick() {
            @Override
            public void dialogitemclick(String tv, float num) {
                // The speed changes only while audio is playing, and the label then shows the
                // chosen speed. The dialog closes either way.
                if(SijiaoAudioPlayUtils.getInstance().isPlaying()) {
                    SijiaoAudioPlayUtils.getInstance().setSpeed(num);
                    tvspeed.setText(tv);
                }else{
                    IToast.showShortToast("请先开始播放哦~");
                }
                spendDialog.cancel();
            }
        });
    }

    @OnClick(R.id.layout_audio_img_speed)
    public void onLayoutAudioImgSpeedClicked() {
        showSpendDialog();
    }

    @OnClick(R.id.layout_audio_play_img_cover)
    public void onLayoutAudioPlayImgCoverClicked() {
    }

    @OnClick(R.id.downloadView)
    public void onDownloadViewClicked() {
        LogUtil.e("onDownloadViewClicked");
        // Needs bean from a network load. Before that, or on the offline path, the click does
        // nothing.
        if(bean!=null)
        OkDownloadUtils.getinstance().sjDownloadClick(bean);
    }

    @OnClick(R.id.buy)
    public void onBuyClicked() {
        // Opens payment with the course id and name. The PaySucees event that follows reloads the
        // detail.
        Intent go=new Intent(this, PayActivity.class);
        go.putExtra("id",currentCourseId);
        go.putExtra("name",""+courseDetailResult.getDetailData().getName());
        startActivity(go);
    }



    @OnClick({R.id.LoadingView})
    public void onLoadingViewClicked() {
    }
    @OnClick(R.id.layout_player_tv_current)
    public void onLayoutPlayerTvCurrentClicked() {
    }

    @OnClick(R.id.layout_player_seekbar)
    public void onLayoutPlayerSeekbarClicked() {
    }

    @OnClick(R.id.layout_player_tv_final)
    public void onLayoutPlayerTvFinalClicked() {
    }

    @OnClick(R.id.seekview)
    public void onSeekviewClicked() {

    }
    @OnClick({R.id.layout_audio_img_back_15s})
    public void onLayoutAudioImgBack15sClicked() {
        // Marks the next change of the bar as made by this button.
        is15Seek=true;
        LogUtil.e("isPlaying"+SijiaoAudioPlayUtils.getInstance().isPlaying());
        // While playing, jumps 15 s back from the live position. The click does nothing at
        // position 0 or while the player reports BUFFERING.
        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
            if(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME!=0) {
                if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                    LogUtil.e("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState());
                    if (("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState()).equals("BUFFERING")) {
                        return;
                    }
                }
                SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME - 15000, currentCourseId);
            }
        } else {
            // While stopped, the step goes into seekTime as an offset from the saved position, and
            // the bar moves by percent. At 60000 ms of a 600 s course, one click gives
            // 45000*100/600000 = 7.
            if (courseDetailResult != null) {
                seekTime-=15000;
                // A rewind that would land before the start is clamped. The offset is set to reach
                // position 0 and the player is sent to position 0.
                if(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME+seekTime<0 ) {
                    // For example, at 10000 ms the offset becomes -10000 instead of -15000.
                    seekTime= -SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME;
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(0, currentCourseId);
                }else{
                    layoutPlayerSeekbar.setProgress((int) ((SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime )*100/ (courseDetailResult.getDetailData().duration*1000)));
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
                }
                layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME+seekTime));
            }
        }
    }
    @OnClick(R.id.layout_audio_img_last)
    public void onLayoutAudioImgLastClicked() {

    }
    @OnClick(R.id.layout_audio_img_play)
    public void onLayoutAudioImgPlayClicked() {

        // On mobile data with mobile play turned off, the user is asked first. Otherwise this
        // course starts on the shared player.
        if ("TYPE_MOBILE".equals(SpManager.getNetState()) && (!SpManager.is4GPlayEnable())) {
            show4GPlayAlert();
        } else {
            is15Seek=false;
            SijiaoAudioPlayUtils.getInstance().playAudioInCourseDetail(getApplicationContext(), currentCourseId);

        }
    }

    /**
     * OK starts play and turns mobile play on. Cancel turns it off, and plays only if the network
     * has since become Wi-Fi.
     */
    private void show4GPlayAlert() {
        is4GPlayEnable = new AlertDialogFragment.Builder()
                .setResId(R.layout.common_dialog)
                .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                    @Override
                    public void onShow(View parent, View view) {
                        super.onShow(parent, view);
                        switch (view.getId()) {
                            case com.telvinix.university.R.id.dialog_btn_cancel:
                                setText(view, "使用wifi时播放");
                                break;
                            case com.telvinix.university.R.id.dialog_btn_ok:
                                setText(view, "流量播放");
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

    /**
     * dismissAllowingStateLoss does not throw when the activity state is already saved.
     */
    private void dismissAlert() {
        if (is4GPlayEnable != null && is4GPlayEnable.isVisible()) {
            is4GPlayEnable.dismissAllowingStateLoss();
        }
    }

    AlertDialogFragment is4GPlayEnable;

    /**
     * The spinner takes the play button's place while loading, and invisibleProgress swaps them
     * back.
     */
    private void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
        layoutAudioImgPlay.setVisibility(View.GONE);
    }

    /**
     * Plays the downloaded file only when its task is finished and the file still exists. A
     * finished task whose file is gone is removed, and the remote file is used instead. The course
     * id from the detail data builds the task tag.
     */
    private String getPlayUrl() {
        String PlayUrl;
        // This tag matches the listener tag built in loadCourseDetailData, so a task started on
        // this screen is found here.
        DownloadTask task = OkDownloadUtils.getinstance().getTaskByTag("sj_" + courseDetailResult.getDetailData().getId());
        if (task == null) {
            PlayUrl=courseDetailResult.getDetailData().getFile();
          } else {
            if (task.progress.status == Progress.FINISH) {
                File file = new File(task.progress.filePath);
                if (file.exists()) {
                    PlayUrl = task.progress.filePath;
                } else {
                    // Dropping a finished task whose file is gone lets a new download of the
                    // course start.
                    OkDownload.getInstance().removeTask("sj_" + courseDetailResult.getDetailData().getId());
                    PlayUrl=courseDetailResult.getDetailData().getFile();
                }
            } else {
                PlayUrl=courseDetailResult.getDetailData().getFile();
        }
        }
        return PlayUrl;
    }

    @OnClick(R.id.layout_audio_img_next)
    public void onLayoutAudioImgNextClicked() {
    }

    @OnClick({R.id.layout_audio_img_ahead_15s})
    public void onLayoutAudioImgAhead15sClicked() {
        is15Seek=true;
        // Works like the back button: while playing, jumps 15 s ahead. The click does nothing at
        // the end of the course or while buffering.
        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
            if(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME!=SijiaoAudioPlayUtils.PLAYING_DURATION) {
                if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                    LogUtil.e("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState());
                    if (("" + SijiaoAudioPlayUtils.getInstance().mMediaPlayer.getPlayerState()).equals("BUFFERING")) {
                        return;
                    }
                }
                SijiaoAudioPlayUtils.getInstance().updateProgressState(true);
                SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + 15000, currentCourseId);
            }
        } else {
            // While stopped, the offset grows by 15000 and is clamped at the end. At 590000 ms of
            // a 600 s course it becomes 10000 and the target is 600000. Otherwise the bar moves by
            // percent, as in rewind.
            if (courseDetailResult != null) {
               LogUtil.e("PLAYING_CUTTENTTIME"+SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME );
                LogUtil.e("2222PLAYING_CUTTENTTIME"+SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME );
                seekTime+=15000;
               if(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME+seekTime>courseDetailResult.getDetailData().duration*1000 ) {
                   seekTime= (courseDetailResult.getDetailData().duration*1000-SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME);
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
               }else{
                   layoutPlayerSeekbar.setProgress((int) ((SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime )*100/ (courseDetailResult.getDetailData().duration*1000)));
                   SijiaoAudioPlayUtils.getInstance().setSeekTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME + seekTime, currentCourseId);
               }

            }
            layoutPlayerTvCurrent.setText(CommonUtils.generateTime(SijiaoAudioPlayUtils.PLAYING_CUTTENTTIME+seekTime));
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

    @OnClick(R.id.homework_btn)
    public void onHomeworkBtnClick() {
        // Opens ClassRoomActivity without any extras.
        Intent intents= new Intent(SJCourseDetail.this, ClassRoomActivity.class);
        startActivity(intents);
    }

    /**
     * 0 sends a new question and 1 sends a reply to commentId. Touching the box resets the value
     * to 0.
     */
    int commentType = 0;
    int commentId;

    /**
     * The button shows for status 1 or 3. With no task it is hidden.
     */
    private boolean handleHomeworkBtnState(CourseTaskDetail task) {
        if (null == task) {
            return false;
        }

        return task.getStatus() == 1 || task.getStatus() == 3;
    }

    /**
     * Clears the box and restores its hint, moves focus to the container so the field loses it,
     * then hides the keyboard for the given window token.
     */
    private void HideEdit(IBinder et) {
        courseEditComment.setHint("提问：");
        courseEditComment.setText("");
        // The container must be focusable in touch mode, or it cannot take focus away from the
        // field.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et, 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the box marks the text as a new question. Any other registered view resets the
        // box and hides the keyboard. Returning false lets the view go on handling the touch as
        // usual.
        switch (v.getId()) {
            case R.id.course_edit_comment:
                commentType = 0;
                break;

            default:
                HideEdit(layout.getWindowToken());
                break;
        }
        return false;
    }

    /**
     * Called by the shared player. The play button reflects the state only while the player holds
     * this course.
     */
    @Override
    public void updatePlayingState(boolean isPlaying) {
        if (SijiaoAudioPlayUtils.isSameCousrse) {
            layoutAudioImgPlay.setSelected(isPlaying);
        }
        LogUtil.e("setPlaying" + isPlaying);
    }

    /**
     * Switches between spinner and play button, again only for this course.
     */
    @Override
    public void updateProgressState(boolean showProgress) {
        if (SijiaoAudioPlayUtils.isSameCousrse) {
            if (showProgress) {
                showProgressBar();
                LogUtil.e("showProgressBar");

            } else {
                invisibleProgress();
                LogUtil.e("invisibleProgress");
            }
        }
    }

    /**
     * Acts only while the spinner is visible.
     */
    private void invisibleProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            layoutAudioImgPlay.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The shared player calls this to record this course as the one playing.
     */
    @Override
    public void saveInfo(){
        savePlayInfo(courseDetailResult);
    }

    /**
     * In seconds, as taken from the bean length.
     */
    @Override
    public long getDuration() {
        return courseDetailResult.getDetailData().duration;
    }

    /**
     * Empty text shows a toast. Otherwise the text goes out as a question or a reply, chosen by
     * commentType. The box is cleared right away, without waiting for the server.
     */
    public void commitQA(View v) {
        String content = courseEditComment.getEditableText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (commentType == 0) {
                sendComment(content, currentCourseId);
            } else if (commentType == 1) {

                LyApiHelper.getInstance().commentreply(commentId, content, new Callback<CommentSucess>() {
                    @Override
                    public void onResponse(Call<CommentSucess> call, Response<CommentSucess> response) {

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
     * Shows a loading dialog. On success it builds courseDetailResult from the bean, sets the
     * download button from any existing task, fills in the total time and calls setDetailView. A
     * null body only closes the dialog, and a failure also shows a toast.
     */
    private void loadCourseDetailData(final int courseId) {
        showDialog();
        LyApiHelper.getInstance().sJCourseDetail(courseId, new Callback<CourseDetailBean>() {
            @Override
            public void onResponse(Call<CourseDetailBean> call, Response<CourseDetailBean> response) {
                dismisDialog();
                bean = response.body();
                if (bean != null) {
                    // A new listener is made on each load, tagged so it reports on this course's
                    // task.
                    downloadListener = new DownloadListenerImpl("sj_" + bean.getId());
                    courseDetailResult=new CourseDetailResult();
                    DownloadTask task =      OkDownloadUtils.getinstance().initSJDownLoadView(bean.getId(),downloadListener);
                    if(task!=null){
                        LogUtil.e(task.progress.status+"STATE");
                        // A loading task leaves the view alone so the listener can keep driving it.
                        // A finished one is shown as is, and every other status shows the idle state.
                        switch (task.progress.status) {
                            case Progress.LOADING:
                                break;
                            case Progress.FINISH:
                                downloadView.setDownloadState(Progress.FINISH);
                                break;
                            default:
                                downloadView.setDownloadState(Progress.NONE);
                                break;
                        }

                    }else{
                        downloadView.setDownloadState(Progress.NONE);

                    }
                    courseDetailResult.setSuccess(1);
                    // Fields the bean does not carry are passed as zero, empty or null.
                    CourseDetailItem detailData=    new CourseDetailItem(bean.getId(),bean.getName(),bean.getFile(),bean.getIntro(),bean.getCover(),"",0,0,"",null,0,bean.getPpt(),0,null);
                    // The length is in seconds. The total-time label multiplies it by 1000, so 600
                    // s is passed to generateTime as 600000.
                    detailData.duration=bean.getLength();
                    courseDetailResult.setDetailData(detailData );
                    layoutPlayerTvFinal.setText(CommonUtils.generateTime(courseDetailResult.getDetailData().duration * 1000));
                    paidLayout.setVisibility(View.VISIBLE);
                    unpaidLayout.setVisibility(View.GONE);

                    setDetailView();
                }
            }
            @Override
            public void onFailure(Call<CourseDetailBean> call, Throwable t) {
                dismisDialog();
                IToast.showShortToast("加载失败");
            }
        });
    }

    /**
     * JavaScript is off, pinch zoom works without on-screen buttons, pages default to UTF-8 and
     * images load. From API 21, mixed content is allowed, so HTTP resources load inside HTTPS
     * pages.
     */
    private void setWebView(WebView webView) {
        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(false);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 设置WebView可触摸放大缩小
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        mSettings.setDefaultTextEncodingName("UTF-8");
        mSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Runs only for a successful result that has detail data. It builds the tabs first, then the
     * audio controls or the video player. Audio courses get the cover and the speed button, and
     * their bar is restored from DbManager.
     */
    private void setDetailView() {
        if (courseDetailResult != null && courseDetailResult.isSuccess()) {

            mData = courseDetailResult.getDetailData();


            if (mData != null) {

                String coverStr = mData.getCover();

                mShowHomeworkBtn = handleHomeworkBtnState(mData.getmTaskInfo());

                initView();


                LogUtil.e("=======================SijiaoAudioPlayUtils.isSameCousrse" + SijiaoAudioPlayUtils.isSameCousrse);

                //将详情数据填充到tab里一个
                List<CourseDetailItem> CourseList = new ArrayList<>();
                CourseList.add(mData);
                LogUtil.e(mData.getCover()+"detailData");

                if (CourseList.size() > 1) {
                    mFragmentsList.get(currentShowFragment).loadData(CourseList);
                }
                if (1  == courseType) {
                    // Skips the Glide load once the activity is finishing.
                    if (!SJCourseDetail.this.isFinishing()) {
                        Glide.with(this).load(coverStr).asBitmap().into(mCoverImg);
                    }
                    tvspeed.setVisibility(View.VISIBLE);
                    playUrl = courseDetailResult.getDetailData().getFile();

                    // update current progress
                    if (SijiaoAudioPlayUtils.isSameCousrse) {
                        SijiaoAudioPlayUtils.getInstance().getPlayingState();
                        // When this course holds the player but no media player exists yet, the
                        // saved progress sets the bar: 150000 of 600000 gives 25.
                        if (null == SijiaoAudioPlayUtils.getInstance().mMediaPlayer) {
                            AudioProgress progress = DbManager.getInstance(this).getAUdioProgress(currentCourseId);
                            if (null != progress && progress.getProgress() != 0) {
                                layoutPlayerSeekbar.setProgress((int) (progress.getProgress() * 100 / progress.getDuration()));
                            }
                        }


                    } else {

                        // When another course holds the player, this course's saved progress sets
                        // the bar. A saved duration of zero leaves the bar as it is.
                        AudioProgress progress = DbManager.getInstance(this).getAUdioProgress(currentCourseId);
                        if (null != progress && progress.getDuration() != 0) {

                            layoutPlayerSeekbar.setProgress((int) (progress.getProgress() * 100 / progress.getDuration()));
                        }
                    }

                } else if (2 == courseType) {
                    // Video courses get their player here, after the tabs are built.
                    setVideo();
                }

            }
        }
    }

    /**
     * Every launcher puts the id and type. The other variants add the offline detail, the paid
     * flag, intent flags or a download channel.
     */
    public static void startActivity(Context context, int id, int courseType) {
        Intent intent = new Intent(context, SJCourseDetail.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, int id, int courseType,CourseDetailResult courseDetailResult) {
        Intent intent = new Intent(context, SJCourseDetail.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("bean",courseDetailResult);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, int id, int courseType,boolean hasPay ) {
        Intent intent = new Intent(context, SJCourseDetail.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("haspay", hasPay);
        context.startActivity(intent);
    }  public static void startActivity(Context context, int id, int courseType,boolean hasPay, int intentFlag) {
        // setFlags replaces the intent's flags instead of adding to them.
        Intent intent = new Intent(context, SJCourseDetail.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("haspay", hasPay);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    /**
     * This variant also marks the course as paid and passes the download channel.
     */
    public static void startActivity(Context context, int id, int courseType, DownloadChannelModel downloadChannelModel) {
        Intent intent = new Intent(context, SJCourseDetail.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("channel", downloadChannelModel);
        intent.putExtra("haspay", true);
        context.startActivity(intent);
    }

    /**
     * On success it fills a list item with the new id, the text and the saved avatar and name, and
     * shows a toast. A server error shows nothing. A network failure logs, shows a toast and posts
     * SendCommentResultEvent(false).
     */
    private void sendComment(final String content, final int currentCourseId) {
        LyApiHelper.getInstance().commentToCourse(content, currentCourseId, new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                final CommentResult result = response.body();
                if (null != result && result.isSuccess()) {
                    CourseQAListview item = new CourseQAListview();
                    item.setId(result.getCommentID());
                    item.setContent(content);
                    item.setAvatar(SpManager.getSavedAvatar());
                    item.setName(SpManager.getSavedName());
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

    /**
     * Serves the prebuilt fragment list. Titles are matched by index, and the page count comes
     * from the list.
     */
    private class ShareViewPagerAdapter extends FragmentStatePagerAdapter {
        private String[] mTitles;
        private List<BaseFragment> mFragments;

        public ShareViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
            super(fm);
            this.mTitles = titles;
            this.mFragments = fragments;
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
}
