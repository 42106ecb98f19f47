/*
 * Shows one channel's detail screen. The channel id comes from the launching intent and drives an
 * asynchronous course-detail request through LyApiHelper. The response fills a header with cover,
 * title, intro and count line, then picks one of two layouts by hasPay. The paid layout is a
 * ViewPager with two fragments and linked tabs. The unpaid layout is a WebView of the HTML detail
 * plus a bottom bar whose buy button opens PayActivity. The activity is registered with EventBus
 * between onCreate and onDestroy, and each PaySucees event reloads the detail, with "clear" also
 * forcing the paid layout.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ChannelDetailItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.HasPayInfo;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.ChanelListfaragment;
import com.telvinix.university.ui.fragment.CoursePPTFragment;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * channel 详细信息
 */

public class ChannelDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final int SDK_PAY_FLAG = 1;
    List<BaseItemDataObject> items;
    private static final String COURSE_ID = "COURSE_ID";
    /**
     * Read from the "COURSE_DETAIL_ID" extra and 0 when that extra is absent; the same id goes to
     * the detail request, the pay-info request and PayActivity.
     */
    int channelId;

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;


    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_edit_search)
    EditText toolbarEditSearch;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;

    @BindView(R.id.fragment_course_recycleview)
    RecyclerView fragmentCourseRecycleview;

    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout fragmentCourseSwipeRefreshview;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.video_course_detail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.video_course_detail_tablayout)
    TabLayout mTabLayout;

    /**
     * Rebuilt by initView and handed to the pager adapter by reference, so clearing or adding here
     * changes the pages the adapter reports.
     */
    private ArrayList<BaseFragment> mFragmentsList = new ArrayList<>();

    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;

    /**
     * Last detail response body, null until the first response arrives; initView and the buy click
     * dereference it, so they depend on a successful load having happened first.
     */
    public CourseDetailResult courseDetailResult;

    @BindView(R.id.webview)
    WebView webview;


    @BindView(R.id.layout_course_ddetial_txt_advisory)
    TextView layoutCourseDdetialTxtAdvisory;
    @BindView(R.id.layout_course_ddetial_txt_collect)
    TextView layoutCourseDdetialTxtCollect;
    @BindView(R.id.layout_course_ddetial_txt_phone)
    TextView layoutCourseDdetialTxtPhone;
    @BindView(R.id.layout_course_ddetial_txt_buy)
    TextView layoutCourseDdetialTxtBuy;
    @BindView(R.id.video_course_detail_divider_line)
    View videoCourseDetailDividerLine;
    @BindView(R.id.bottombar)
    LinearLayout bottombar;

    String[] mTitles;
    ShareViewPagerAdapter mViewPagerAdapter;

    /**
     * Chooses the paid or unpaid layout in loadCourseDetailData; starts from the "haspay" extra
     * (true when absent) and is changed by getHasPay or a "clear" payment event.
     */
    boolean hasPay;//是否订阅


    /**
     * Puts the id under the key handleIntent reads; no "haspay" extra is added, so the screen
     * opens in the paid layout.
     */
    public static void startActivity(Context context, int courseId) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        context.startActivity(intent);
    }
    /**
     * setFlags replaces any flags on the intent rather than adding to them, which matters when
     * starting from a non-activity context.
     */
    public static void startActivity(Context context, int courseId, int flags) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("COURSE_DETAIL_ID", courseId);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Order matters: views must be bound before any field is touched, and handleIntent must run
     * before loadCourseDetailData so the request uses the real id rather than 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        ButterKnife.bind(this);
        handleIntent();
        initData();
        toolbarTvTitle.setText("");
        hasPay = getIntent().getBooleanExtra("haspay", true);
        loadCourseDetailData(channelId);
        EventBus.getDefault().register(this);
        layoutCourseDdetialTxtBuy.setOnClickListener(this);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        layoutCourseDdetialTxtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);

            }
        });
        layoutCourseDdetialTxtAdvisory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Configures the unpaid-layout WebView each time it is called: scripts off, pinch zoom without
     * on-screen buttons, and HTTP resources allowed inside the page on API 21 and above.
     */
    private void setWebView(@NonNull String detail) {
        LogUtil.e("setWebView");
        webview.getSettings().setJavaScriptEnabled(false);
        // 设置可以支持缩放
        webview.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放控件
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The HTML is rewritten by getNewContent before loading so images fit the view width.
        webview.loadDataWithBaseURL(null, getNewContent(detail), "text/html", "UTF-8", null);

    }

    // 让图片宽度适应屏幕
    private String getNewContent(String htmltext) {
        // A null input gives an empty string, so the WebView loads a blank page instead of failing
        // in Jsoup.
        if (htmltext == null) {
            return "";
        }
        // Jsoup wraps a fragment in a full html/head/body document; for "<p><img src=a.png></p>"
        // the img gains width="100%" and height="auto", and the whole document is returned.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * Asks the server for pay info: paid 30 of total 30 sets hasPay true, paid 10 of total 30 sets
     * it false, an unsuccessful reply leaves it unchanged, and a network failure is ignored.
     */
    private void getHasPay() {
        LyApiHelper.getInstance().payInfo(channelId, new Callback<HasPayInfo>() {
            @Override
            public void onResponse(Call<HasPayInfo> call, Response<HasPayInfo> response) {
                HasPayInfo hasPayInfo = response.body();
                if (hasPayInfo.isSuccess()) {
                    if (hasPayInfo.getPaid() >= hasPayInfo.getTotal()) {
                        LogUtil.e("haspay");
                        ArithUtil.sub(hasPayInfo.getTotal(), hasPayInfo.getPaid());
                        hasPay = true;
                    } else {
                        LogUtil.e("notpay");
                        hasPay = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<HasPayInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Falls back to 0 when the extra is missing.
     */
    private void handleIntent() {
                channelId = getIntent().getIntExtra("COURSE_DETAIL_ID", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        items = new ArrayList<>();

    }

    /**
     * Clearing first stops a reload from adding duplicate pages; the two fragments are added in
     * the same order as mTitles, so index 0 is the intro from the detail HTML and index 1 is the
     * list.
     */
    private void initView() {
        mFragmentsList.clear();
        mFragmentsList.add(CoursePPTFragment.newInstance(courseDetailResult.getDetailData().getDetail()));
        mFragmentsList.add(ChanelListfaragment.newInstance());
        mTitles = new String[]{"简介", "内容"};

    }

    /**
     * Only the buy view is routed here; it reads the name from courseDetailResult, so it relies on
     * the detail having loaded.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_course_ddetial_txt_buy) {
            Intent i = new Intent(this, PayActivity.class);
            i.putExtra("id", channelId);
            i.putExtra("name", courseDetailResult.getDetailData().getName());
            startActivity(i);

            LogUtil.e("pay");
        }
    }

    /**
     * Titles and fragments are index-aligned; the count comes from the fragment list, so the
     * titles array must be at least as long.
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
            // Indexes the array directly, with no bounds check of its own.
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Wired through the view binding with a debouncing listener; closing the screen is all it
     * does.
     */
    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Runs asynchronously; each call overwrites courseDetailResult with the new body, even a null
     * or unsuccessful one, before the success check.
     */
    private void loadCourseDetailData(int course_id) {
        LogUtil.e("loadUtils");
        LyApiHelper.getInstance().getCourseDetail(course_id, new Callback<CourseDetailResult>() {
            @Override
            public void onResponse(Call<CourseDetailResult> call, Response<CourseDetailResult> response) {

                courseDetailResult = response.body();
                if (courseDetailResult != null && courseDetailResult.isSuccess()) {

                    CourseDetailItem channelDetail = courseDetailResult.getDetailData();
                    Glide.with(getApplicationContext())
                            .load(courseDetailResult.getDetailData().getCover())
                            .into(img);
                    courseTitle.setText(channelDetail.getName());
                    intro.setText(channelDetail.getIntro());
                    // With 12 list entries and comment_num 340 this shows "已更新12期|340人开通".
                    num.setText("已更新" + channelDetail.getChannelDetailItemList().size() + "期" + "|" + channelDetail.getComment_num() + "人开通");
                    if (hasPay) {
                        // Paid layout: the pager becomes visible and the unpaid scroll view, buy
                        // bar and divider are hidden.
                        setPaidVIew(channelDetail);
                        mViewPager.setVisibility(View.VISIBLE);
                        notpayView.setVisibility(View.GONE);
                        bottombar.setVisibility(View.GONE);
                        videoCourseDetailDividerLine.setVisibility(View.GONE);
                    } else {
                        bottombar.setVisibility(View.VISIBLE);
                        videoCourseDetailDividerLine.setVisibility(View.VISIBLE);
                        // This tab is added straight to the TabLayout and is not tied to the
                        // pager, which is hidden in this branch.
                        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
                        notpayView.setVisibility(View.VISIBLE);
                        // The price shown is the fee minus the amount already paid, as computed by
                        // ArithUtil.sub.
                        layoutCourseDdetialTxtBuy.setText("订阅专栏： ¥ " + ArithUtil.sub(courseDetailResult.getDetailData().getFee(), courseDetailResult.getDetailData().getPaid()));
                        // Concatenating with "" always yields a non-null String for the @NonNull
                        // parameter; a null detail becomes the text "null".
                        setWebView("" + courseDetailResult.getDetailData().getDetail());
                        mViewPager.setVisibility(View.GONE);
                        LogUtil.e("setWEbview");
                    }

                } else {
                    // Both a null body and a body reporting failure land here: a toast for the
                    // user, a log line for debugging.
                    IToast.showShortToast("获取资源详情失败");
                    MyLog.e("devtag", "courseDetailResult failed  :: " + String.valueOf(courseDetailResult));
                }
            }

            @Override
            public void onFailure(Call<CourseDetailResult> call, Throwable t) {
                // Network failures are only logged; the screen keeps whatever it showed before.
                MyLog.e("devtag", "channelDetailResult failed::: " + t.toString());
            }
        });
    }

    /**
     * Any PaySucees value triggers a reload; only "clear" also switches to the paid layout, while
     * "ok" reloads with hasPay unchanged.
     */
    @Subscribe
    public void onEventMainThread(PaySucees paySucees) {

        LogUtil.e("==========" + paySucees.getSucees());
        if (paySucees.getSucees().equals("ok")) {
        } else if (paySucees.getSucees().equals("clear")) {
            hasPay = true;
        }
        loadCourseDetailData(channelId);

    }

    @BindView(R.id.notpay_view)
    NestedScrollView notpayView;

    /**
     * The pager setup is posted to a Handler on the calling thread's looper, so it runs after the
     * current callback returns; each call builds a fresh adapter over the rebuilt fragment list.
     */
    private void setPaidVIew(CourseDetailItem channelDetail) {
        if (channelDetail != null) {
            list = channelDetail.getChannelDetailItemList();
            LogUtil.e("activity" + channelDetail.getChannelDetailItemList());
            new Handler().post(new Runnable() {
                                   @Override
                                   public void run() {
                                       initView();
                                       mViewPagerAdapter = new ShareViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragmentsList);
                                       mViewPager.setAdapter(mViewPagerAdapter);
                                       // A limit of 2 covers both pages, so neither is torn down
                                       // when the user swipes between them.
                                       mViewPager.setOffscreenPageLimit(2);
                                       mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                                       // The tabs are recreated from the adapter's getPageTitle
                                       // values, giving "简介" and "内容".
                                       mTabLayout.setupWithViewPager(mViewPager);
                                   }
                               }
            );
            MyLog.e("devtag", "channelDetailResult success ::: " + courseDetailResult.toString());
        } else {
            IToast.showShortToast("获取资源详情失败");
            MyLog.e("devtag", "channelDetailResult failed  :: " + courseDetailResult.toString());
        }
    }


    /**
     * Entries from the most recent paid-layout load; stays null until setPaidVIew runs with a
     * non-null detail.
     */
    public List<ChannelDetailItem> list;
}
