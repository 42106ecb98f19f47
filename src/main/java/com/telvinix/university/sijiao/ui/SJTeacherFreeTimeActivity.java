/*
 * Shows a teacher's bookable slots grouped by day, and lets the user toggle a delete mode or start
 * adding times. onCreate reads the uid, builds a MultiTypeAdapter over the tops list rendered by
 * one shared topBinder, registers with EventBus and calls getNetData; the callback rebuilds tops
 * in place and notifies the adapter. Two EventBus events from other screens trigger the same
 * reload, and the subscription lasts until onDestroy.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.MyTeacherTimeLineTopBinder;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeTopBean;
import com.telvinix.university.sijiao.bean.ChangeTimeSuccess;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's bookable times (teachertimeline/), one block per day. "编辑" switches the cells
 * into delete mode; "添加可预约时间" picks dates (SJDatePickerActivity) and then times
 * (SJAddTimeActivity), after which the list reloads.
 */
public class SJTeacherFreeTimeActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Teacher id from the "uid" extra; it is 0 when the extra is missing, and it is sent as-is to
     * the timetable request.
     */
    private int mUid;
    /**
     * Final and handed to the adapter through setItems, so updates clear and refill this same list
     * and then notify.
     */
    private final List<ChangeRoomTimeTopBean> tops = new ArrayList<>();
    /**
     * One binder instance renders every row, so its delete flag applies to all day blocks at once.
     */
    private final MyTeacherTimeLineTopBinder topBinder = new MyTeacherTimeLineTopBinder();
    private MultiTypeAdapter adapter;

    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, SJTeacherFreeTimeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_teacher_free_time);
        ButterKnife.bind(this);
        mUid = getIntent().getIntExtra("uid", 0);
        toolbarTvTitle.setText("可预约时间");
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("编辑");
        adapter = new MultiTypeAdapter();
        adapter.register(ChangeRoomTimeTopBean.class, topBinder);
        adapter.setItems(tops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        super.initRefreshConfig(pullLayout);
        // Registered after the views and adapter exist, since a delivered event calls getNetData,
        // which updates the adapter.
        EventBus.getDefault().register(this);
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().siGetTeacherTimeTable(mUid, new Callback<ChangeRoomTimeBean>() {
            @Override
            public void onResponse(Call<ChangeRoomTimeBean> call, Response<ChangeRoomTimeBean> response) {
                ChangeRoomTimeBean bean = response.body();
                // A null body or a null list returns early and leaves the current blocks on screen
                // untouched.
                if (bean == null || bean.getList() == null) return;
                tops.clear();
                ChangeRoomTimeTopBean day = null;
                for (ChangeRoomTimeBean.ListBean slot : bean.getList()) {
                    // begintime is in seconds; multiplying by 1000L keeps the product in long
                    // arithmetic even if begintime is an int, e.g. 1,500 s becomes 1,500,000 ms.
                    long millis = slot.getBegintime() * 1000L;
                    String label = DateUtil.getDate(millis, "MM月dd日") + "  " + DateUtil.dateToWeek(millis);
                    // A new block starts only when the label differs from the previous slot's, so
                    // a slot merges only with the block just before it: labels A, A, B, A give
                    // three blocks, A(2), B(1) and A(1).
                    if (day == null || !label.equals(day.top)) {
                        day = new ChangeRoomTimeTopBean();
                        day.top = label;
                        tops.add(day);
                    }
                    day.list.add(slot);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ChangeRoomTimeBean> call, Throwable t) {
                IToast.showShortToast("网络请求失败，请稍后重试");
            }
        });
    }

    @OnClick({R.id.toolbar_left_tv, R.id.toolbar_right_tv, R.id.add_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Flips the shared binder flag, sets the toolbar label to match, and redraws all
                // rows so every block enters or leaves delete mode together.
                topBinder.setShowDelete(!topBinder.isShowDelete());
                toolbarRightTv.setText(topBinder.isShowDelete() ? "完成" : "编辑");
                adapter.notifyDataSetChanged();
                break;
            case R.id.add_time:
                SJDatePickerActivity.startActivity(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SJChangeTimeMsg event) {
        // Reloads only when the finish value is "success"; putting the constant first also handles
        // a null value without throwing.
        if ("success".equals(event.getFinish())) {
            getNetData();
        }
    }

    /**
     * Any ChangeTimeSuccess event reloads, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ChangeTimeSuccess event) {
        getNetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery; without it, the bus would keep calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
