/*
 * Shows the detail page of one audio live course and opens its live room. onCreate reads the
 * course id, type and pay flag from the intent, binds views, sets up the WebView, asks for storage
 * permission, registers with EventBus and requests the course detail. The Retrofit callback fills
 * the name, cover, visit count and intro HTML, and builds the master-uid string that onViewClicked
 * passes, with the title, to AudioLiveRoomActivity. Between onResume and onPause a Timer posts a
 * message to mHandler each second; the handler refreshes the countdown through updateTimerUI and
 * stops the timer once the start time is reached. A PaySucees event reloads the detail.
 */
package com.telvinix.university.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.BottomPopupOption;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioLiveCourseDetailActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;

    @BindView(R.id.backbtn2)
    RelativeLayout backbtn2;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.status)
    TextView mTvStatus;
    @BindView(R.id.time)
    TextView mTVTime;
    @BindView(R.id.visit_people)
    TextView mVisitCount;
    @BindView(R.id.content)
    WebView mContentWebView;
    @BindView(R.id.homework_btn)
    AppCompatButton mBtnHomework;

    @BindView(R.id.pay)
    Button mBtnEntrance;

    /**
     * Uids joined with underscores by getLiveMasterListStr; it stays empty until a detail response
     * arrives, so an early tap on the entrance passes "".
     */
    private String mLiveMasters = "";
    MultiTypeAdapter adapter;
    List<BaseItemDataObject> items;

    public CourseDetailItem mData;
    private int mCourseType;
    private int mCourseState;
    private String mTitles;
    private Timer mCountTimer;
    /**
     * True only between onResume and onPause, so the network callback does not start the countdown
     * while the page is hidden.
     */
    private boolean mIsResumed;
    private int mCurrentCourseId = 0;

    /**
     * Built during field initialization, before onCreate, with this activity as its context.
     */
    final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
    public CourseDetailResult courseDetailResult;
    /**
     * Unix start time from getLiveBeginTime; updateTimerUI converts it with
     * DateUtil.convertUnixTime2Date.
     */
    long mTimerStr;//课程开始时间
    /**
     * 是否显示作业按钮
     */
    boolean mShowHomeworkBtn;



    /**
     * Sets the haspay extra and leaves the intent flags untouched.
     */
    public static void startActivity(Context context, int id, int courseType, boolean haspay) {
        Intent intent = new Intent(context, AudioLiveCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", id);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.putExtra("haspay", haspay);
        context.startActivity(intent);
    }

    /**
     * Sends no haspay extra, so handleIntent falls back to true; the flags given replace any
     * already on the intent.
     */
    public static void startActivity(Context context, int courseId, int courseType, int intentFlag) {
        Intent intent = new Intent(context, AudioLiveCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.putExtra("COURSE_DETAIL_TYPE", courseType);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_live_course_detail);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        // Must run before loadCourseDetailData below, which reads mCurrentCourseId.
        handleIntent();
        bottomPopupOption.setDismissInterFace(new BottomPopupOption.dismissInterFace() {
            @Override
            public void dissmissPop() {

            }
        });
        initData();
        setWebView(mContentWebView);
        checkSDCardPermission();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadCourseDetailData(mCurrentCourseId);
    }

    private void handleIntent() {
        hasPay = getIntent().getBooleanExtra("haspay", true);
        // The defaults 2 and 3 are used when the starter omitted these extras.
        mCurrentCourseId = getIntent().getIntExtra("COURSE_DETAIL_ID", 2);
        mCourseType = getIntent().getIntExtra("COURSE_DETAIL_TYPE", 3);
    }

    /**
     * With no threadMode, EventBus calls this on the thread that posts the event; the reload it
     * starts is asynchronous either way.
     */
    @Subscribe
    public void onEventMainThread(PaySucees sucees) {
        LogUtil.e("==========" + sucees.getSucees());
        // "ok" only reloads; "clear" sets hasPay to true first; any other value is ignored.
        if (sucees.getSucees().equals("ok")) {
            loadCourseDetailData(mCurrentCourseId);
        } else if (sucees.getSucees().equals("clear")) {
            hasPay = true;
            loadCourseDetailData(mCurrentCourseId);
        }
    }

    protected void checkSDCardPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty result array means the request was interrupted and is treated like a
            // denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                IToast.showShortToast("权限被禁止，无法下载文件！");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Paired with stopRecordingTimer in onPause, so the countdown only ticks while the page is
        // in the foreground.
        startRecordingTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        stopRecordingTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mData = new CourseDetailItem();
    }

    boolean hasPay = true;

    @OnClick(R.id.pay)
    public void onViewClicked() {
        // Example: course 42 with mCourseState 1 opens room "audio_live_42" with mode 0; any other
        // state gives mode 1.
        AudioLiveRoomActivity.startActivity(this,
                mCurrentCourseId,
                mCourseState == 1 ? 0 : 1,
                "audio_live_" + mCurrentCourseId,
                mTitles,
                mLiveMasters);
    }

    @OnClick(R.id.backbtn2)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * 跳转到作业页面
     */
    @OnClick(R.id.homework_btn)
    public void onHomeworkBtnClick() {
        Intent intent = new Intent(this, ClassRoomActivity.class);
        startActivity(intent);

    }

    /**
     * 处理作业按钮状态
     */
    @Deprecated
    private boolean handleHomeworkBtnState(CourseTaskDetail taskDetail) {
        if (taskDetail == null) {
            return false;
        }

        return false;
    }

    /**
     * 初始化webview
     */
    private void setWebView(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(false);//禁用JS脚本
        webview.getSettings().setBuiltInZoomControls(true);//开启缩放模式
        webview.getSettings().setDisplayZoomControls(false);//去掉缩放按钮
        // Scrollbars are drawn over the content, inside the padding, so they take no layout width.
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webview.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//当webview高版本时仍要加载非安全域的图片时
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * 对富文本中的图片进行重新同比缩放
     * @param htmltext
     * @return
     */
    private String getNewContent(@NonNull String htmltext) {
        // Jsoup wraps the fragment in html, head and body, so the returned string is a full
        // document. Example: <img src=a> becomes <img src="a" width="100%" height="auto">, scaling
        // each image to the WebView width.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 加载课程详情数据
     *
     * @param courseId
     */
    private void loadCourseDetailData(int courseId) {
        LyApiHelper.getInstance().getCourseDetail(courseId,
                new Callback<CourseDetailResult>() {
                    @Override
                    public void onResponse(Call<CourseDetailResult> call, Response<CourseDetailResult> response) {
                        // body() is null on a non-2xx response; then nothing on screen changes.
                        courseDetailResult = response.body();
                        if (courseDetailResult != null) {
                            // getDetailData is dereferenced without a check, so a body without
                            // detail data throws here.
                            mTitles = courseDetailResult.getDetailData().getName();
                            mTvName.setText(mTitles);
                            Glide.with(getApplicationContext()).load(courseDetailResult.getDetailData().getCover()).into(cover);
                            mTimerStr = courseDetailResult.getDetailData().getLiveBeginTime();//课程开始时间
                            // The timer is restarted only while the start time is still ahead and the page is in the foreground.
                            if(updateTimerUI() && mIsResumed)
                                startRecordingTimer();
                            mVisitCount.setText(String.valueOf(courseDetailResult.getDetailData().getPvCount()));
                            // A null base URL means relative links in the intro have no base to
                            // resolve against.
                            mContentWebView.loadDataWithBaseURL(null, getNewContent(courseDetailResult.getDetailData().getIntro()), "text/html", "UTF-8", null);
                            // Replaced on every successful load, so a reload after payment
                            // refreshes the masters passed to the live room.
                            mLiveMasters = getLiveMasterListStr(courseDetailResult);
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseDetailResult> call, Throwable t) {
                        IToast.showShortToast("加载失败");
                    }
                });
    }


    /**
     * 大咖  老师  助教
     * @param courseDetailResult
     * @return
     */
    private String getLiveMasterListStr(CourseDetailResult courseDetailResult){
        // Example: uids 7 and 9 give "7_9_", with a trailing underscore; a null or empty list
        // gives "".
        StringBuilder masterBuffer = new StringBuilder("");
        List<CourseDetailItem.Master> masterList = courseDetailResult.getDetailData().getMasterList();
        if(masterList != null && masterList.size() > 0){
            for(CourseDetailItem.Master master : masterList){
                masterBuffer.append(master.getUid() + "_");
            }
        }
        return masterBuffer.toString();
    }

    private boolean updateTimerUI(){
        // The code treats a result of "0" as the start time having been reached; any other string
        // is shown as the remaining countdown.
        String temp = DateUtil.getDistanceBegin(DateUtil.convertUnixTime2Date(mTimerStr), DateUtil.getDateTime(System.currentTimeMillis()));
        if("0".equals(temp)){
            //显示开始时间
            mTvStatus.setText("开始时间");
            mTvStatus.setVisibility(View.VISIBLE);
            mTVTime.setText(DateUtil.convertUnixTime2Date(mTimerStr));
            mTVTime.setCompoundDrawables(null,null,null,null);
            // False tells both callers to stop, or not start, the timer.
            return false;
        }else{
            //显示倒计时
            mTvStatus.setText("开始时间");
            // While counting down only the countdown text shows; the status label is hidden.
            mTvStatus.setVisibility(View.GONE);
            mTVTime.setText(temp);
            return true;
        }
    }

    /**
     * Reuses a live Timer if one exists; the first tick comes after one second, then one every
     * second. Ticks run on the Timer thread, so they post to mHandler instead of touching views.
     */
    private void startRecordingTimer() {
        MyLog.print("startRecordingTimer()");
        if (mCountTimer == null) {
            mCountTimer = new Timer();
        }
        mCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // what 1 with arg1 2 selects the countdown branch in handleMessage.
                msg.what = 1;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
                MyLog.print(" mHandler.sendMessage(msg) ::: 2");
            }
        }, 1000, 1000);
    }

    private void stopRecordingTimer() {
        if (mCountTimer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and the next start creates
            // a new one.
            mCountTimer.cancel();
            mCountTimer.purge();
            mCountTimer = null;
        }

        MyLog.print("stopRecordingTimer()");
    }

    /**
     * Created during construction on the main thread, so messages are handled there. arg1 1 starts
     * the timer, 2 refreshes the countdown and 0 stops it; only 2 is sent in this class.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    startRecordingTimer();
                } else if (msg.arg1 == 2) {
                    if(!updateTimerUI())
                        stopRecordingTimer();
                } else if (msg.arg1 == 0) {
                    stopRecordingTimer();
                }
            }
        }
    };
}
