/*
 * Shows a teacher's bookable time slots, grouped by day, so a student can pick a new time for an
 * existing room booking. onCreate binds views, builds the multi-type adapter, reads the teacher
 * id, current room time id and old time from the intent, then loads the timetable. getNetData()
 * turns each bookable slot into a row, inserting a day header row before the first slot of each
 * new day, and swaps the finished list into the adapter. EventBus messages reload the list after a
 * successful change or close the screen when told to finish; registration lasts from onCreate to
 * onDestroy.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.ChangeRoomTimeBeanBinderTopViewBinder;
import com.telvinix.university.sijiao.adapter.ChangeRoomTimeTopBeanHeadBinder;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeTopBean;
import com.telvinix.university.sijiao.bean.ChangeTimeSuccess;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJChangeRoomTimeActivity extends BaseActivity {
    /**
     * Raw slots from the last response; initially empty and handed to the adapter so the list
     * starts blank.
     */
    List<ChangeRoomTimeBean.ListBean> items = new ArrayList<>();
    /**
     * Rows actually shown: day header rows interleaved with slot rows, built in response order.
     */
    List<ChangeRoomTimeTopBean> tops = new ArrayList<>();
    int id, room_time_id, roomEndtime;
    String currentDateStr = "";
    ChangeRoomTimeBean currentBean = new ChangeRoomTimeBean();
    ChangeRoomTimeTopBean currentTop;
    String oldtime;

    ChangeRoomTimeBeanBinderTopViewBinder topViewBinder = new ChangeRoomTimeBeanBinderTopViewBinder();
    MultiTypeAdapter multiTypeAdapter;

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_room_time);
        // Must run before initView(), which writes to the bound title and recycler view.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        Intent intent = getIntent();
        // Stays -1 when the extra is absent.
        roomEndtime = intent.getIntExtra("room_endtime", -1);

        super.initRefreshConfig(pullLayout);

        id = intent.getIntExtra("id", 0);  //老师Id直接拿
        room_time_id = intent.getIntExtra("room_time_id", 0);  //目前教室的TimeID
        oldtime = intent.getStringExtra("oldtime");  //原有时间

        // Runs only after id, room_time_id and oldtime are read, since the request and every row
        // depend on them.
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        // Replaced so a reload rebuilds the rows instead of appending to them, while the adapter
        // keeps showing the old list until the new one is set. The day set below is created fresh
        // on every call.
        tops = new ArrayList<>();
        currentTop = null;
        currentDateStr = "";
        // Day labels already given a header, so each day gets exactly one, in the order first
        // seen.
        LinkedHashSet<String> linkSet = new LinkedHashSet<>();
        LyApiHelper.getInstance().siGetTeacherTimeTable(id, new Callback<ChangeRoomTimeBean>() {
            @Override
            public void onResponse(Call<ChangeRoomTimeBean> call, Response<ChangeRoomTimeBean> response) {
                ChangeRoomTimeBean bean = response.body();
                // A null body, null list or empty list returns early and leaves the adapter
                // showing its previous rows.
                if (bean == null) return;
                items = bean.getList();
                if (items == null) return;
                if (items.size() == 0) return;

                for (int i = 0;i < items.size();i++) {
                    ChangeRoomTimeBean.ListBean listBean = items.get(i);
                    // Slots with a bookable value of 0 get no row and cannot start a day header.
                    if (listBean.getBookable() == 0 ) {
                        continue;
                    }
                    // Each kept slot carries the old time and current room time id along with it.
                    listBean.setOldtime(oldtime);
                    listBean.setRoom_time_id(room_time_id);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    // Begin time is in seconds; multiplying by 1000L turns it into milliseconds in
                    // long arithmetic.
                    String week = DateUtil.dateToWeek(listBean.getBegintime() * 1000L);
                    LogUtil.e("time" + System.currentTimeMillis());
                    Date date = new Date(listBean.getBegintime() * 1000L);
                    String dateTimeStr = sdf.format(date);
                    // Labels are compared by month and day only, so a slot on the same calendar
                    // day as now gets the today suffix.
                    if (dateTimeStr.equals(sdf.format(new Date(System.currentTimeMillis())))) {
                        dateTimeStr = dateTimeStr + "  " + week + "    （今天）  ";
                    } else {
                        dateTimeStr = dateTimeStr + "  " + week;
                    }
                    // First slot of a new day adds two rows, a header then the slot; for two
                    // bookable slots on one day the list becomes [header, slot, slot].
                    if (!linkSet.contains(dateTimeStr)) {
                        LogUtil.e("1");
                        ChangeRoomTimeTopBean topBean = new ChangeRoomTimeTopBean();
                        topBean.top = dateTimeStr;
                        tops.add(topBean);

                        ChangeRoomTimeTopBean top = new ChangeRoomTimeTopBean();
                        top.bean = listBean;

                        tops.add(top);
                        linkSet.add(dateTimeStr);
                    } else {
                        LogUtil.e("2");
                        ChangeRoomTimeTopBean top = new ChangeRoomTimeTopBean();
                        top.bean = listBean;
                        tops.add(top);
                    }


                }
                LogUtil.e(tops.toString());
                // The adapter is given the freshly built list, replacing the one it held before.
                multiTypeAdapter.setItems(tops);
                multiTypeAdapter.notifyDataSetChanged();

            }

            // A failed request leaves the list unchanged and shows a toast.
            @Override
            public void onFailure(Call<ChangeRoomTimeBean> call, Throwable t) {
                IToast.showShortToast("网络请求失败，请稍后重试");
            }
        });
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Closes only when the message's finish value equals "finish"; a null value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SJChangeTimeMsg event) {
        if (event.getFinish() != null && event.getFinish().equals("finish")) {
            finish();
        }
    }

    /**
     * A successful time change reloads the timetable so the rows reflect the new bookings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ChangeTimeSuccess event) {
        getNetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    void initView() {
        toolbarTvTitle.setText("可预约时段");
        multiTypeAdapter = new MultiTypeAdapter();
        // Each ChangeRoomTimeTopBean goes to one of two binders: index 0 is topViewBinder and
        // index 1 is the head binder.
        multiTypeAdapter.register(ChangeRoomTimeTopBean.class).to(topViewBinder, new ChangeRoomTimeTopBeanHeadBinder()).withLinker(new Linker<ChangeRoomTimeTopBean>() {
            @Override
            public int index(@NonNull ChangeRoomTimeTopBean changeRoomTimeTopBean) {
                // A null head string selects topViewBinder; any other value selects
                // ChangeRoomTimeTopBeanHeadBinder.
                return changeRoomTimeTopBean.getHeadStr() == null ? 0 : 1;
            }
        });
        // Starts with the empty items list, so nothing shows until the first response replaces it.
        multiTypeAdapter.setItems(items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }
}
