/*
 * Shows a list of consultation sessions grouped under day headers. The rows can be filtered to one
 * room, and a caller can switch the list into change mode. getNetData fetches the sessions and
 * builds the flat list tops from them. In that list each new day adds a header item and then its
 * session items, and the adapter draws the list through two binders. The role stored in SpManager
 * decides the right-hand button's label and what tapping it does. The EventBus subscription
 * reloads the list after a change succeeds, and a scroll listener defers refreshes and scroll
 * corrections until scrolling settles.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.MyTimeLieTopViewBinder;
import com.telvinix.university.sijiao.adapter.MyTimeLineTopHeadViewBinder;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.sijiao.bean.MyTimeLineTop;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.BottomPopupChangeTIme;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class SJMyTimeLineActivity extends BaseActivity {
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.timelineBtn)
    TextView timelineBtn;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    List<MyTimeLineBean.ListBean> items = new ArrayList<>();
    String currentDateStr = "";
    MyTimeLineBean myTimeLineBean = new MyTimeLineBean();
    MultiTypeAdapter multiTypeAdapter;
    /**
     * topHead is created only for role 1 when the response has a non-empty tip string, and it sits
     * at index 0. While it is present, the first session item is at index 2 instead of 1, which
     * visitorClick relies on.
     */
    MyTimeLineTop currentTimeLineTop, topHead;
    /**
     * Change-mode flag, copied into topViewBinder whenever it flips so that session rows render to
     * match it.
     */
    public boolean makechange = false;
    /**
     * The value -1 means no room filter: every session is listed and the change counts of all
     * sessions are summed.
     */
    private int mRoomId = -1;


    //列表是否需要在滚动停止后刷新
    boolean shouldNotify = false;
    /**
     * Held as a field so that makeListChange and onDataSynEvent can switch its change mode after
     * it has been registered.
     */
    MyTimeLieTopViewBinder topViewBinder = new MyTimeLieTopViewBinder();
    /**
     * Number of changes still allowed; getNetData zeroes it and visitorClick may overwrite it.
     */
    private int canchangeNum = 0;
    /**
     * The same list object is handed to the adapter, so headers, sessions and the optional tip
     * head all live in it in display order.
     */
    List<MyTimeLineTop> tops = new ArrayList<>();
    /**
     * Only a call with exactly one extra int puts room_id in the intent; with none or several, the
     * activity reads the default -1 and shows all rooms.
     */
    public static void startActivity(Context context,int... roomId) {
        Intent intent = new Intent(context, SJMyTimeLineActivity.class);
        if(roomId != null && roomId.length == 1){
            intent.putExtra("room_id",roomId[0]);
        }
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_time_line);
        // Views must be bound before initView and the role switch touch them.
        ButterKnife.bind(this);
        super.initRefreshConfig(pullLayout);

        initView();
        // Read before getNetData, because the request and the room filter both use it.
        mRoomId = getIntent().getIntExtra("room_id",-1);
        // Registers this activity for SJChangeTimeMsg events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Role 1 gets the change toggle, role 2 loses the button and role 3 gets a menu button;
        // any other role keeps the layout's default button.
        switch (SpManager.getRole()) {
            case 1:

                timelineBtn.setText("修改咨询时间");
                break;
            case 2:
                timelineBtn.setVisibility(View.GONE);
                break;
            case 3:
                timelineBtn.setText(" · · · ");
                timelineBtn.setBackground(null);
                timelineBtn.setTextColor(ContextCompat.getColor(this, R.color.black));
                timelineBtn.setTextSize(16);
                break;
        }
        getNetData();//获取数据
    }

    private void teacherInitRightBtnClick() {
        timelineBtn.setText("可预约时间");
        timelineBtn.setBackground(null);
        timelineBtn.setText("   · · ·   ");
        timelineBtn.setTextSize(16);
        timelineBtn.setTextColor(ContextCompat.getColor(SJMyTimeLineActivity.this,R.color.gray_back));

    }

    @Override
    public void getNetData() {
        // Reset the state built from a response, so that a reload starts the grouping, the change
        // count and the visit numbering from scratch.
        topHead = null;
        canchangeNum = 0;
        super.getNetData();
        tops = new ArrayList<>();
        numMap.clear();
        // Holds the day headers already added during this load; it keeps insertion order and
        // blocks duplicates.
        final LinkedHashSet<String> linkSet = new LinkedHashSet<>();
        showDialog();
        LyApiHelper.getInstance().sJGetMyTimeTable(mRoomId,new retrofit2.Callback<MyTimeLineBean>() {
            @Override
            public void onResponse(Call<MyTimeLineBean> call, Response<MyTimeLineBean> response) {

                SJMyTimeLineActivity.this.dismisDialog();
                if (SpManager.getRole() == 3)
                    timelineBtn.setClickable(true);
                MyTimeLineBean bean = response.body();
                // On a null, missing or empty list the method returns early, so the adapter keeps
                // whatever list it was last given and the button's clickable state is left
                // unchanged.
                if (bean == null) {
                    return;
                }
                if (bean.getList() == null) {
                    return;
                }
                if (bean.getList().size() == 0) {
                    return;
                }
                items = bean.getList();
                for (int i = 0; i < items.size(); i++) {

                    MyTimeLineBean.ListBean listBean = items.get(i);
                    // With a room filter, sessions from other rooms are skipped and change counts
                    // are not summed here; visitorClick reads the count from the first listed
                    // session instead.
                    if(mRoomId != -1){
                        if(mRoomId != listBean.getRoom_id())
                            continue;
                    }else{
                        canchangeNum += listBean.getCan_change_num();

                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

                    // Begin and end times are in seconds; multiplying by 1000L forces long
                    // arithmetic to get milliseconds.
                    String week = DateUtil.dateToWeek(listBean.getBegintime() * 1000L);
                    LogUtil.e("time" + System.currentTimeMillis());
                    Date date = new Date(listBean.getBegintime() * 1000L);
                    String formatDate = sdf.format(date);
                    String topStr;
                    // The check compares only the month and day text, so any session whose
                    // formatted date matches the current one gets the today marker.
                    if (formatDate.equals(sdf.format(new Date(System.currentTimeMillis())))) {
                        topStr = formatDate + "  " + week + "    （今天）  ";
                    } else {
                        topStr = formatDate + "  " + week;
                    }
                    // Later ended sessions overwrite earlier ones, so this ends up as the header
                    // of the last ended session in response order.
                    if (listBean.getEndtime() * 1000L < System.currentTimeMillis()) {
                        lastEndtopStr = topStr;
                    }
                    // Visit numbers depend on response order, so this must run inside the loop in
                    // the same order in which sessions are listed.
                    listBean.setVisit_num(getVisitNum(listBean));
                    // Example: sessions A and B on one day and C on the next produce tops =
                    // [header1, A, B, header2, C]. Header items carry only top and session items
                    // carry only bean.
                    if (!linkSet.contains(topStr)) {
                        MyTimeLineTop myTimeLineTop = new MyTimeLineTop();
                        myTimeLineTop.top = topStr;
                        tops.add(myTimeLineTop);
                        MyTimeLineTop myTimeLineTop2 = new MyTimeLineTop();
                        myTimeLineTop2.bean = listBean;
                        tops.add(myTimeLineTop2);
                        linkSet.add(topStr);
                    } else {
                        MyTimeLineTop myTimeLineTop = new MyTimeLineTop();
                        myTimeLineTop.bean = listBean;
                        tops.add(myTimeLineTop);
                    }
                }
                timelineBtn.setClickable(true);
                int lastIndex = 0;
                // Find the position of the header matching lastEndtopStr; headers are unique, so
                // indexOf returns that header. In the example above, if B has ended and C has not,
                // lastIndex is 0.
                for (MyTimeLineTop topBean : tops) {
                    if(topBean.top == null)
                        continue;
                    if (topBean.top.equals(lastEndtopStr))
                        lastIndex = tops.indexOf(topBean);
                }
                // The tip head is inserted after lastIndex has been computed. Role 1 never
                // auto-scrolls, so the one-place shift does not matter.
                if(SpManager.getRole() == 1){
                    if(bean.getTipString() != null
                            &&!bean.getTipString().equals("") ){
                        topHead = new MyTimeLineTop();
                        topHead.setHeadStr(bean.getTipString());
                        tops.add(0,topHead);
                    }
                }
                multiTypeAdapter.setItems(tops);
                multiTypeAdapter.notifyDataSetChanged();
                LogUtil.e(lastIndex+"lastindex");
                // Only the first successful load scrolls; reloads after a change keep the user's
                // scroll position.
                if (isFirst) {
                    isFirst = false;
                    if(SpManager.getRole() != 1)
                        moveToPosition(lastIndex);
                }
            }

            @Override
            public void onFailure(Call<MyTimeLineBean> call, Throwable t) {
                // On failure only the dialog is closed, and the list stays as it was.
                dismisDialog();
            }
        });

    }
    /**
     * @param event 改约成功后重新获取数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SJChangeTimeMsg event) {
        LogUtil.e("SJChangeTimeMsg");
        // Only a "success" finish reloads; for role 1 it also leaves change mode first, so the
        // fresh rows render normally.
        if (event.getFinish() != null
                && event.getFinish().equals("success")){
            if(SpManager.getRole() == 1) {
                timelineBtn.setText("修改咨询时间");
                makechange = false;
                topViewBinder.setMakechange(false);
            }
            getNetData();
        }
    }
    /**
     * 按老师或访客统计这是第几次咨询
     */
    final Map<Integer,Integer> numMap = new HashMap();
    /**
     * Returns which visit this is for the same teacher (role 1) or the same visitor (other roles),
     * counting in call order. For example, teacher uids 5, 7 and 5 yield 1, 1 and 2.
     */
    int getVisitNum(MyTimeLineBean.ListBean listBean){

        if(SpManager.getRole() == 1){
            if(!numMap.containsKey(listBean.getTeacher_uid())){
                numMap.put(listBean.getTeacher_uid(),1);
                return 1;
            }else{
                int newNum = numMap.get(listBean.getTeacher_uid()) + 1;
                numMap.put(listBean.getTeacher_uid(),newNum);
                return newNum;
            }
        }else{
            if(!numMap.containsKey(listBean.getVisitor_uid())){
                numMap.put(listBean.getVisitor_uid(),1);
                return 1;
            }else{
                int newNum = numMap.get(listBean.getVisitor_uid()) + 1;
                numMap.put(listBean.getVisitor_uid(),newNum);
                return newNum;
            }
        }
    }

    void initView() {
        toolbarTvTitle.setText("咨询时间表");
        multiTypeAdapter = new MultiTypeAdapter() ;
        // The linker's index picks the binder in the order given to to(): 0 (no head string) goes
        // to topViewBinder and 1 goes to the tip head binder.
        multiTypeAdapter

                .register(MyTimeLineTop.class)
                .to(topViewBinder,new MyTimeLineTopHeadViewBinder())
                .withLinker(new Linker<MyTimeLineTop>() {
                    @Override
                    public int index(@NonNull MyTimeLineTop data) {
                        return data.getHeadStr() == null ? 0:1;
                    }
                });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
        // The listener performs deferred refreshes and scroll corrections once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerViewListener());
    }

    @OnClick({R.id.toolbar_left_tv, R.id.timelineBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
            case R.id.timelineBtn:
                // Role 1 toggles change mode directly; role 3 opens a two-item popup. Other roles
                // do nothing.
                int role = SpManager.getRole();
                switch (role) {
                    case 1:
                        visitorClick();
                        break;
                    case 3:
                        LogUtil.e("lallala");
                        BottomPopupChangeTIme bottomPopupChangeTIme = new BottomPopupChangeTIme(this);
                        String[] items = {"可预约时间", "修改咨询时间"};
                        bottomPopupChangeTIme.setItemText(items);
                        bottomPopupChangeTIme.setItemClickListener(new BottomPopupChangeTIme.onPopupWindowItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Position 0 opens the free-time screen for the saved user id, and
                                // position 1 opens the room time-change screen for the current
                                // room filter, which may be -1.
                                switch (position) {
                                    case 0:
                                        SJTeacherFreeTimeActivity
                                                .startActivity(SJMyTimeLineActivity.this, SpManager.getSavedUid());
                                        bottomPopupChangeTIme.dismiss();

                                        break;
                                    case 1:
                                        SJTeacherChangeRoomTimeActivity.startActivity(SJMyTimeLineActivity.this,mRoomId);
                                        bottomPopupChangeTIme.dismiss();
                                        break;
                                }
                            }
                        });
                        bottomPopupChangeTIme.setDismissInterFace(new BottomPopupChangeTIme.dismissInterFace() {
                            @Override
                            public void dissmissPop() {
                            }
                        });
                        bottomPopupChangeTIme.showPopupWindow();

                        break;
                }
                break;
        }
    }

    /**
     * 访客点击右上角的按钮，切换修改咨询时间的状态
     */
    private void visitorClick() {
        // Without a room filter, the sum from getNetData is used; with one, the count is taken
        // from the first session item.
        if(mRoomId == -1){
            LogUtil.e("visitorClickcanchangeNum1"+canchangeNum);
            if(canchangeNum == 0){
                IToast.showShortToast("你已经没有改约机会啦~");
            }else{
                makeListChange();
            }
        }else{
            // If tops holds nothing beyond the optional head and one more item, no session is
            // listed, so the count becomes 0. With a head, index 2 is the first session; without
            // one, index 1 is.
            if(tops.size() <= (topHead != null ? 2 : 1)){
                canchangeNum = 0;
            }else if(topHead != null){
                canchangeNum = tops.get(2).bean.getCan_change_num();
            }else{
                canchangeNum = tops.get(1).bean.getCan_change_num();
            }
            LogUtil.e("visitorClickcanchangeNum2"+canchangeNum);
            if(canchangeNum == 0){
                IToast.showShortToast("你已经没有改约机会啦~");
            }else{
                makeListChange();
            }
        }
    }

    /**
     * Toggles change mode and redraws the rows; the button text always shows the action that the
     * next tap will perform.
     */
    private void makeListChange() {
        makechange = !makechange;
        topViewBinder.setMakechange(makechange);
        // Redrawing during a scroll is deferred: shouldNotify asks the scroll listener to redraw
        // once the state returns to idle.
        if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
            multiTypeAdapter.setItems(tops);
            multiTypeAdapter.notifyDataSetChanged();
        }else{
            shouldNotify = true;
        }

        if (makechange) {
            timelineBtn.setText("取消修改");
        }
        else {
            timelineBtn.setText("修改咨询时间");
        }
    }

    /**
     * Set when the target was below the screen and its position still needs correcting after
     * scrollToPosition takes effect.
     */
    boolean move;

    LinearLayoutManager layoutManager;
    int mIndex;

    /**
     * 滚动到第 n 项；目标不在屏内时，滚动结束后再校正位置
     *
     * @param n
     */
    void moveToPosition(int n) {
        // Example: with items 3 to 8 visible and n = 5, child 5 - 3 = 2 is scrolled by its top
        // offset, so item 5 ends at the top. If n is 3 or less, scrollToPosition alone already
        // places it at the top.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem)
                    .getTop();

            recyclerView.scrollBy(0, top);
        } else {
            // scrollToPosition only brings a lower item into view, so the index is stored and move
            // is set for the listener to finish aligning it.
            mIndex = n;
            recyclerView.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Performs what moveToPosition and makeListChange leave pending.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // If the scroll ends while a correction is pending, align the stored item to the top
            // with a smooth scroll, but only when it is among the attached children.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n)
                            .getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            }
            LogUtil.e("shouldNotify"+shouldNotify+"new state"+newState);
            // Perform the redraw that makeListChange deferred, now that scrolling has stopped.
            if(shouldNotify
                    && newState == RecyclerView.SCROLL_STATE_IDLE){
                shouldNotify = false;
                LogUtil.e("notifySucss");
                multiTypeAdapter.setItems(tops);
                multiTypeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The first scroll callback after scrollToPosition consumes move and aligns the target
            // with an immediate scrollBy; it also clears shouldNotify.
            if (move) {
                shouldNotify = false;
                move = false;
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n
                        && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n)
                            .getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }


    }

    /**
     * Cleared after the first successful load so that the automatic scroll happens only once.
     */
    boolean isFirst = true;

    private String lastEndtopStr;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
