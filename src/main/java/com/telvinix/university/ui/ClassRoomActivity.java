/*
 * Shows the user's class: a header with the group logo and name, the user's credit and student
 * number, the head teacher, and a three-tab pager of credit fragments. onCreate binds the views,
 * registers for event-bus task-count events, builds the fragment list and then the pager. Each
 * onStart requests the class details for the saved group id. The response fills the header, stores
 * group and head-teacher data in SpManager and passes the member list to the rank fragment. Header
 * buttons open the group or teacher chat, and a chain of three guide overlays highlights the
 * gonggao, kechengbiao and zuoye layers in turn.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.ClassMemberItem;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.component.GonggaoComponent;
import com.telvinix.university.component.MsgComponent;
import com.telvinix.university.event.CourseTaskCounterEvent;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.guideview.Guide;
import com.telvinix.university.guideview.GuideBuilder;
import com.telvinix.university.guideview.GuideViewClick;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.CreditDetailFragment;
import com.telvinix.university.ui.fragment.CreditDetailNoFenFragment;
import com.telvinix.university.ui.fragment.CreditRankFragment;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.class_room_header_img_member)
    public ImageView mImgMember;

    @BindView(R.id.class_room_header_img_back)
    public ImageView mImgReturn;

    @BindView(R.id.class_room_header_avatar)
    public ImageView mImgAvatar;

    @BindView(R.id.class_room_header_name)
    public TextView mTvUserName;

    @BindView(R.id.class_room_header_number)
    public TextView mTvStudentNumber;

    @BindView(R.id.class_room_header_credit)
    public TextView mTvCredit;

    @BindView(R.id.class_room_header_heademaster)
    public TextView mTvHeadmaster;

    @BindView(R.id.class_room_header_ask)
    public TextView mTvAsk;

    @BindView(R.id.class_room_tablayout)
    public TabLayout mTabLayout;

    /**
     * Badge for the count of undone tasks, shown only while that count is above zero; see
     * changeRedPointState.
     */
    @BindView(R.id.tv_undo_task_count)
    public AppCompatTextView mTvUndoCount;

    @BindView(R.id.class_room_viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.layer_gonggao)
    RelativeLayout layerGonggao;

    @BindView(R.id.layer_kechengbiao)
    RelativeLayout layerKechengbiao;

    @BindView(R.id.layer_zuoye)
    RelativeLayout layerZuoye;

    /**
     * Shared by all three guide steps; each createGuide result replaces the previous one here.
     */
    Guide guide;
    /**
     * Points at the rank fragment shown by the pager; the adapter replaces it with the instance it
     * actually attaches.
     */
    CreditRankFragment mCreditFgt;
    @BindView(R.id.tv_notification)
    TextView mTvNotification;
    /**
     * Pager pages in tab order; their positions must line up with the titles in
     * R.array.class_room_tabs.
     */
    private List<BaseFragment> mFragments;

    /**
     * Copy of the last non-empty member list from the server, handed to the rank fragment.
     */
    public List<ClassMemberItem> mClassMemberList;

    /**
     * Size of that list after each non-empty load.
     */
    private int memberCount;
    private String mGroupName;
    /**
     * True when the last successful class-detail response reported a getNeedCreditConfirm value
     * above zero.
     */
    private boolean mIsNeedConfrm;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ClassRoomActivity.class);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent with intentFlag, so callers pass the full
     * combination they need.
     */
    public static void startActivity(Context context, int intentFlag) {
        Intent intent = new Intent(context, ClassRoomActivity.class);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room);
        // This order is fixed: views must be bound before initView and bindListeners touch them,
        // and mFragments must exist before initView hands it to the pager adapter.
        ButterKnife.bind(this);
        // Registering here lets onReceiveTaskCountEvent update the badge; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        initView();
        bindListeners();
    }

    /**
     * First of three chained overlays. Dismissing it hides the layer it highlighted and opens
     * showKechengbiaoGuide, which in turn opens showZuoyeGuide. The component click dismisses
     * whatever is in the guide field at that moment.
     */
    public void showGonggaoGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(layerGonggao)
                .setFullingViewId(R.id.layout)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setHighTargetCorner(10)
                .setHighTargetGraphStyle(Component.ROUNDRECT)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                layerGonggao.setVisibility(View.INVISIBLE);
                showKechengbiaoGuide();
            }
        });
        GonggaoComponent gonggaoComponent = new GonggaoComponent();
        gonggaoComponent.setGuideViewClick(new GuideViewClick() {
            @Override
            public void glideViewClick() {
                guide.dismiss();
            }
        });
        builder.addComponent(gonggaoComponent);
        guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(ClassRoomActivity.this);
    }

    /**
     * Second step of the chain: highlights layerKechengbiao with the same styling as the first
     * step and a MsgComponent. Dismissing it hides that layer and starts the last step.
     */
    public void showKechengbiaoGuide(){
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(layerKechengbiao)
                .setFullingViewId(R.id.layout)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setHighTargetCorner(10)
                .setHighTargetGraphStyle(Component.ROUNDRECT)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                layerKechengbiao.setVisibility(View.INVISIBLE);
                showZuoyeGuide();
            }
        });
        MsgComponent msgComponent = new MsgComponent();
        msgComponent.setGuideViewClick(new GuideViewClick() {
            @Override
            public void glideViewClick() {
                guide.dismiss();
            }
        });
        builder1.addComponent(msgComponent);
        // Overwriting guide here makes the click handler above dismiss this step rather than the
        // one that opened it.
        guide =builder1.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(ClassRoomActivity.this);
    }

    /**
     * Last step: highlights layerZuoye; dismissing it only hides that layer, so the chain ends
     * here.
     */
    public void showZuoyeGuide(){
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(layerZuoye)
                .setFullingViewId(R.id.layout)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setHighTargetGraphStyle(Component.ROUNDRECT)
                .setHighTargetCorner(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                layerZuoye.setVisibility(View.INVISIBLE);
            }
        });
        MsgComponent msgComponent = new MsgComponent();
        msgComponent.setGuideViewClick(new GuideViewClick() {
            @Override
            public void glideViewClick() {
                guide.dismiss();
            }
        });
        builder2.addComponent(msgComponent);
        guide =builder2.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(ClassRoomActivity.this);
    }


    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new CreditDetailFragment());
        mFragments.add(new CreditDetailNoFenFragment());
        // The rank fragment is also kept in mCreditFgt so that updateUI can pass it the member
        // list.
        mFragments.add(mCreditFgt = new CreditRankFragment());
        mClassMemberList = new ArrayList<>();
    }

    private void initView() {
        mTvNotification.setOnClickListener(this);
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.class_room_tabs),
                mFragments));
        // A limit of 3 with only three pages keeps every page alive, so switching tabs never
        // destroys a credit fragment.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per page and reads each tab's label from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void bindListeners() {
        mImgMember.setOnClickListener(this);
        mImgReturn.setOnClickListener(this);
        mTvAsk.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Serves fragments from the shared list and labels tabs from the titles array. The inner
     * mFragments is the same list object as the activity's, so changes made in instantiateItem
     * reach both.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private String[] mTitles;
        private List<BaseFragment> mFragments;

        public MyViewPagerAdapter(FragmentManager fm, String[] mTitles, List<BaseFragment> mFragments) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragments = mFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the array directly, so it needs at least one title per fragment; with three
            // fragments, that means positions 0 to 2.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state instead of the list
            // entry. The list slot and mCreditFgt are therefore reset to the instance actually
            // attached, so later loadData calls reach the rank fragment on screen.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            if (fragment instanceof CreditRankFragment) {
                mCreditFgt = (CreditRankFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * For example, a count of 3 shows the badge with the text 3, while 0 or a negative count hides
     * it; the text is set either way.
     */
    private void changeRedPointState(int unDoTaskCount) {
        mTvUndoCount.setVisibility(unDoTaskCount > 0 ? View.VISIBLE : View.GONE);
        mTvUndoCount.setText(String.valueOf(unDoTaskCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //消息通知
            case R.id.tv_notification:
                startActivity(new Intent(ClassRoomActivity.this, NotificationListActivity.class));
                break;
            case R.id.class_room_header_img_back:
                finish();
                break;
            case R.id.class_room_header_img_member:
                // A saved group id of 0 shows the not_join_class toast instead of opening the
                // group chat.
                if (SpManager.getSaveGid() == 0) {
                    IToast.showShortToast(getString(R.string.not_join_class));
                } else {
                    // 2: group conversation
                    ChatActivity2.startActivity(this, 2,
                            SpManager.getSaveGid(),
                            SpManager.getGroupConversationId(),
                            SpManager.getGroupName());
                }

                break;

            // The teacher id is read from SpManager and the name from mTvHeadmaster, which
            // updateUI fills from the master member. Utils.createConversationId combines the
            // user's saved uid with that id.
            case R.id.class_room_header_ask:
                // 1: one-to-one conversation with the head teacher
                ChatActivity2.startActivity(this, 1,
                        SpManager.getSaveMasterId(),
                        Utils.createConversationId(SpManager.getSavedUid(),
                                SpManager.getSaveMasterId()),
                        mTvHeadmaster.getText().toString());
                break;
        }
    }


    /**
     * Runs on the main thread because it changes the badge view, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(CourseTaskCounterEvent event) {
        int unDoTaskCount = event.getCount();
        changeRedPointState(unDoTaskCount);
    }

    //将获取到的信息更新到界面上
    private void updateUI(@NotNull GetClassDetailResult result) {
        // Stores the logo and name under group_logo and group_name and shows them in the header;
        // Glide falls back to the default avatar if the logo fails to load.
        SpManager.putString("group_logo", result.getLogo());
        SpManager.putString("group_name", result.getName());
        mGroupName = result.getName();
        mTvUserName.setText(mGroupName);
        mImgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getApplicationContext()).load(result.getLogo()).error(getResources().getDrawable(R.drawable.default_account_avatar)).into(mImgAvatar);

        // A null or empty member list leaves the previous list, count and header labels untouched.
        if (result.getMemberList() != null && result.getMemberList().size() > 0) {
            mClassMemberList.clear();
            mClassMemberList.addAll(result.getMemberList());
            memberCount = mClassMemberList.size();

            // Each member is checked twice. The one whose uid equals the saved uid supplies the
            // credit and study number text, and any master member is saved and shown as head
            // teacher, so with several masters the last one wins.
            for (ClassMemberItem memberItem : result.getMemberList()) {
                if (memberItem.getUid() == SpManager.getSavedUid()) {
                    mTvCredit.setText(getString(R.string.xuefen, String.valueOf(memberItem.getCredit())));
                    mTvStudentNumber.setText(getString(R.string.xuehao, String.valueOf(SpManager.getString("study_number", ""))));
                }
                if (memberItem.isMaster()) {
                    SpManager.saveUserMasterId(memberItem.getUid());
                    SpManager.saveUserMasterName(memberItem.getNickname());
                    mTvHeadmaster.setText(memberItem.getNickname());
                }
            }

            //同时向FragmentCreditRank传递数据
            if (!isFinishing() && mCreditFgt.isVisible()) {
                // The rank fragment is reloaded only while it is visible and the activity is not
                // finishing.
                mCreditFgt.loadData(mClassMemberList);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the header and member data each time the screen comes back
        // to the foreground, not only when it is created.
        loadClassDetailData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadClassDetailData() {

        LyApiHelper.getInstance().getClassDetail(SpManager.getSaveGid(), new Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                // The body is null for unsuccessful HTTP responses, and that case is dropped
                // without a toast or log.
                GetClassDetailResult result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        //是否需要确认学分存到变量中
                        mIsNeedConfrm = (result.getNeedCreditConfirm() > 0);
                        //将下载到的数据存到SP中
                        //下载完成后，刷新显示
                        updateUI(result);
                    } else {
                        // A response marked unsuccessful shows and logs its error message and
                        // leaves the screen as it was.
                        IToast.showShortToast(result.getErrorMsg());
                        MyLog.e("ClassRoomActivity", result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {
                // Network or parsing failures only log and show a toast; the header keeps its
                // previous contents.
                MyLog.e("ClassRoomActivity---", t.toString());
                IToast.showShortToast("获取班级详情数据失败");
            }
        });
    }
}
