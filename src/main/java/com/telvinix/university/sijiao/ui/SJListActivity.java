/*
 * Shows one of nine list screens in a single RecyclerView. The screen is picked by the PAGE_TYPE
 * extra, and one shared items list is filled from LyApiHelper calls, a string-array resource or a
 * chat-room detail. onCreate reads the extras, builds a MultiTypeAdapter that maps each item class
 * to its view binder, then calls loadData; each per-type loader clears items, refills it and
 * notifies the adapter, and pull-to-refresh runs loadData again. Row clicks open other screens,
 * return a result or, for past sessions, start QueryAsyncTask. That task and this activity then
 * talk through EventBus: StateObject values drive a progress dialog and either open the history
 * chat screen or start PullMessageInnerService, and SjRestoreDataEvent posts named for this class
 * update that dialog.
 */
package com.telvinix.university.sijiao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.StringListItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.StringListItemViewBinder;
import com.telvinix.university.event.CommitSuceess;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.sijiao.adapter.AssistantRoomListViewBinder;
import com.telvinix.university.sijiao.adapter.SJChatRoomMember;
import com.telvinix.university.sijiao.adapter.SJChatRoomMemberBinder;
import com.telvinix.university.sijiao.adapter.SJCounselingItem;
import com.telvinix.university.sijiao.adapter.SJCounselingItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJFormItem;
import com.telvinix.university.sijiao.adapter.SJFormItemHead;
import com.telvinix.university.sijiao.adapter.SJFormItemHeadFootViewBinder;
import com.telvinix.university.sijiao.adapter.SJFormItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJHistoryTimeItem;
import com.telvinix.university.sijiao.adapter.SJHistoryTimeItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJPureTextSystemMsgViewBinder;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.sijiao.adapter.SJVisitorListItem;
import com.telvinix.university.sijiao.adapter.SJVisitorListItemViewBinder;
import com.telvinix.university.sijiao.adapter.TeacherListBeanViewBinder;
import com.telvinix.university.sijiao.bean.AssistantBean;
import com.telvinix.university.sijiao.bean.FormBean;
import com.telvinix.university.sijiao.bean.Member;
import com.telvinix.university.sijiao.bean.SJChatRoomDetailResult;
import com.telvinix.university.sijiao.bean.SJGetSysMsgListResult;
import com.telvinix.university.sijiao.bean.SjGetVisitorListResult;
import com.telvinix.university.sijiao.bean.TeacherListBean;
import com.telvinix.university.sijiao.bean.TimeLine;
import com.telvinix.university.sijiao.event.SjRestoreDataEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the pull listener so the pull layout calls back into onRefreshStart and onLoadStart.
 */
public class SJListActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {
    public static final String TAG = "SJListActivity";
    public final static int TYPE_DIVIDER_LINE_HISTORY_TIME = 0;
    /**
     * Page types read from PAGE_TYPE; loadData compares mType against each of these, and a missing
     * extra gives 0, the history page.
     */
    public final static int SJ_LIST_ACTIVITY_TYPE_HISTORY = 0;
    public final static int SJ_LIST_ACTIVITY_TYPE_SYS_MSG = 1;
    public final static int SJ_LIST_ACTIVITY_TYPE_TASK_REL_ITEMS = 2;
    public final static int SJ_LIST_ACTIVITY_TYPE_VISITOR_TASK_LIST = 3;
    public final static int SJ_LIST_ACTIVITY_TYPE_ASSISTANT_LIST = 4;
    public final static int SJ_LIST_ACTIVITY_TYPE_ASSISTANT_ROOM_LIST = 5;
    public final static int SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST = 6;
    public final static int SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST = 7;
    public final static int SJ_LIST_ACTIVITY_TYPE_MEMBERS = 8;
    /**
     * Total grid width in spans; getSpanSize hands out fractions of it per row type.
     */
    private static final int SPAN_COUNT = 12;
    @BindView(R.id.activity_play_history_listview)
    RecyclerView mRecycleView;
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;
    /**
     * The single list the adapter renders; loaders change it in place and then notify, so it must
     * not be swapped for another list object after setItems.
     */
    @VisibleForTesting
    List<BaseItemDataObject> items;
    @VisibleForTesting
    MultiTypeAdapter adapter;
    private int mType;
    /**
     * Room id from chat_target_id, 0 when absent; on the assistant page 0 means show every
     * assistant, and in the assistant click it decides between the room list and the note list.
     */
    private int mTargetId;
    private int mAssistantId; // notice view need assis id;
    private String mTitle;
    /**
     * Built in handleIntent as "sj_" plus the room id, e.g. room 42 gives "sj_42", and handed to
     * the member search screen.
     */
    private String conversationId = "";
    /**
     * Begin time of the last clicked past session as a string; read only when the delayed jump in
     * onReceiveDataSyncEvent runs.
     */
    private String mStartTime;
    /**
     * Set once when the activity object is created, in milliseconds, so the history chat range
     * ends at the moment this screen opened, not at the click.
     */
    private String mEndTime = String.valueOf(System.currentTimeMillis());
    /**
     * The lookup started by the last history click; onStop cancels it.
     */
    private QueryAsyncTask mTask;
    /**
     * Created on first use by showProgressDialog and reused after that; dismissProgress only hides
     * it.
     */
    private ProgressDialog pDialog;

    /**
     * Opens the list with type and title only; handleIntent then reads the room and assistant ids
     * as 0.
     */
    public static void startActivity(Context context, int type, String title) {
        Intent intent = new Intent(context, SJListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Adds the room id under chat_target_id, for the pages that load by room.
     */
    public static void startActivity(Context context, int type, String title, int roomId) {
        Intent intent = new Intent(context, SJListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        intent.putExtra("chat_target_id", roomId);
        context.startActivity(intent);
    }

    /**
     * For the assistant-room page, which loads by assistant_id; the room id stays 0.
     */
    public static void startRoomListActivity(Context context, int type, String title, int assistantId) {
        Intent intent = new Intent(context, SJListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        intent.putExtra("assistant_id", assistantId);
        context.startActivity(intent);
    }

    /**
     * For the note page, which needs both the room id and the assistant id to load.
     */
    public static void startNoteListActivity(Context context, int type, String title, int roomId, int assistantId) {
        Intent intent = new Intent(context, SJListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        intent.putExtra("chat_target_id", roomId);
        intent.putExtra("assistant_id", assistantId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_list);
        ButterKnife.bind(this);
        MyLog.print("SJListActivity onCreate() ");
        // Registered here and unregistered in onDestroy, so events still reach a stopped activity.
        EventBus.getDefault().register(this);
        // The order matters: handleIntent sets the type, title and ids the later steps read, and
        // the adapter must exist before loadData because loaders call
        // adapter.notifyDataSetChanged, synchronously for the guide page.
        handleIntent();
        initData();
        initConfig();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed on every stop so it does not stay up after leaving the screen.
        dismissProgress();
        // Cancelling with interrupt makes doInBackground skip its state post if it has not reached
        // it, and onCancelled then shows its toast.
        if (null != mTask && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyLog.print("SJListActivity onDestroy() ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CommitSuceess event) {
        // A CommitSuceess reloads the note list with the current room and assistant ids when this
        // screen shows the note list.
        if (SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST == mType) {
            sjGetAssistantNoteList(mTargetId,mAssistantId);
        }
    }

    private void initConfig() {
        // The layout stays enabled for pulling but is neither clickable nor focusable; its pull
        // callbacks come to this activity.
        mPullToRefreshLayout.setEnabled(true);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(false);
        mPullToRefreshLayout.setOnPullListener(this);
    }

    private void handleIntent() {
        // Missing extras default to 0, so a bare intent shows the history page for room 0.
        mType = getIntent().getIntExtra("PAGE_TYPE", 0);
        mTitle = getIntent().getStringExtra("PAGE_TITLE");
        mTargetId = getIntent().getIntExtra("chat_target_id", 0);
        mAssistantId = getIntent().getIntExtra("assistant_id", 0);
        // Derived once here; the members page and the history jump both read this prefix form of
        // the room id.
        conversationId = "sj_" + mTargetId;
    }

    private void initData() {
        items = new ArrayList<>();
    }

    /**
     * Rebuilds items as month dividers, each followed by sessions of that month; a null or empty
     * list leaves the current rows untouched.
     */
    private void loadHistoryData(List<SJHistoryTimeItem> timeList) {
        if (null != timeList && timeList.size() > 0) {
            items.clear();
            // Maps month 1 to 12 to the items position of its divider, -1 while that month has no
            // divider yet; a month outside 1 to 12 has no seeded entry.
            SparseArray<Integer> indexHolderArray = new SparseArray<>();
            // init month divider index holders
            for (int i = 1; i < 13; i++) {
                indexHolderArray.put(i, -1);
            }
            for (SJHistoryTimeItem item : timeList) {
                // The month is the integer in the first two characters of the record string, so it
                // must start with two digits, e.g. "03" gives 3.
                int mon = Integer.valueOf(item.getHistoryRecordStr().substring(0, 2));
                int monIndex = indexHolderArray.get(mon);
                SJTypeDivider monthDivider;
                // First session of a month adds the divider, then the session, raising the divider
                // count twice. For months 03, 03, 04 the rows are divider 3, session, session,
                // divider 4, session, with divider 3 raised three times and divider 4 twice.
                if (monIndex == -1) {
                    monthDivider = new SJTypeDivider(mon + "月");
                    monthDivider.setItemCount(monthDivider.getItemCount() + 1);
                    // add date divider
                    items.add(monthDivider);
                    // Stores the divider's own position, taken right after adding it and before
                    // the session follows.
                    monIndex = items.size() - 1;
                    // add time length data
                    items.add(item);
                    monthDivider.setItemCount(monthDivider.getItemCount() + 1);
                    indexHolderArray.put(mon, monIndex);
                } else {
                    // A session of a known month is appended at the end of items and only its
                    // count goes to that month's divider, so rows sit under the right divider only
                    // when the input is ordered by month.
                    monthDivider = (SJTypeDivider) items.get(monIndex);
                    // add time length data
                    items.add(item);
                    monthDivider.setItemCount(monthDivider.getItemCount() + 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces items with the service rows in the given order; null or empty input keeps the
     * current rows.
     */
    private void loadRelativeServiceData(List<SJCounselingItem> serviceList) {
        if (null != serviceList && serviceList.size() > 0) {
            items.clear();
            // add time length data
            for (SJCounselingItem item : serviceList) {
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the guide rows from two string arrays paired by index; the name array sets the row
     * count, so the page array must be at least as long.
     */
    private void loadDevicesData() {
        items.clear();
        String[] devicesNameArr = getResources().getStringArray(R.array.device_name_array);
        String[] devicesUrlArr = getResources().getStringArray(R.array.device_page_array);
        for (int i=0;i<devicesNameArr.length;i++){
            StringListItem item = new StringListItem();
            item.setmStr(devicesNameArr[i]);
            item.setmStr2(devicesUrlArr[i]);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }
    private void initView() {
        initToolbar();
    }

    private void initToolbar() {
        ImageView mImgToolbarRight = findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        EditText mEditText  = findViewById(R.id.toolbar_edit_search);

        mEditText.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private long findNextCourseTime(int position) {
        if (position >= (items.size() - 1)) {
            return System.currentTimeMillis();
        }
        if (items.get(position + 1) instanceof SJHistoryTimeItem) {
            SJHistoryTimeItem nextItem = (SJHistoryTimeItem) items.get(position + 1);
            return nextItem.getBeginTime();
        } else {
            return findNextCourseTime(position + 1);
        }
    }

    // 初始化使用multi-type-adapter
    private void initMultiTypeRecycleViewAdapter() {
        // Every item class that can enter items must be registered here before the adapter binds
        // it.
        adapter = new MultiTypeAdapter();
        adapter.register(SJTypeDivider.class, new SJTypeDividerViewBinder());
        SJHistoryTimeItemViewBinder sJHistoryTimeItemViewBinder = new SJHistoryTimeItemViewBinder();
        // Only a SJHistoryTimeItem row acts: it stores its begin time for the later jump and runs
        // QueryAsyncTask with the room id and the row's timeline id, which posts StateObject 1 and
        // then 2 or 3.
        sJHistoryTimeItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                BaseItemDataObject selectItem = items.get(position);
                if (selectItem instanceof SJHistoryTimeItem) {
                    SJHistoryTimeItem item = (SJHistoryTimeItem) items.get(position);
                    //get id  and start time
                    mStartTime = String.valueOf(item.getBeginTime());
                    mTask = new QueryAsyncTask(SJListActivity.this, mTargetId, item.getId());
                    mTask.execute();
                }
            }
        });

        SJCounselingItemViewBinder sjCounselingItemViewBinder = new SJCounselingItemViewBinder();
        sjCounselingItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // return the selected item id and tip as result
                Intent intent = new Intent(SJListActivity.this, SJListActivity.class);
                // The row is cast straight to SJCounselingItem, which holds because this binder is
                // registered only for that class.
                SJCounselingItem item = (SJCounselingItem) items.get(position);
                intent.putExtra("id", item.getTimeId());
                intent.putExtra("tip", item.getTimeTip());
                // -1 is Activity.RESULT_OK; the caller gets the timeline id and its formatted end
                // time, then this screen closes.
                setResult(-1, intent);
                finish();
            }
        });
        SJVisitorListItemViewBinder taskListBinder = new SJVisitorListItemViewBinder();
        taskListBinder.setmListener(new BaseMultiBinder.OnItemClickListener<SJVisitorListItem>() {
            @Override
            public void onItemClick(Object holder, SJVisitorListItem data) {
                // Each visitor row opens that visitor's task list by its room id.
                SJTaskListActivity.startActivity(SJListActivity.this, data.getRoomId(), getString(R.string.sj_view_tasks));
            }
        });

        // The binder's second argument is used as the assistant uid. With room id 0 the click
        // opens that assistant's rooms; inside a room it goes straight to this room's notes for
        // that assistant.
        TeacherListBeanViewBinder binder = new TeacherListBeanViewBinder();
        binder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int assistantUid) {
                if (mTargetId == 0) { //jump to room list
                    SJListActivity.startRoomListActivity(SJListActivity.this, SJ_LIST_ACTIVITY_TYPE_ASSISTANT_ROOM_LIST,
                            "咨询室列表", assistantUid);
                } else { //jump to note list
                    SJListActivity.startNoteListActivity(SJListActivity.this, SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST,
                            "咨询记录列表", mTargetId, assistantUid);
                }

            }
        });
        // Room rows open the note page with the row's own room and assistant ids, not this
        // screen's.
        AssistantRoomListViewBinder assistantRoomListViewBinder = new AssistantRoomListViewBinder();
        assistantRoomListViewBinder.setmListener(new BaseMultiBinder.OnItemClickListener<AssistantBean.ListBean>() {
            @Override
            public void onItemClick(Object holder, AssistantBean.ListBean data) {
                //通过咨询室id得到的咨询室列表进入下一层
                SJListActivity.startNoteListActivity(SJListActivity.this, SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST,
                        "咨询记录列表", data.getRoomId(), data.getAssistantUid());

            }
        });

        SJFormItemViewBinder recordFormBinder = new SJFormItemViewBinder();
        SJFormItemHeadFootViewBinder recordHeadBinder = new SJFormItemHeadFootViewBinder();
        StringListItemViewBinder strItemBinder = new StringListItemViewBinder(); // guide list

        // Member rows open member search for this room, passing conversationId and the tapped
        // member's uid.
        SJChatRoomMemberBinder sJChatRoomMemberBinder = new SJChatRoomMemberBinder();
        sJChatRoomMemberBinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                final SJChatRoomMember member = (SJChatRoomMember) data;
                SJSearchMemberActivity.startActivity(SJListActivity.this, mTargetId, conversationId, member.getUid());
            }
        });

        adapter.register(AssistantBean.ListBean.class, assistantRoomListViewBinder);
        adapter.register(SJHistoryTimeItem.class, sJHistoryTimeItemViewBinder);
        adapter.register(SJCounselingItem.class, sjCounselingItemViewBinder);
        adapter.register(SJGetSysMsgListResult.SystemMsg.class, new SJPureTextSystemMsgViewBinder());
        adapter.register(SJVisitorListItem.class, taskListBinder);
        adapter.register(TeacherListBean.ListBean.class, binder);
        adapter.register(SJFormItem.class, recordFormBinder);
        adapter.register(SJFormItemHead.class, recordHeadBinder);
        adapter.register(StringListItem.class, strItemBinder); // '导诊列表'
        adapter.register(SJChatRoomMember.class, sJChatRoomMemberBinder); // 担任人员列表

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With SPAN_COUNT 12 a history row spans 4, so three share a line, and a member
                // row spans 3, so four share a line; dividers and all other rows span 12 and stand
                // alone.
                Object item = items.get(position);
                if (item instanceof SJHistoryTimeItem) {
                    return SPAN_COUNT / 3;
                } else if (item instanceof SJChatRoomMember) {
                    return SPAN_COUNT / 4;
                }
                return SPAN_COUNT;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter keeps this very list object, which is why loaders only mutate items.
        adapter.setItems(items);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void handleRefreshCallbackUI(final boolean isSucess) {
        // One second later ends both the load and the refresh indicators and redraws the rows.
        mPullToRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // update ui
                mPullToRefreshLayout.responseload(true);
                mPullToRefreshLayout.responseRefresh(true);
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onRefreshStart(final AnythingPullLayout pullLayout) {
        // Loaders answer asynchronously, so the refresh indicator closes after 500 ms whether or
        // not the request has returned.
        loadData();
        pullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullLayout.responseRefresh(true);
            }
        }, 500);
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {

    }

    private void loadData() {
        // Unknown types load nothing.
        if (SJ_LIST_ACTIVITY_TYPE_SYS_MSG == mType) {
            getSystemMsgList();
        } else if (SJ_LIST_ACTIVITY_TYPE_HISTORY == mType) {
            getCounselingTimeList(mTargetId);
        } else if (SJ_LIST_ACTIVITY_TYPE_TASK_REL_ITEMS == mType) {
            getRelCounselingList(mTargetId);
        } else if (SJ_LIST_ACTIVITY_TYPE_VISITOR_TASK_LIST == mType) {
            getVisitorTaskList();
        } else if (SJ_LIST_ACTIVITY_TYPE_ASSISTANT_LIST == mType) {
            getAssistantList();
        } else if (SJ_LIST_ACTIVITY_TYPE_ASSISTANT_ROOM_LIST == mType) {
            sjGetAssistantRoomList();
        } else if (SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST == mType) {
            sjGetAssistantNoteList(mTargetId,mAssistantId);
        } else if (SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST == mType) {
            loadDevicesData();
        }else if (SJ_LIST_ACTIVITY_TYPE_MEMBERS == mType) {
            loadClassDetailData();
        }
    }

    /**
     * Turns room members into member rows with flag 1, in server order; items is cleared first, so
     * a null or empty list leaves items empty.
     */
    private void updateDataSource(List<Member> list) {
        items.clear();
        if (null != list && list.size() > 0) {
            for (Member memberBean : list) {
                SJChatRoomMember chatRoomMember = new SJChatRoomMember();
                chatRoomMember.setUid(memberBean.getUid());
                chatRoomMember.setAvatar(memberBean.getAvatar());
                chatRoomMember.setNickname(memberBean.getName());
                chatRoomMember.setType(memberBean.getRole());
                chatRoomMember.setFlag(1);
                items.add(chatRoomMember);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadClassDetailData() {
        // Members page: fetches the room detail for mTargetId and shows its member list; a null
        // body or unsuccessful result changes nothing, and a failure is only logged.
        LyApiHelper.getInstance().sJGetChatRoomDetailInfo(mTargetId, new Callback<SJChatRoomDetailResult>() {
            @Override
            public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
                SJChatRoomDetailResult result = response.body();
                if (result != null && result.isSuccess()) {
                    updateDataSource(result.getMemberList());
                }
            }

            @Override
            public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
                MyLog.e("zhx", "resfresh::" + t.toString());
            }
        });
    }

    private void getCounselingTimeList(int roomId) {
        // History page: turns the room's timelines into rows, keeping only sessions that have
        // already ended.
        LyApiHelper.getInstance().sJGetChatRoomDetailInfo(roomId, new Callback<SJChatRoomDetailResult>() {
            @Override
            public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
                SJChatRoomDetailResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<TimeLine> timeLineList = result.getTimeLineList();
                    List<SJHistoryTimeItem> timeList = new ArrayList<>();
                    for (TimeLine timeLineItem : timeLineList) {
                        long currentTime = System.currentTimeMillis();
                        // The end time is multiplied by 1000 before comparing with the millisecond
                        // clock, so it is read as seconds: an end of 5,000 becomes 5,000,000 ms.
                        // The L suffix keeps that product in long arithmetic even for an int end
                        // time. Begin and end are copied in their original unit.
                        if (currentTime > timeLineItem.getEndTime() * 1000L) {
                            SJHistoryTimeItem historyTimeItem = new SJHistoryTimeItem();
                            // need set time line data from server to local time line data
                            historyTimeItem.setEndTime(timeLineItem.getEndTime());
                            historyTimeItem.setBeginTime(timeLineItem.getBeginTime());
                            historyTimeItem.setId(timeLineItem.getId());
                            timeList.add(historyTimeItem);
                        }
                    }
                    loadHistoryData(timeList);
                }
            }

            @Override
            public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
                MyLog.e("zhx", "resfresh::" + t.toString());

            }
        });
    }

    /**
     * System-message page: messages are sorted oldest first by add time and the list scrolls to
     * the last row, so the newest is in view; null or empty results keep the old rows.
     */
    private void getSystemMsgList() {
        LyApiHelper.getInstance().sjGetSystemMsg(new Callback<SJGetSysMsgListResult>() {
            @Override
            public void onResponse(Call<SJGetSysMsgListResult> call, Response<SJGetSysMsgListResult> response) {
                SJGetSysMsgListResult result = response.body();
                if (null != result && result.isSuccess()) {
                    List<SJGetSysMsgListResult.SystemMsg> list = result.getSystemMsgList();
                    // sortByTime handles a null list itself; the check below guards the copy into
                    // items.
                    sortByTime(list, false);
                    if (null != list && list.size() > 0) {
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (items.size() > 0) {
                            mRecycleView.scrollToPosition(items.size() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SJGetSysMsgListResult> call, Throwable t) {
                MyLog.e("zhx", "getSystemMsgList() onFailure::" + t.toString());
            }
        });
    }

    /**
     * Sorts in place with the add time's own compareTo; desc negates it for newest first.
     * Collections.sort is stable, so equal add times keep their server order.
     */
    private void sortByTime(List<SJGetSysMsgListResult.SystemMsg> list, boolean desc) {
        if (null != list && list.size() > 0) {
            if (desc) {
                Collections.sort(list, new Comparator<SJGetSysMsgListResult.SystemMsg>() {
                    @Override
                    public int compare(SJGetSysMsgListResult.SystemMsg o1, SJGetSysMsgListResult.SystemMsg o2) {
                        return o1.getAddtime().compareTo(o2.getAddtime()) * -1;
                    }
                });
            } else {
                Collections.sort(list, new Comparator<SJGetSysMsgListResult.SystemMsg>() {
                    @Override
                    public int compare(SJGetSysMsgListResult.SystemMsg o1, SJGetSysMsgListResult.SystemMsg o2) {
                        return o1.getAddtime().compareTo(o2.getAddtime());
                    }
                });
            }
        }
    }

    private void getRelCounselingList(int roomId) {
        // Task-related page: one counseling row per timeline of the room, all sharing the room's
        // name and total count, with the end time formatted as yyyy-MM-dd HH:mm for the tip.
        LyApiHelper.getInstance().sJGetChatRoomDetailInfo(roomId, new Callback<SJChatRoomDetailResult>() {
            @Override
            public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
                SJChatRoomDetailResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<TimeLine> timeLineList = result.getTimeLineList();
                    List<SJCounselingItem> dataList = new ArrayList<>();
                    for (TimeLine timeLineItem : timeLineList) {
                        SJCounselingItem historyTimeItem = new SJCounselingItem();
                        historyTimeItem.setChatRoomId(mTargetId);
                        historyTimeItem.setTimeId(timeLineItem.getId());
                        historyTimeItem.setName(result.getName());
                        historyTimeItem.setTotalNum(result.getTotalNum());
                        historyTimeItem.setUsedNum(timeLineItem.getId());
                        historyTimeItem.setExpireTime(timeLineItem.getEndTime());
                        //format time
                        historyTimeItem.setTimeTip(DateUtil.getDateTimeWithPattern(timeLineItem.getEndTime(), "yyyy-MM-dd HH:mm"));
                        dataList.add(historyTimeItem);
                    }
                    loadRelativeServiceData(dataList);
                }
            }

            @Override
            public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
                MyLog.e("zhx", "resfresh::" + t.toString());

            }
        });
    }

    private void getVisitorTaskList() {
        // Visitor page: one row per visitor with room id, avatar, names and task counts; a null or
        // empty list keeps the current rows.
        LyApiHelper.getInstance().sjGetVisitorList(new Callback<SjGetVisitorListResult>() {
            @Override
            public void onResponse(Call<SjGetVisitorListResult> call, Response<SjGetVisitorListResult> response) {
                SjGetVisitorListResult result = response.body();
                if (null != result && result.isSuccess()) {
                    List<SjGetVisitorListResult.SjVisitor> list = result.getList();
                    if (null != list && list.size() > 0) {
                        items.clear();
                        for (SjGetVisitorListResult.SjVisitor sjVisitor : list) {
                            SJVisitorListItem item = new SJVisitorListItem();
                            item.setRoomId(sjVisitor.getRoomId());
                            item.setAvatar(sjVisitor.getAvatar());
                            item.setVisitorName(sjVisitor.getName());
                            item.setServiceName(sjVisitor.getServiceName());
                            item.setTotalTaskCount(sjVisitor.getTotalTaskCount());
                            item.setDoneTaskCount(sjVisitor.getDoneTaskCount());
                            items.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<SjGetVisitorListResult> call, Throwable t) {
            }
        });
    }

    private void getAssistantList() {
        // Assistant page. With room id 0 every returned assistant is shown; otherwise a second
        // request fetches the room detail and keeps only assistants whose uid equals a member uid.
        LyApiHelper.getInstance().sjGetAssistantList(mTargetId, new Callback<TeacherListBean>() {

            @Override
            public void onResponse(Call<TeacherListBean> call, Response<TeacherListBean> response) {
                TeacherListBean bean = response.body();
                // The list is final so the nested room-detail callback can match against it later.
                final List<TeacherListBean.ListBean> list = bean != null ? bean.getList() : null;
                if (list != null && list.size() > 0) {
                    //getalllist
                    if (mTargetId == 0) {
                        items.clear();
                        items.addAll(bean.getList());
                        adapter.notifyDataSetChanged();
                    } else { //get find room list
                        LyApiHelper.getInstance().sJGetChatRoomDetailInfo(mTargetId, new Callback<SJChatRoomDetailResult>() {
                            @Override
                            public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
                                SJChatRoomDetailResult detail = response.body();
                                // A missing body or member list returns early, leaving the current
                                // rows on screen.
                                if (detail == null || detail.getMemberList() == null) {
                                    return;
                                }
                                List<Member> memberList = detail.getMemberList();
                                items.clear();
                                // Outer loop over members and inner over assistants, so rows
                                // follow member order, one row for each member and assistant pair
                                // with equal uids.
                                for (Member member : memberList) {
                                    for (TeacherListBean.ListBean bean : list) {
                                        if (member.getUid() == bean.getUidX()) {
                                            items.add(bean);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
                                MyLog.e("zhx", "resfresh::" + t.toString());
                                IToast.showShortToast("没有数据");
                            }
                        });
                    }
                } else {
                    // A null body or empty assistant list shows a toast and keeps the current
                    // rows.
                    IToast.showShortToast("没有数据");
                }
            }

            @Override
            public void onFailure(Call<TeacherListBean> call, Throwable t) {
                IToast.showShortToast("请求失败");
            }
        });
    }

    /**
     * 获取用户担任的所有咨询室呢
     */
    private void sjGetAssistantRoomList() {
        // Room page for mAssistantId; a null or empty list shows a toast and keeps the old rows.
        LyApiHelper.getInstance().sjGetAssistantRoomList(mAssistantId, new Callback<AssistantBean>() {
            @Override
            public void onResponse(Call<AssistantBean> call, Response<AssistantBean> response) {
                AssistantBean bean = response.body();
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    items.clear();
                    items.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    IToast.showShortToast("没有数据");
                }

            }

            @Override
            public void onFailure(Call<AssistantBean> call, Throwable t) {

            }
        });
    }

    /**
     * Note page for one room and assistant, run by loadData and again by onDataSynEvent; the head
     * and footer carry this screen's assistant and room ids and their states from the response.
     */
    private void sjGetAssistantNoteList(int roomId, int assisId) {
        LyApiHelper.getInstance().sjGetAssistantNoteList(roomId, assisId, new Callback<FormBean>() {
            @Override
            public void onResponse(Call<FormBean> call, Response<FormBean> response) {
                FormBean bean = response.body();

                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {

                    items.clear();

                    // The note list is a head (TYPE_PEIHU), then the forms numbered from 1, then a
                    // footer (TYPE_GAINIAN). Three forms give five rows.
                    SJFormItemHead head = new SJFormItemHead(SJFormItemHead.TYPE_PEIHU, bean.getHeadState());
                    head.setAssistantId(mAssistantId);
                    head.setRoom_id(mTargetId);
                    items.add(head);

                    for (int i = 0; i < bean.getList().size(); i++) {
                        SJFormItem form = bean.getList().get(i);
                        // Forms are numbered from 1 in list order, e.g. the third form gets 3.
                        form.setIndex(i + 1);
                        // When the saved role is 3, each form gets this screen's assistant id;
                        // with any other role each form gets the saved uid.
                        if(3 == SpManager.getRole()){
                            form.setAssistantId(mAssistantId);
                        }else{
                            form.setAssistantId(SpManager.getSavedUid());
                        }
                        items.add(form);
                    }

                    SJFormItemHead footer = new SJFormItemHead(SJFormItemHead.TYPE_GAINIAN, bean.getFooterState());
                    footer.setAssistantId(mAssistantId);
                    footer.setRoom_id(mTargetId);
                    items.add(footer);
                    adapter.notifyDataSetChanged();
                } else {
                    IToast.showShortToast("没有数据");
                }

            }

            @Override
            public void onFailure(Call<FormBean> call, Throwable t) {

            }
        });
    }

     /**
      * Reuses one dialog and resets it on each call to a non-cancelable horizontal bar from 0 to
      * 100 that shows a percent only, since a null number format hides the count text; a second
      * call only changes the message.
      */
     private void showProgressDialog(String alertMsg){
        if (null == pDialog) {
            pDialog = new ProgressDialog(SJListActivity.this);
        }
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMessage(alertMsg);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
        pDialog.setMax(100);
        pDialog.setProgressNumberFormat(null);
        pDialog.show();
    }

    private void dismissProgress(){
        // Does nothing when the dialog was never created or is already hidden.
        if (null != pDialog && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * listen to data restore event
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRestoreEvent(@NotNull SjRestoreDataEvent event) {
        // Only events whose subscriber name equals this class's simple name, the same name
        // restoreHistoryData puts in the service intent, are handled.
        if (!SJListActivity.class.getSimpleName().equals(event.getmSubscriberName())) {
            return;
        }
        MyLog.print("onReceiveRestoreEvent ::" + event.toString());
        // Process 0 ends the restore with nothing more to load: the dialog closes, pull-to-refresh
        // is turned off and the indicators close after a second.
        if (event.getProcess() == 0) {
            dismissProgress();
            mPullToRefreshLayout.setEnabled(false); // disable pull to refresh
            // refresh ui
            handleRefreshCallbackUI(false);
            IToast.showShortToast("没有更多消息了～");
        } else if (event.getProcess() == 9999) {
            // 9999 posts StateObject 2 without a message id, so the jump to the history chat runs
            // with a null msg.
            EventBus.getDefault().post(new StateObject(2));

        } else if (event.getProcess() > 0 && event.getProcess() <= 100) {
            // Values 1 to 100 are a percent, applied only while the dialog is showing.
            if (null != pDialog && pDialog.isShowing()) {
                pDialog.setProgress(event.getProcess());
            }
        } else {
            // Every other value, e.g. -1, 101 or -5, counts as failure: without network one toast;
            // with network -1 and the rest get different toasts. The dialog and indicators then
            // close as for 0, but pull-to-refresh stays enabled.
            if(!BbylApplication.isNetAvailable(this.getApplicationContext())){
                IToast.showShortToast("network is not available");
            }else {
                if(event.getProcess() == -1){
                    IToast.showShortToast("请求失败，请稍后重试～");
                }else{
                    IToast.showShortToast("数据获取失败了呢，请将问题反馈给客服吧～");
                }
            }
            dismissProgress();
            //restore process failed ,refresh ui
            handleRefreshCallbackUI(false);
        }
    }

    // 从微服务器上恢复数据到本地
    private void restoreHistoryData(boolean isRecursive) {
        // Starts PullMessageInnerService for this room; is_recursive is passed as given, true from
        // state 3.
        Intent restoreIntent = new Intent(this, PullMessageInnerService.class);
        restoreIntent.putExtra("room_id", mTargetId);
        restoreIntent.putExtra("is_recursive", isRecursive);
        restoreIntent.putExtra("Subscriber_Name", SJListActivity.class.getSimpleName());
        startService(restoreIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataSyncEvent(final StateObject event) {
        // StateObject values come from QueryAsyncTask and onReceiveRestoreEvent; ThreadMode.MAIN
        // delivers them on the main thread even when posted from doInBackground, so the dialog and
        // Handler here run on the UI thread.
        MyLog.print("onReceiveRestoreEvent ::" + event.getState());
        if (1 == event.getState()) {
            showProgressDialog("查看历史咨询记录");
        } else if (2 == event.getState()) {
            // State 2: after 500 ms the history chat opens for this room and conversation "sj_"
            // plus its id, with the stored start time, mEndTime and the message id the event
            // carries.
            showProgressDialog("正在为您跳转");
            // run on ui thread after delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //intent to sjviewactivity
                    SJViewHistoryChatActivity.startActivity(SJListActivity.this, mTargetId
                            , "sj_" + mTargetId, mStartTime, mEndTime, event.getMsg());
                }
            }, 500);
        } else if (3 == event.getState()) {
            // State 3: the local database had no first message, so the dialog shows and the room's
            // messages are pulled from the server.
            showProgressDialog("正在同步远程消息记录...");
            // Restore data from remote server to local
            restoreHistoryData(true);
        }
    }

    /**
     * Step marker for the history jump: 1 shows the query dialog, 2 opens the history chat with
     * msg as the message id, 3 starts a remote restore; onReceiveDataSyncEvent ignores other
     * values.
     */
    static class StateObject {
        int state;
        String msg;

        StateObject(int s) {
            state = s;
        }

        StateObject(int s, String msg) {
            state = s;
            this.msg = msg;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * query the first msg of the time line in the local database
     */
    static class QueryAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Soft reference to the context; when it has been cleared, doInBackground only logs and
         * posts no state.
         */
        SoftReference<Context> mContextReference;
        int mRoomId;
        int mTimeLIneId = -1;

        public QueryAsyncTask(Context context, int roomID, int timeID) {
            mTimeLIneId = timeID;
            mContextReference = new SoftReference<>(context);
            mRoomId = roomID;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the query, so state 1 is delivered and the dialog is
            // up before any result state.
            EventBus.getDefault().post(new StateObject(1));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MyLog.e("QueryAsyncTask", "doInBackground");
            if (null != mContextReference.get()) {
                // Finds the first stored message of the timeline; a non-empty id posts state 2
                // with it, a null or empty one posts state 3, and a cancelled task posts neither.
                String msgId = DbManager.getInstance(mContextReference.get()).queryTimelineFirstMsg(mTimeLIneId);
                MyLog.e("QueryAsyncTask", "msgId =" + msgId);

                if (!TextUtils.isEmpty(msgId) && !isCancelled()) {
                    EventBus.getDefault().post(new StateObject(2, msgId));
                } else if (!isCancelled()) {
                    EventBus.getDefault().post(new StateObject(3));
                }
            } else {
                MyLog.e("QueryAsyncTask", "context = null");
            }
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // Runs on the main thread when the task was cancelled before finishing, as onStop
            // does, and shows a short toast.
            super.onCancelled(aVoid);
            IToast.showShortToast("取消跳转");
        }
    }

}
