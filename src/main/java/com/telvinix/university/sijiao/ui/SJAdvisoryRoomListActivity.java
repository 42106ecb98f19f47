/*
 * Shows the user's counselling rooms in a RecyclerView fed by a MultiTypeAdapter and reloads them
 * from the server each time the screen resumes. The list instance is shared with the adapter, so a
 * response replaces its contents in place and then notifies the adapter. The empty view is shown
 * whenever the result is empty. Taps go from the row binder to onRoomClick, which picks the next
 * screen by comparing the launch title with the two title constants.
 */
package com.telvinix.university.sijiao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.AdvisoryRoomViewBinder;
import com.telvinix.university.sijiao.bean.AdvisoryRoomBean;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's counselling rooms (roomlist/). Without a "title" extra a tap opens the room's chat;
 * the assistant home passes "选择咨询记录" (tap opens the room's consultation notes) or
 * "满意度回访管理" (tap opens the room's satisfaction surveys).
 */
public class SJAdvisoryRoomListActivity extends BaseActivity {
    /**
     * Compared with equals against the "title" extra, so a caller must pass exactly this text to
     * get the notes branch.
     */
    public static final String TITLE_NOTES = "选择咨询记录";
    public static final String TITLE_SURVEYS = "满意度回访管理";

    @BindView(R.id.empty_group)
    ViewGroup mEmptyView;
    @BindView(R.id.empty_alert)
    TextView mEmptyViewAlert;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;

    /**
     * Null when the activity is started without a "title" extra; then the toolbar shows the
     * default label and taps open the chat.
     */
    private String mTitle;
    /**
     * Final and handed to the adapter once, so every reload must clear and refill this same list
     * rather than assign a new one.
     */
    private final List<AdvisoryRoomBean.ListBean> items = new ArrayList<>();
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_advisory_room_list);
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        toolbarTvTitle.setText(TextUtils.isEmpty(mTitle) ? "咨询室" : mTitle);
        toolbarRight.setVisibility(View.GONE);
        mEmptyViewAlert.setText("暂无咨询室");

        AdvisoryRoomViewBinder binder = new AdvisoryRoomViewBinder();
        binder.setmListener(new BaseMultiBinder.OnItemClickListener<AdvisoryRoomBean.ListBean>() {
            @Override
            public void onItemClick(Object holder, AdvisoryRoomBean.ListBean data) {
                onRoomClick(data);
            }
        });
        adapter = new MultiTypeAdapter();
        adapter.register(AdvisoryRoomBean.ListBean.class, binder);
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        super.initRefreshConfig(pullLayout);
    }

    /**
     * Runs right after onCreate as well, so it also makes the first request; onCreate itself loads
     * nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return so unread counts and room states are current.
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().sJGetChatRoomList(new Callback<AdvisoryRoomBean>() {
            @Override
            public void onResponse(Call<AdvisoryRoomBean> call, Response<AdvisoryRoomBean> response) {
                AdvisoryRoomBean bean = response.body();
                // A null body covers a non-2xx reply as well as an empty one. Either failure
                // toasts and returns, leaving the previous rows and empty-view state as they were.
                if (bean == null || !bean.isSuccess()) {
                    IToast.showShortToast(bean == null ? "数据异常" : bean.getErrorMsg());
                    return;
                }
                // Cleared before adding so a reload replaces rather than appends. A null list from
                // the server leaves it empty, which shows the empty view.
                items.clear();
                if (bean.getList() != null) {
                    items.addAll(bean.getList());
                }
                mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<AdvisoryRoomBean> call, Throwable t) {
                IToast.showShortToast("请求失败");
            }
        });
    }

    /**
     * Only the exact notes or survey titles change the target; any other title, including a custom
     * one, falls through to the chat.
     */
    private void onRoomClick(AdvisoryRoomBean.ListBean room) {
        if (TITLE_NOTES.equals(mTitle)) {
            SJListActivity.startNoteListActivity(this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST,
                    getString(R.string.sj_manage_chat_note), room.getId(), SpManager.getSavedUid());
        } else if (TITLE_SURVEYS.equals(mTitle)) {
            SJARoomSurveyListActivity.startActivity(this, room.getId());
        } else {
            // The second argument is the room id prefixed with "sj_", e.g. room id 42 gives
            // "sj_42".
            SJChatActivity.startActivityWithTip(this, room.getId(), "sj_" + room.getId(), room.getTime_tip(), true);
        }
    }

    /**
     * Only the back text is bound here; the toolbar's right image is hidden in onCreate.
     */
    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
