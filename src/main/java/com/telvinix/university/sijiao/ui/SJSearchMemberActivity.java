/*
 * Shows the chat messages one member sent in a conversation as a searchable list, read page by
 * page from the local database. onCreate reads the intent extras, builds the list and adapter, and
 * then calls rxLoadData, which queries messages earlier than now on a new thread and appends them
 * on the main thread. Scrolling to the last fully visible row triggers the pull layout's autoLoad.
 * Its onLoadStart callback queries messages earlier than the last row's add time and appends them
 * through refreshDataList. dataList is the one list shared by the adapter, both load paths and the
 * visibility check, and a tap on a row opens SJViewHistoryChatActivity at that message.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.chat.AudioAutoPlayController;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.adapter.SearchItemBinderViewBinder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * Receives onRefreshStart and onLoadStart from the pull layout, which is registered as its
 * listener in initView.
 */
public class SJSearchMemberActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {
    public static final String TAG = "SJViewHistoryChatActivity";

    //-----------data
    private int targetId; //对方id
    /**
     * Set to -1 by handleIntent when the USR_ID extra is absent, and passed unchanged to every
     * database query.
     */
    private int targetUid; // 对方的 uid,按该成员查询聊天记录
    private String mTitle = "按成员查找";
    private String conversationId = "";
    /**
     * This same instance is handed to the adapter by setItems, so adding to it and then notifying
     * the adapter is what makes new rows appear; its last element is the paging cursor for
     * onLoadStart.
     */
    List<SJSearchItem> dataList;
    /**
     * Holds only the first load's subscription, so onDestroy can cancel it.
     */
    private Disposable mLoadDisposable;

    //------------recyclerview
    MultiTypeAdapter adapter;
    //-------ui
    ImageView mImgToolbarRight;
    @BindView(R.id.root_layout)
    ViewGroup mRoot;
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;
    @BindView(R.id.list)
    RecyclerView collegeRecycleView;
    private LinearLayoutManager mGridLayoutManager;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;

    /**
     * The extras chat_target_id, conversation_id and USR_ID must keep these keys, because
     * handleIntent reads them back by the same strings.
     */
    public static void startActivity(Context context, int targetId, String conversationId, int targetUid) {
        Intent intent = new Intent(context, SJSearchMemberActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("chat_target_id", targetId);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("USR_ID", targetUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_search_history);
        // Binding must come before initView and the adapter setup, since both use the bound views;
        // initData must precede the adapter because setItems takes dataList.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            MyLog.print(TAG + " onCreate() ");
            handleIntent();
            initData();
            initToolbar();
            initView();
            initMultiTypeRecycleViewAdapter();
        // Runs last because its callback writes to dataList and the adapter created above.
        rxLoadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyLog.print(TAG + " onResume() ");
    }


    @Override
    protected void onStart() {
        super.onStart();
        MyLog.print(TAG + " onStart() ");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MyLog.print(TAG + " onPause() ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.print(TAG + " onStop() ");
        // Stops any voice that is playing and resets the shared controller's state while the
        // screen is not visible.
        AudioAutoPlayController.getInstance(getApplicationContext()).stopPlayVoice();
        AudioAutoPlayController.getInstance(getApplicationContext()).resetDataState();
    }

    @Override
    protected void onDestroy() {
        MyLog.print(TAG + " onDestroy() ");
        // Disposing first keeps a still-pending first load from appending rows after the list
        // below is cleared.
        if (mLoadDisposable != null) mLoadDisposable.dispose();
        //清空dataList和recycleview
        dataList.clear();
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        // Clears the listeners held by these shared instances so they no longer hold callbacks
        // from this screen.
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
        AndroidAudioConverter.with(getApplicationContext()).setCallback(null);
        AudioAutoPlayController.getInstance(getApplicationContext()).setmPlayListener(null);
        super.onDestroy();
    }

    /**
     * The query runs on a new thread and the result is delivered on the main thread. A non-empty
     * result is appended and the list jumps to its top, while a null or empty result shows the
     * empty-search view. Errors are only logged.
     */
    public void rxLoadData() {
        final SJSearchMemberActivity activity = this;
        mLoadDisposable = Observable.create(emitter -> {
            MyLog.print("rxLoadData() ---> subscribe");
            // The current time in milliseconds, as a decimal string, is the cursor, so the first
            // page holds this member's messages earlier than now.
            List<ChatMessage> list = DbManager.getInstance(activity.getApplicationContext()).queryChatMsgEarlierByUid(activity.conversationId, activity.targetUid, String.valueOf(System.currentTimeMillis()));
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MyLog.print("rxLoadData() ---> accept");
                    // A raw cast is needed because the emitter here is untyped, so each element is
                    // cast back to ChatMessage below.
                    List chatList = (List) o;
                    if (chatList != null && chatList.size() > 0) {
                        for (Object tempData : chatList) {
                            activity.dataList.add(activity.convertMsgToItem((ChatMessage) tempData));
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.collegeRecycleView.scrollToPosition(0);
                    } else {
                        activity.llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                }, throwable -> MyLog.e(TAG, "rxLoadData() ---> error " + throwable));
    }

    /**
     * Keeps the message inside the item so that getMsg can later give its add time to onLoadStart
     * and its ids to the click handler. Sender name, avatar and data type are copied as they are.
     */
    private SJSearchItem convertMsgToItem(ChatMessage cMessage) {
        SJSearchItem searchItem = new SJSearchItem(cMessage);
        searchItem.setUsername(cMessage.getSName());
        searchItem.setAvatar(cMessage.getSAvatar());
        searchItem.setType(cMessage.getDataType());
        // The pattern HH gives hours 0 to 23, so half past midnight prints as 00:30.
        searchItem.setDatetime(DateUtil.getDateTimeWithPattern(cMessage.getAddTime(), "yyyy/MM/dd HH:mm"));
        return searchItem;
    }

    /**
     * When an extra is missing, targetId falls back to 3, targetUid to -1, and conversationId to
     * null.
     */
    private void handleIntent() {
        MyLog.print("handleIntent() ");
        Intent intent = this.getIntent();
        targetId = intent.getIntExtra("chat_target_id", 3);
        conversationId = intent.getStringExtra("conversation_id");
        targetUid = intent.getIntExtra("USR_ID", -1); //获取目标成员 uid
    }

    private void initData() {
        dataList = new ArrayList<SJSearchItem>();
    }

    private void initToolbar() {
        //初始化标题label
        mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTItle = (TextView) findViewById(R.id.toolbar_tv_title);
        // The right image is set but stays invisible, so only the title and the left text are
        // seen.
        mImgToolbarRight.setVisibility(View.INVISIBLE);
        mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_grey));
        mTvToolbarTItle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SJSearchMemberActivity.this.finish();
            }
        });
    }

    /**
     * Each row is drawn by one binder registered for SJSearchItem. A tap passes targetId, the
     * message's _id, add time and msgId, and the current time, to the history screen.
     */
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        SearchItemBinderViewBinder binder = new SearchItemBinderViewBinder();
        binder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                SJSearchItem item = (SJSearchItem) data;
                ChatMessage cMessage = item.getMsg();
                SJViewHistoryChatActivity.startActivity(SJSearchMemberActivity.this, targetId, cMessage.get_id(), cMessage.getAddTime(), String.valueOf(System.currentTimeMillis()), cMessage.getMsgId());

            }
        });
        adapter.register(SJSearchItem.class, binder);
        adapter.setItems(dataList);
        mGridLayoutManager = new LinearLayoutManager(this);
        // With stackFromEnd off, the first item sits at the top, which is where
        // scrollToPosition(0) in both load paths leads.
        mGridLayoutManager.setStackFromEnd(false);
        collegeRecycleView.setLayoutManager(mGridLayoutManager);
        //设置列表分隔线效果
        collegeRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 插入新的聊天记录
     *
     * @param chatList
     */
    private void refreshDataList(@NotNull List<ChatMessage> chatList) {
        int oldSiZe = dataList.size();
        for (ChatMessage tempData : chatList) {
            dataList.add(convertMsgToItem(tempData));
        }
        MyLog.e(TAG, "refreshDataList() --- >chatList size=" + dataList.size());
        adapter.setItems(dataList);
        // Notifying while RecyclerView is computing a layout throws an IllegalStateException, so
        // this call is skipped then; handleRefreshCallbackUI notifies again afterwards in every
        // case.
        if (collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !collegeRecycleView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        //滚动到旧的位置
        if (oldSiZe > 0) {
            collegeRecycleView.scrollToPosition(oldSiZe - 1);
        } else {
            collegeRecycleView.scrollToPosition(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        // Back has already called finish, and the event still goes to the base handler.
        return super.onKeyDown(keyCode, event);
    }

    protected void initView() {
        mPullToRefreshLayout.setOnPullListener(this);
        mPullToRefreshLayout.setEnabled(true);
        // Only load-more is active; pulling to refresh is turned off.
        mPullToRefreshLayout.setRefreshEnable(false); // 刷新功能禁止掉,我们只需要加载更多
        collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy, together with the last row being fully visible, starts autoLoad,
                // which leads to onLoadStart.
                if (dy > 0 && isLastViewVisible(recyclerView)) //只有向上滑动和最后一个item显示才去加载更多
                {
                    mPullToRefreshLayout.autoLoad();
                }
            }
        });
    }


    /**
     * RecyclerView的最后一个item是否显示
     *
     * @param recycleView
     * @return
     */
    private boolean isLastViewVisible(RecyclerView recycleView) {
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
            if (dataList.size() - 1 == lastItemPosition) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {

        MyLog.e(TAG, "onRefreshStart()");
    }

    /**
     * Each load-more queries again from the time of the last loaded item. Results reach the main
     * thread and are appended through refreshDataList.
     */
    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        MyLog.e(TAG, "onLoadStart()");
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                //刷新数据
                List<ChatMessage> list = null;
                int size = dataList.size();
                if (size > 0) {  //取 dataList 最后一条的时间
                    // Uses the add time of the last row as the cursor, so the query continues from
                    // the end of the current list.
                    list = DbManager.getInstance(getApplicationContext()).queryChatMsgEarlierByUid(conversationId, targetUid, dataList.get(size - 1).getMsg().getAddTime());
                } else {  //从当前时间取数据
                    list = DbManager.getInstance(getApplicationContext()).queryChatMsgEarlierByUid(conversationId, targetUid, String.valueOf(System.currentTimeMillis()));
                }
                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> list) throws Exception {
                        if (list != null && list.size() > 0) {
                            refreshDataList(list);
                            // The finish signal is posted 20 ms later on the pull layout, after
                            // refreshDataList has changed the list.
                            pullLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handleRefreshCallbackUI(true);
                                }
                            }, 20);
                        } else {
                            // A null or empty page ends the load with a false result.
                            handleRefreshCallbackUI(false);
                        }
                    }
                });

    }

    /**
     * Refresh is always answered true, and the load result follows isSucess. The closing
     * notifyDataSetChanged also covers the notify that refreshDataList may have skipped.
     */
    private void handleRefreshCallbackUI(boolean isSucess) {
        if (isSucess) {
            mPullToRefreshLayout.responseRefresh(true);
            mPullToRefreshLayout.responseload(true);
        } else {
            mPullToRefreshLayout.responseRefresh(true);
            mPullToRefreshLayout.responseload(false);
        }
        adapter.notifyDataSetChanged();
    }
}
