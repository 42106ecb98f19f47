/*
 * Shows one image-and-text course, fetched by the id passed in the Intent. It either renders the
 * full HTML detail with a Q&A fragment and a homework button, or the trial HTML with a buy button.
 * That choice comes from the hasPay flag or from ArithUtil.sub of fee and paid being 0. One shared
 * edit field sends a question, a reply or a report, chosen by commentType, and commentId holds the
 * target comment picked from the fragment's popup callback. EventBus payment events trigger a
 * reload and homework events hide the button; registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.telvinix.university.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CommentResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.ImgCourse;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.event.CoursWorkEvent;
import com.telvinix.university.event.SendCommentResultEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.CourseQaragment;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.BottomPopupOption;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives ViewPager page callbacks and touch events from both the comment field and the paid
 * layout, routing touches to onTouch.
 */
public class ImageTextCourseDetailActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * Read from the "COURSE_DETAIL_TYPE" extra in onCreate, defaulting to 3 when the extra is
     * absent.
     */
    private int courseType;

    private int currentShowFragment = 0;

    /* 需要传递过来的id*/
    private int currentCourseId = 2;

    MultiTypeAdapter adapter;
    List<BaseItemDataObject> items;

    @BindView(R.id.buy)
    RelativeLayout buy;
    @BindView(R.id.buynow)
    TextView buynow;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_look)
    TextView courseLook;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Holds the trial HTML; it is hidden in both paid branches of loadCourseDetailData.
     */
    @BindView(R.id.notpaywebview)
    WebView notpaywebview;


    @BindView(R.id.cover_video)
    ImageView coverVideo;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.toolbar_left_tv)
    ImageView toolbarLeftTv;
    @BindView(R.id.unpaid_layout)
    RelativeLayout unpaidLayout;

    /**
     * Created anew on every initFragment call; reply, comment and delete callbacks reload its list
     * through onLoadStart(null).
     */
    CourseQaragment courseQaragment;
    /**
     * One field serves questions, replies and reports; the hint text shows the current target.
     */
    @BindView(R.id.course_edit_comment)
    MyEditext courseEditComment;
    double payNum;


    /**
     * Serves as the tap target that opens PayActivity and as the view that takes focus away from
     * the comment field in HideEdit.
     */
    @BindView(R.id.paidLayout)
    RelativeLayout layout;
    @BindView(R.id.course_comment)
    TextView courseComment;

    /*是否需要显示做作业按钮*/
    /*需要在页面加载的时去改变其状态*/
    boolean mShowHomeworkBtn;

    @BindView(R.id.homework_btn)
    AppCompatButton mBtnHomework;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the index of the selected pager page; the field starts at 0.
        currentShowFragment = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /* 当前显示的页面对应课程数据实体*/
    public CourseDetailItem mData;

    /*ViewPagerFragments*/
    private ArrayList<BaseFragment> mFragmentsList;
    /*ViewPagerTitles*/
    private String[] mTitles;
    /*ViewPagerAdapter*/
    private ShareViewPagerAdapter mViewPagerAdapter;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    public ImgCourse courseDetailResult;
    /**
     * Overwritten from the "haspay" extra in onCreate, default true; later set to true on a
     * "clear" payment event or when fee minus paid is 0, and never set back to false in this
     * class.
     */
    boolean hasPay=true;
    /*启动课程详情页*/
    public static void startActivity(Context context,int Id,int type,boolean hasPay) {

        // These extra keys must match the ones read in onCreate, otherwise the defaults id 2, type
        // 3 and hasPay true apply.
        Intent intent = new Intent(context, ImageTextCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID",Id);
        intent.putExtra("COURSE_DETAIL_TYPE",type);
        intent.putExtra("haspay",hasPay);
        context.startActivity(intent);
    }
    /*启动课程详情页，并设置Intent标志*/
    public static void startActivity(Context context,int Id,int type,boolean hasPay,int flags) {
        Intent intent = new Intent(context, ImageTextCourseDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID",Id);
        intent.putExtra("COURSE_DETAIL_TYPE",type);
        intent.putExtra("haspay",hasPay);
        // setFlags replaces any flags already on the Intent; a caller starting from a non-Activity
        // context, for example, needs FLAG_ACTIVITY_NEW_TASK here.
        intent.setFlags(flags);
        context.startActivity( intent);
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;

    private static final String COURSE_ID = "COURSE_ID";
      @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
          // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom comment field
          // stays above it.
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

          // Must run before any @BindView field is touched; the popup listener, web view setup and
          // setEdit all use bound views.
          ButterKnife.bind(this);
          hasPay=getIntent().getBooleanExtra("haspay",true);
          currentCourseId=getIntent().getIntExtra("COURSE_DETAIL_ID",2);
          courseType=getIntent().getIntExtra("COURSE_DETAIL_TYPE",3);
          // On popup dismissal the field is cleared, its hint reset and the keyboard closed, so an
          // abandoned reply or report leaves no text behind.
          bottomPopupOption.setDismissInterFace(new BottomPopupOption.dismissInterFace() {
              @Override
              public void dissmissPop() {
                HideEdit(layout.getWindowToken());

              }
          });
          initData();
          setWebView(notpaywebview);
          setWebView(content);
          checkSDCardPermission();
          setEdit();

          // Registration here is balanced by unregister in onDestroy; without it neither PaySucees
          // nor CoursWorkEvent is delivered.
          EventBus.getDefault().register(this);

          loadCourseDetailData(currentCourseId);

    }
    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
        }
    }
    private void setEdit() {
        // The focus listener body is empty; the touch listeners set next drive mode changes
        // instead.
        courseEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {//焦点监听事件
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Both views report touches to onTouch, which tells them apart by view id.
        courseEditComment.setOnTouchListener(this);
        layout.setOnTouchListener(this);
    }

    @Subscribe
    public void onEventMainThread(PaySucees paySucees) {
            LogUtil.e("==========" + paySucees.getSucees());
            // "ok" reloads with hasPay unchanged, so an unpaid course is re-judged by fee minus
            // paid; "clear" forces hasPay true first, so the reload always takes the paid branch.
            if (paySucees.getSucees().equals("ok")) {
                    loadCourseDetailData(currentCourseId);
            }else if(paySucees.getSucees().equals("clear"))
            {
                hasPay=true;
                loadCourseDetailData(currentCourseId);
            }

        }


    protected void checkSDCardPermission() {
        // Requests the permission only when it is not already granted; the answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // An empty grantResults array means the request was interrupted, and it is treated
                // the same as a denial; a grant needs no further action.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    IToast.showShortToast("权限被禁止，无法下载文件！");
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    private void initData() {

        // mData and the fragment list start empty here.
        mData = new CourseDetailItem();
        mFragmentsList = new ArrayList<>();


    }

    @OnClick(R.id.paidLayout)
    public void onViewClicked() {
        // Guards against taps before the detail response has arrived, since the course name comes
        // from it.
        if (courseDetailResult == null || courseDetailResult.getInfo() == null) {
            return;
        }
        Intent intent=new Intent(this, PayActivity.class);
        // PayActivity receives the course id under "id" and the course name under "name".
        intent.putExtra("id",currentCourseId);
        intent.putExtra("name",courseDetailResult.getInfo().getName());

        startActivity(intent);
    }

    /**
     * Initialised with the field declarations, before onCreate, and shared by every comment popup;
     * its item texts and listener are replaced on each comment tap.
     */
    final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
    private void initFragment() {

        // Called after each successful paid load, so every reload builds a fresh fragment for the
        // current course id.
        courseQaragment = CourseQaragment.newInstance(currentCourseId);
        courseQaragment.setCommentreply(new CourseQaragment.commentreply() {
            @Override
            public void commentClick(int id, String name, int type) {
                // Closes the keyboard and resets the field, then keeps the tapped comment's id as
                // the target for a later reply, report or delete.
                HideEdit(layout.getWindowToken());
                commentId=id;
                // A tap while the popup is open only closes it, so taps toggle the popup.
                if (bottomPopupOption.isShowing()) {
                    bottomPopupOption.dismiss();
                } else {
                    // Type 1 offers reply and report, and type 2 offers delete; any other type
                    // shows the popup with whatever items and listener were last set.
                    switch (type) {
                        case 1:
                            LogUtil.e("okkkkkk1");
                            bottomPopupOption.setItemText("回复评论", "举报");
                            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    bottomPopupOption.dismiss();
                                    // Position 0 selects reply, mode 1, and any other position
                                    // selects report, mode 2; either way the hint names the target
                                    // and the keyboard opens.
                                    if (position == 0) {
                                        commentType=1;
                                        courseEditComment.setHint("回复 "+name+":");
                                        showEdit();
                                    } else {
                                        commentType=2;
                                        courseEditComment.setHint("举报 "+name+":");
                                        showEdit();
                                    }
                                }
                            });
                            break;
                        case 2:
                            LogUtil.e("okkkkkk2");
                            bottomPopupOption.setItemText("删除评论");
                            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    LogUtil.e("positoin" + position);
                                    bottomPopupOption.dismiss();
                                    // Only the single item at position 0 triggers deletion.
                                    if (position == 0) {
                                        LogUtil.e("select1");
                                        deleteComment();
                                    }
                                }
                            });
                            break;

                    }
                    bottomPopupOption.showPopupWindow();
                }
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so repeated loads leave just one
        // Q&A fragment.
        fragmentTransaction.replace(R.id.fragment_container, courseQaragment);
        // 允许在状态保存之后提交
        fragmentTransaction.commitAllowingStateLoss();

        // Applies the homework flag computed by loadCourseDetailData just before this call.
        mBtnHomework.setVisibility(mShowHomeworkBtn ? View.VISIBLE : View.GONE);
    }
    void showEdit()
    {
        // The field takes focus from the paid layout; toggleSoftInput then shows the keyboard if
        // it is hidden.
        courseEditComment.setFocusable(true);//可聚焦
        layout.setFocusable(false);
        courseEditComment.setFocusableInTouchMode(true);//设置触摸聚焦
        courseEditComment.requestFocus();//请求焦点
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 隐藏软键盘
     *
     * @param token EditView.getWindowToken()
     */
    private void HideEdit(IBinder token) {
        // Resets the text and the question hint; commentType itself is not reset here but in
        // onTouch.
        courseEditComment.setText("");
        courseEditComment.setHint("提问：");
        // Moving focus to the paid layout takes it off the edit field before the keyboard is
        // hidden.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        //关闭键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The token comes from the paid layout, which lives in the same window as the field.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(token,0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the comment field switches to question mode 0; a touch anywhere else (the
        // paid layout) closes the editor.
        switch (v.getId()) {
            case R.id.course_edit_comment:
                commentType=0;
                break;
            default:
                HideEdit(layout.getWindowToken());
                break;

        }
        // Returning false lets the touched view still handle the event, so the field keeps getting
        // focus and cursor placement.
        return false;
    }

    /**
     * Mode of the next send: 0 posts a question on the course, 1 replies to commentId, 2 reports
     * commentId.
     */
    int commentType=0;
    /**
     * Set by the fragment's commentClick callback and used by reply, report and delete.
     */
    int commentId;

    public void commitQA(View v) {

        String content = courseEditComment.getEditableText().toString();
        // Empty input only shows a toast; nothing is sent and the field is not cleared.
        if (TextUtils.isEmpty(content)) {
            IToast.showShortToast("评论内容不能为空");
        } else {
            if(commentType==0)
            sendComment(content, currentCourseId);
            else if(commentType==1)
            {
                // A successful reply reloads the Q&A list; a null body or an unsuccessful result
                // does nothing.
                LyApiHelper.getInstance().commentreply(commentId, content, new Callback<CommentSucess>() {
                    @Override
                    public void onResponse(Call<CommentSucess> call, Response<CommentSucess> response) {
                        CommentSucess commentSucess=response.body();
                        if(commentSucess != null && commentSucess.isSuccess())
                        {
                            courseQaragment.onLoadStart(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentSucess> call, Throwable t) {
                        IToast.showShortToast("回复失败");

                    }
                });
            }
            else if(commentType==2)
            {
                // A successful report only shows a toast, with no list reload.
                LyApiHelper.getInstance().report(commentId, content, new Callback<BaseResult>() {
                    @Override
                    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                        BaseResult result=response.body();
                        if(result != null && result.isSuccess())
                        {
                            IToast.showShortToast("举报成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResult> call, Throwable t) {
                        IToast.showShortToast("举报失败");

                    }
                });
            }

            // Cleared as soon as the request is started, not when it succeeds; commentType keeps
            // its value.
            courseEditComment.setText("");

        }
    }
    /*删除评论*/
    private void deleteComment() {
        // A null body is ignored and a network failure is silent; success reloads the list and
        // closes the editor.
        LyApiHelper.getInstance().commentdel(commentId, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result=response.body();
                if (result == null) {
                    return;
                }
                if(result.isSuccess())
                {
                    courseQaragment.onLoadStart(null);
                    HideEdit(layout.getWindowToken());
                    IToast.showShortToast("删除成功");
                }else
                {
                    // Concatenating with "" turns a null error message into the text "null" rather
                    // than passing null to the toast.
                    IToast.showShortToast(""+result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }
    @OnClick(R.id.homework_btn)
    public void onHomeworkBtnClick() {
        // Needs the loaded detail, because the task id comes from its info.
        if (courseDetailResult == null || courseDetailResult.getInfo() == null) {
            return;
        }
        Intent intent = new Intent(this, CourseTaskEditActivity.class);
        intent.putExtra("course_task_id", courseDetailResult.getInfo().getTask_id());
        startActivity(intent);
    }


    /**
     * 处理做作业按钮显示/隐藏的状态
     */
    private boolean handleHomeworkBtnState(CourseTaskDetail taskDetail) {

        // A null task shows no button; status 1 or 3 shows it, so status 2, for example, returns
        // false.
        if (taskDetail == null) {
            return false;
        }

        if (taskDetail.getStatus() == 1
                || taskDetail.getStatus() == 3) {

            return true;
        }
        return false;
    }


    private void setWebView(WebView webview) {
        // JavaScript is off, pinch zoom works without on-screen controls, and the default
        // WebViewClient keeps link loads inside the WebView.
        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);//支持放大缩小
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());

        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);//允许加载网络图片
        // On API 21 and above, http resources are allowed inside https pages; the mode is only
        // available from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /*处理富文本格式问题*/
    private String getNewContent(@NonNull String htmltext) {
        // A null input yields an empty page rather than a parse.
        if (htmltext == null) {
            return "";
        }
        // Jsoup wraps the fragment in a full html/head/body document, and every img gets
        // width="100%" and height="auto". For example, <img width="800"> scales to the WebView
        // width with its aspect kept.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    /**
     * 做作业提交完成后，将按钮隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseWork(CoursWorkEvent event) {
        // Runs on the main thread, as the annotation requests, because it changes a view.
        mBtnHomework.setVisibility(View.GONE);
    }

    // 加载课程详情，已购买显示完整内容，未购买显示试看内容和购买按钮
    private void loadCourseDetailData(int courseId) {
        // Three outcomes: paid by flag, fee minus paid equal to 0, or unpaid with a trial view and
        // a price button.
        LyApiHelper.getInstance().getImgCourseDetail(courseId,
                new Callback<ImgCourse>() {
                    @Override
                    public void onResponse(Call<ImgCourse> call, Response<ImgCourse> response) {
                   // body() is null for a non-2xx response; returning then leaves the current
                   // screen unchanged.
                   courseDetailResult = response.body();
                        if (courseDetailResult == null) {
                            return;
                        }
                        LogUtil.e(courseDetailResult.getInfo().getName());
                        courseDetailResult.getInfo().getName();
                        name.setText(courseDetailResult.getInfo().getName());
                        LogUtil.e("getNet");
                        // Loading with the application context means the request is not tied to
                        // this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(courseDetailResult.getInfo().getCover()).into(cover);
                        System.out.println("bbyl---"+hasPay);
                        if (hasPay) {

                            // A null base URL means relative links in the HTML resolve against
                            // about:blank.
                            content.loadDataWithBaseURL(null, getNewContent(courseDetailResult.getInfo().getDetail()), "text/html", "UTF-8", null);
                            LogUtil.e("?????hasPay");
                            /*是否显示做作业按钮在mShowHomeworkBtn中*/
                            mShowHomeworkBtn = handleHomeworkBtnState(courseDetailResult.getInfo().getTask_info());
                            pay.setVisibility(View.GONE);
                            notpaywebview.setVisibility(View.GONE);
                            System.out.println("bbyl---"+mShowHomeworkBtn);
                            initFragment();
                        }
                        else if (ArithUtil.sub(courseDetailResult.getInfo().getFee(),courseDetailResult.getInfo().getPaid())==0){
                            // Remembering the paid state makes later reloads take the first branch
                            // directly.
                            hasPay=true;

                            content.loadDataWithBaseURL(null, getNewContent(courseDetailResult.getInfo().getDetail()), "text/html", "UTF-8", null);
                            LogUtil.e("?????hasPay");
                            /*是否显示做作业按钮在mShowHomeworkBtn中*/
                            mShowHomeworkBtn = handleHomeworkBtnState(courseDetailResult.getInfo().getTask_info());
                            pay.setVisibility(View.GONE);
                            notpaywebview.setVisibility(View.GONE);
                            initFragment();
                        }else {
                            // The unpaid branch neither loads the full detail nor creates the Q&A
                            // fragment, so questions become available only after purchase.
                            mBtnHomework.setVisibility(View.GONE);

                            notpaywebview.loadDataWithBaseURL(null, getNewContent(courseDetailResult.getInfo().getTry_detail()), "text/html", "UTF-8", null);
                            LogUtil.e("?????");
                            // The button text embeds the same fee-minus-paid value used in the
                            // comparison above.
                            pay.setText("立即购买（"+ArithUtil.sub(courseDetailResult.getInfo().getFee(),courseDetailResult.getInfo().getPaid())+"）");
                            pay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ImgCourse> call, Throwable t) {
                        // On failure the screen keeps whatever it showed before.
                        IToast.showShortToast("加载失败");

                    }
                });


    }

    /*发表评论*/
    private void sendComment(String content, int courseId) {
        LyApiHelper.getInstance().commentToCourse(content, courseId, new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                 CommentResult commentResult=response.body();

                // Success only reloads the Q&A list; only failure posts SendCommentResultEvent.
                if(null!=commentResult&&commentResult.isSuccess())
                {
                    LogUtil.e("??");
                    courseQaragment.onLoadStart(null);
                }
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());
                IToast.showShortToast("提问失败");
                // Posts false so other subscribers learn that the question was not sent.
                EventBus.getDefault().post(new SendCommentResultEvent(false));
            }
        });
    }

    /**
     * ViewPager适配器
     */
    private class ShareViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Parallel to mTitles: getItem and getPageTitle use the same position, so the titles array
         * must be at least as long as this list.
         */
        private List<BaseFragment> mFragments;
        private String[] mTitles;

        public ShareViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
            super(fm);
            // Keeps the caller's array and list references as they are.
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
            // The page count comes from the fragment list alone, not from the titles.
            return mFragments.size();
        }
    }
}
