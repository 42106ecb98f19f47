/*
 * Loads the consultation timetable from the server, optionally filtered to one room, and shows it
 * as one flat RecyclerView list in which a date header row comes before the first entry of each
 * day. getNetData resets the per-load state, fetches the list, numbers each entry per teacher or
 * visitor through getVisitNum, and rebuilds tops, which backs the MultiTypeAdapter built in
 * initView. On the first non-empty load for roles other than 1, moveToPosition scrolls to the
 * header of the last day holding an already-ended entry, and RecyclerViewListener finishes the
 * alignment while the list scrolls. A successful SJChangeTimeMsg from EventBus triggers a fresh
 * load.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.telvinix.university.utils.SpManager;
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

public class SJTeacherChangeRoomTimeActivity extends BaseActivity {
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.timelineBtn)
    TextView timelineBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Replaced by the response list on each non-empty load; holds the raw entries before they are
     * wrapped into tops.
     */
    List<MyTimeLineBean.ListBean> items = new ArrayList<>();
    String currentDateStr = "";
    MyTimeLineBean myTimeLineBean = new MyTimeLineBean();
    MyTimeLieTopViewBinder topViewBinder ;
    LinearLayoutManager layoutManager;
    public boolean makechange = true;
    MultiTypeAdapter multiTypeAdapter;
    /**
     * -1 means no room filter; any other value keeps only entries whose room id matches it.
     */
    private int mRoomId = -1;
    MyTimeLineTop currentTimeLineTop;
    boolean shouldNotify = false;

    private int canchangeNum = 0;
    /**
     * Adapter rows in display order: header rows carry only top, entry rows carry only bean, and
     * for role 1 a leading head row carries the tip text.
     */
    List<MyTimeLineTop> tops = new ArrayList<>();
    /**
     * Cleared after the first non-empty load, so only that load scrolls automatically and later
     * reloads leave the scroll position alone.
     */
    boolean isFirst = true;
    /**
     * Running counts per uid for getVisitNum; cleared at the start of every load so numbering
     * restarts from 1.
     */
    final Map<Integer, Integer> numMap = new HashMap<>();
    /**
     * Header text of the last entry, in list order, whose end time has passed; it is not reset
     * between loads, so it keeps its old value when no entry in a new load has ended.
     */
    private String lastEndtopStr;
    /**
     * The room id extra is added only when exactly one id is passed; with none or several the
     * activity reads the default -1 and shows all rooms.
     */
    public static void startActivity(Context context, int... id) {
        Intent intent = new Intent(context, SJTeacherChangeRoomTimeActivity.class);
        if (null != id && id.length == 1)
            intent.putExtra("room_id", id[0]);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_time_line);
        ButterKnife.bind(this);
        super.initRefreshConfig(pullLayout);
        initView();
        // Read after initView but before getNetData, which sends it with the request and filters
        // by it.
        mRoomId = getIntent().getIntExtra("room_id", -1);

        // Paired with unregister in onDestroy; until then every successful SJChangeTimeMsg reloads
        // the list.
        EventBus.getDefault().register(this);
        timelineBtn.setVisibility(View.GONE);
        getNetData();
    }

    @Override
    public void getNetData() {
        // Clearing topHead, canchangeNum, tops and numMap before the request keeps values from an
        // earlier load out of this load's head row, sum and visit numbers.
        topHead = null;
        canchangeNum = 0;
        super.getNetData();
        tops = new ArrayList<>();
        timelineBtn.setClickable(false);
        numMap.clear();
        // Local to this load; records which date headers have already been added so each header
        // text produces one header row.
        final LinkedHashSet<String> linkSet = new LinkedHashSet<>();
        LyApiHelper.getInstance().sJGetMyTimeTable(mRoomId, new retrofit2.Callback<MyTimeLineBean>() {
            @Override
            public void onResponse(Call<MyTimeLineBean> call, Response<MyTimeLineBean> response) {
                MyTimeLineBean bean = response.body();
                // A null body, a null list or an empty list leaves the adapter untouched, still
                // showing the previous rows.
                if (bean == null) {
                    return;
                }
                if (bean.getList() == null) {
                    return;
                }
                if (bean.getList().size() == 0) {
                    return;
                } else {
                    items = bean.getList();
                }

                for (int i = 0; i < items.size(); i++) {
                    MyTimeLineBean.ListBean listBean = items.get(i);
                    // With a room filter, entries from other rooms are skipped entirely: they get
                    // no header, no visit number and no row.
                    if (mRoomId != -1) {
                        if (mRoomId != listBean.getRoom_id()) {
                            continue;
                        }
                    } else {
                        canchangeNum += listBean.getCan_change_num();
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    // Begin and end times are treated as seconds and multiplied by 1000 to match
                    // Date and currentTimeMillis, which use milliseconds.
                    String week = DateUtil.dateToWeek(listBean.getBegintime() * 1000l);
                    LogUtil.e("time" + System.currentTimeMillis());
                    Date date = new Date(listBean.getBegintime() * 1000l);
                    String formatDate = sdf.format(date);
                    String topStr;
                    // The today suffix is added when the formatted month and day match the current
                    // ones; since it becomes part of the header text, it is also part of the key
                    // used for grouping.
                    if (formatDate.equals(sdf.format(new Date(System.currentTimeMillis())))) {

                        topStr = formatDate + "  " + week + "    （今天）  ";
                    } else {
                        topStr = formatDate + "  " + week;
                    }
                    // Later ended entries overwrite earlier ones, so this ends as the header of
                    // the last ended entry in list order.
                    if (listBean.getEndtime() * 1000l < System.currentTimeMillis()) {
                        lastEndtopStr = topStr;
                    }
                    listBean.setVisit_num(getVisitNum(listBean));
                    // Example: entries on days A, A, B yield rows header A, entry, entry, header
                    // B, entry; a header is added only the first time its text appears.
                    if (!linkSet.contains(topStr)) {
                        MyTimeLineTop myTimeLineTop = new MyTimeLineTop();
                        myTimeLineTop.top = topStr;

                        tops.add(myTimeLineTop);
                        MyTimeLineTop myTimeLineTop1 = new MyTimeLineTop();
                        myTimeLineTop1.bean = listBean;
                        tops.add(myTimeLineTop1);
                        linkSet.add(topStr);
                    } else {
                        MyTimeLineTop myTimeLineTop = new MyTimeLineTop();
                        myTimeLineTop.bean = listBean;
                        tops.add(myTimeLineTop);
                    }
                }
                timelineBtn.setClickable(true);
                int lastIndex = 0;
                // Each header text occurs once in tops, so this finds the single position of the
                // last ended day, or leaves 0 when none matches.
                for (MyTimeLineTop topBean : tops) {

                    if (topBean.top != null && topBean.top.equals(lastEndtopStr)) {

                        lastIndex = tops.indexOf(topBean);
                    }
                }
                // For role 1 a head row with the tip text goes first, shifting every row down by
                // one after lastIndex was computed; the scroll below runs only for other roles,
                // where no row is inserted.
                if(SpManager.getRole() == 1){
                    topHead = new MyTimeLineTop();
                        if (bean.getTipString() != null&&!bean.getTipString().equals("")) {
                            topHead.setHeadStr(bean.getTipString());
                            tops.add(0, topHead);
                        }
                }

                multiTypeAdapter.setItems(tops);
                multiTypeAdapter.notifyDataSetChanged();
                LogUtil.e(lastIndex+"lastindex");
                if (isFirst) {
                    isFirst = false;
                    if(SpManager.getRole() != 1){
                        moveToPosition(lastIndex);
                    }

                }
            }

            // A failed request leaves the previous rows shown, with no message.
            @Override
            public void onFailure(Call<MyTimeLineBean> call, Throwable t) {

            }
        });
    }
    MyTimeLineTop topHead;
    /**
     * Runs on the main thread because the reload touches views directly; only a finish value of
     * "success" triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SJChangeTimeMsg event) {
        LogUtil.e("SJChangeTimeMsg");
        if (event.getFinish()!=null&&event.getFinish().equals("success")) {
            getNetData();

        }
    }

    /**
     * 访客序号或预约序号
     *
     * @param listBean 时光轴item bean
     * @return num
     */
    int getVisitNum(MyTimeLineBean.ListBean listBean) {
        // Role 1 counts per teacher uid, other roles per visitor uid; each call returns how many
        // entries for that uid this load has seen so far, e.g. teacher uids 5, 7, 5 give 1, 1, 2.
        if (SpManager.getRole() == 1) {
            if (!numMap.containsKey(listBean.getTeacher_uid())) {
                numMap.put(listBean.getTeacher_uid(), 1);
                return 1;
            } else {
                int num = numMap.get(listBean.getTeacher_uid()) + 1;
                numMap.put(listBean.getTeacher_uid(), num);
                return num;
            }
        } else {
            if (!numMap.containsKey(listBean.getVisitor_uid())) {
                numMap.put(listBean.getVisitor_uid(), 1);
                return 1;
            } else {
                int num = numMap.get(listBean.getVisitor_uid()) + 1;
                numMap.put(listBean.getVisitor_uid(), num);
                return num;
            }
        }

    }

    void initView() {
        toolbarTvTitle.setText("咨询时间表");
        multiTypeAdapter = new MultiTypeAdapter();
        // The linker returns 0, the row binder, for rows without head text and 1, the head binder,
        // otherwise, so the order of binders passed to to() must match these indices.
        multiTypeAdapter.register(MyTimeLineTop.class)
                .to(
                        topViewBinder = new MyTimeLieTopViewBinder(),
                        new MyTimeLineTopHeadViewBinder()
                ).withLinker(new Linker<MyTimeLineTop>() {
            @Override
            public int index(@NonNull MyTimeLineTop data) {
                if (data.getHeadStr() == null) {
                    return 0;
                }
                return 1;
            }
        });
        // makechange is read once here, so changing the field later does not reach the binder.
        topViewBinder.setMakechange(makechange);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);

        recyclerView.addOnScrollListener(new RecyclerViewListener());

    }

    @OnClick({R.id.toolbar_left_tv, R.id.timelineBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.toolbar_left_tv:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Completes the third case of moveToPosition: after scrollToPosition has only brought the
     * target row into view, the row's top offset is scrolled away so it sits at the top.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            // If the move flag is still set when scrolling stops, the target is aligned with a
            // smooth scroll instead.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // Example: mIndex 12 with first visible 9 gives child index 3; the range check
                // skips alignment when the target is not among the attached children.
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < rv.getChildCount()) {
                    int top = rv.getChildAt(n).getTop();
                    rv.smoothScrollBy(0, top);
                }
            }
            LogUtil.e("shouldNotify" + shouldNotify + "new state" + newState);
            if (shouldNotify && newState == 0) {

                shouldNotify = false;
                LogUtil.e("notifySucss");
                multiTypeAdapter.setItems(tops);
                multiTypeAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The flag is cleared before scrolling so the nested scrollBy, which fires onScrolled
            // again, does not repeat the alignment.
            if (move) {
                shouldNotify = false;
                move = false;
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }

    boolean move;
    int mIndex;

    /**
     * Row n ends at the top: at or above the first visible row scrollToPosition already puts it
     * there; inside the visible range its offset is scrolled directly, e.g. first 3 and n 5 use
     * child 2; below the last visible row scrollToPosition only brings it into view, so move is
     * set for the listener to finish.
     */
    void moveToPosition(int n) {
        // remembered so the scroll listener can align this item once the scroll settles
        mIndex = n;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
            move = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed activity receives no more reload
        // messages.
        EventBus.getDefault().unregister(this);
    }
}
