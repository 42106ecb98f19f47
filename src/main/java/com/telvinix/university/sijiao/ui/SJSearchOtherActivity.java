/*
 * Loads the stored messages that DbManager's queryByOtherType returns for one conversation and
 * shows them as a list grouped under date headers; tapping a row opens the chat history at that
 * message. onCreate reads the ids from the intent and builds the toolbar, the pull layout and the
 * multi-type adapter. Then rxLoadData queries the database off the main thread and hands the
 * result to refreshDataList on the main thread. dataList is the one list the adapter shows:
 * refreshDataList rebuilds it in place and onDestroy empties it. Refresh and load-more are
 * switched off, so the pull callbacks only log.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.chat.AudioAutoPlayController;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.sijiao.adapter.SearchItemCourseBinder;
import com.telvinix.university.sijiao.adapter.SearchItemLetterBinder;
import com.telvinix.university.sijiao.adapter.SearchItemScoreBinder;
import com.telvinix.university.sijiao.adapter.SearchItemTaskBinder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

public class SJSearchOtherActivity extends BaseActivity implements AnythingPullLayout.OnPullListener, BaseMultiBinder.OnItemClickListener {

    public static final String TAG = "SJSearchOtherActivity";

    /**
     * Fixed toolbar title, applied in initToolbar.
     */
    private String mTitle = "按作业/评价/课程搜索";

    /**
     * Read from the "chat_target_id" extra, or 3 when that extra is absent; passed unchanged to
     * the history screen on item click.
     */
    private int targetId;

    /**
     * Replaced in handleIntent by the "conversation_id" extra, so it becomes null when that extra
     * is missing; this value is the key for the database query.
     */
    private String conversationId = "";

    /**
     * Kept so onDestroy can cancel a query still running when the screen closes, before its result
     * reaches views that are being torn down.
     */
    private Disposable mLoadDisposable;

    /**
     * The extra keys written here must match the ones handleIntent reads; the "type" extra is not
     * read anywhere in this class.
     */
    public static void startActivity(Context mContext, int targetId,String conversationId) {
        Intent intent = new Intent(mContext, SJSearchOtherActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("chat_target_id", targetId);
        intent.putExtra("conversation_id", conversationId);
        mContext.startActivity(intent);
    }

    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;

    @BindView(R.id.list)
    RecyclerView collegeRecycleView;
    /**
     * Its item list is the same dataList instance, so refreshDataList's in-place changes are what
     * it displays.
     */
    MultiTypeAdapter adapter;
    /**
     * Holds SJTypeDivider headers and SJSearchItem rows mixed; it must be created in initData
     * before the adapter is given it.
     */
    List<BaseItemDataObject> dataList;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;

    private LinearLayoutManager mGridLayoutManager;

    /**
     * The order matters: views must be bound before initView and the adapter setup use them,
     * dataList must exist before the adapter takes it, and conversationId must be set before
     * rxLoadData queries with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_search_history);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MyLog.print("SJViewHistoryChatActivity onCreate() ");
        handleIntent();
        initData();
        initToolbar();
        initView();
        initMultiTypeRecycleViewAdapter();
        rxLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.print("SJViewHistoryChatActivity onResume() ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.print("SJViewHistoryChatActivity onStart() ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.print("SJViewHistoryChatActivity onPause() ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.print("SJViewHistoryChatActivity onStop() ");
        // The playback controller is an app-wide singleton, so leaving the screen stops any voice
        // playing and resets its state.
        AudioAutoPlayController.getInstance(getApplicationContext()).stopPlayVoice();
        AudioAutoPlayController.getInstance(getApplicationContext()).resetDataState();
    }

    @Override
    protected void onDestroy() {
        MyLog.print("SJViewHistoryChatActivity onDestroy() ");
        // Disposed before dataList is cleared so a late query result cannot refill the list during
        // teardown.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        dataList.clear();
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        // Detaches listeners from shared singletons so that they stop calling back into this
        // activity after it is destroyed.
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
        AndroidAudioConverter.with(getApplicationContext()).setCallback(null);
        AudioAutoPlayController.getInstance(getApplicationContext()).setmPlayListener(null);
        super.onDestroy();
    }

    /**
     * Emits exactly one list and never completes; errors are only logged. A null or empty result
     * leaves dataList untouched and shows the empty view instead.
     */
    public void rxLoadData() {
        mLoadDisposable = Observable.create((ObservableOnSubscribe<List<ChatMessage>>) e -> {
            MyLog.print("rxLoadData() ---> subscribe");
            // Runs on a new thread because of subscribeOn below; only the subscriber body touches
            // views, on the main thread.
            List<ChatMessage> chaList = DbManager.getInstance(getApplicationContext()).queryByOtherType(conversationId);
            e.onNext(chaList);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatList -> {
                    MyLog.print("rxLoadData() ---> accept");
                    if (null != chatList && chatList.size() > 0) {
                        refreshDataList(chatList);
                    } else {
                        llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                }, throwable -> MyLog.e(TAG, "rxLoadData() ---> error " + throwable));
    }

    /**
     * The copied data type later picks the row binder in the class linker; the time is formatted
     * as year/month/day hour:minute.
     */
    private SJSearchItem convertMsgToItem(ChatMessage msg){
        SJSearchItem item=new SJSearchItem(msg);
        item.setUsername(msg.getSName());
        item.setAvatar(msg.getSAvatar());
        item.setType(msg.getDataType());
        item.setDatetime(DateUtil.getDateTimeWithPattern(msg.getAddTime(),"yyyy/MM/dd HH:mm"));
        return item;
    }

    private void handleIntent() {
        MyLog.print("handleIntent() ");
        Intent intent = getIntent();
        targetId = intent.getIntExtra("chat_target_id", 3);
        conversationId = intent.getStringExtra("conversation_id");
    }

    private void initData() {
        dataList = new ArrayList<>();
    }

    ImageView mImgToolbarRight;

    /**
     * The right icon is given a drawable but kept invisible; the left text closes the screen.
     */
    private void initToolbar() {
        mImgToolbarRight = findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        mImgToolbarRight.setVisibility(View.INVISIBLE);
        mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_grey));
        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SJSearchOtherActivity.this.finish();
            }
        });
    }

    /**
     * Every row binder gets this activity as its listener, so a tap on any message row reaches
     * onItemClick; the divider binder gets none.
     */
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(SJTypeDivider.class, new SJTypeDividerViewBinder());
        SearchItemTaskBinder taskBinder=new SearchItemTaskBinder();
        taskBinder.setmListener(this);
        SearchItemCourseBinder courseBinder=new SearchItemCourseBinder();
        courseBinder.setmListener(this);
        SearchItemScoreBinder scoreBinder=new SearchItemScoreBinder();
        scoreBinder.setmListener(this);
        SearchItemLetterBinder letterBinder=new SearchItemLetterBinder();
        letterBinder.setmListener(this);
        adapter.register(SJSearchItem.class)
                .to(taskBinder, courseBinder,scoreBinder,letterBinder)
                .withClassLinker((sjSearchItem) ->{
                    // Type 4 or 1009 uses the task binder, 6 the course binder and 12 the letter
                    // binder. Any other value, for example 7, falls through to the score binder.
                    if(4==sjSearchItem.getType()||1009==sjSearchItem.getType()){
                        return SearchItemTaskBinder.class;
                    }else if(6==sjSearchItem.getType()){
                        return SearchItemCourseBinder.class;
                    }else if(12==sjSearchItem.getType()){
                        return SearchItemLetterBinder.class;
                    }
                    return SearchItemScoreBinder.class;
                });
        adapter.setItems(this.dataList);
        mGridLayoutManager = new LinearLayoutManager(this);
        // Rows are laid out from the top, so the first row returned by the query appears first.
        mGridLayoutManager.setStackFromEnd(false);
        collegeRecycleView.setLayoutManager(mGridLayoutManager);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this ,
                DividerItemDecoration.VERTICAL);
        collegeRecycleView.addItemDecoration(itemDecoration);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object holder, Object data) {
       // The cast relies on only SJSearchItem binders having this listener, so divider rows never
       // reach here.
       SJSearchItem sjSearchItem=(SJSearchItem)data;
       ChatMessage msg= sjSearchItem.getMsg();
       // Passes the message's local id, its add time, the current time as a string, and its
       // message id.
       SJViewHistoryChatActivity.startActivity(this,targetId,msg.get_id(),msg.getAddTime(),String.valueOf(System.currentTimeMillis()),msg.getMsgId());
    }

    /**
     * Rebuilds the rows in the order the query returned them. A single "本周" header is added only
     * when the first message falls in this week. Each older message gets a month header when its
     * month differs from the previous older message's month. lastMonStr is updated only for older
     * messages, so the first older message always gets a month header.
     */
    private void refreshDataList(@NotNull List<ChatMessage> chatList) {
        dataList.clear();
        String lastMonStr="";
        // Trace for messages [this week, older in month A, older in month A, older in month B]:
        // rows become "本周", msg1, A, msg2, msg3, B, msg4.
        for (ChatMessage msg : chatList) {
            boolean week= DateUtil.isInWeek(DateUtil.convertUnixTime2Long(msg.getAddTime()));
            String monStr= DateUtil.getDateTimeWithPattern(msg.getAddTime(),"yyyy年MM月");
            //按时间分隔
            if (week){
                if(dataList.size()==0){
                    SJTypeDivider weekDivier=new SJTypeDivider("本周");
                    dataList.add(weekDivier);
                }
            }else if(!lastMonStr.equals(monStr)){
                SJTypeDivider monDivier=new SJTypeDivider(monStr);
                dataList.add(monDivier);
            }
            dataList.add(convertMsgToItem(msg));
            if (!week) lastMonStr=monStr;
        }
        MyLog.e(TAG, "refreshDataList() --- >chatList size=" + dataList.size());
        adapter.setItems(dataList);
        // notifyDataSetChanged is avoided while the RecyclerView is computing a layout or
        // scrolling; in that case the items are set but no notification is sent from here.
        if ((collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && !collegeRecycleView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        // Returns to the top so the newest grouping is shown after each rebuild.
        collegeRecycleView.scrollToPosition(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pull refresh and load-more are both disabled, so onRefreshStart and onLoadStart are not
     * expected to do any work; the scroll listener only forwards to its superclass.
     */
    protected void initView() {
        this.mPullToRefreshLayout.setOnPullListener(this);
        this.mPullToRefreshLayout.setEnabled(true);
        this.mPullToRefreshLayout.setRefreshEnable(false);
        this.mPullToRefreshLayout.setLoadEnable(false);
        collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 检查最后条目是否可见
     */
    private boolean isLastViewVisible(RecyclerView recycleView) {
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
            if ((dataList.size() - 1) == lastItemPosition) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        MyLog.e(TAG, "onRefreshStart()");
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        MyLog.e(TAG, "onLoadStart()");
    }

    /**
     * Both branches end the refresh with true; only the load result follows isSucess, and the
     * adapter is notified in either case.
     */
    private void handleRefreshCallbackUI(boolean isSucess) {
        if (isSucess) {
            this.mPullToRefreshLayout.responseRefresh(true);
            this.mPullToRefreshLayout.responseload(true);
        } else {
            this.mPullToRefreshLayout.responseRefresh(true);
            this.mPullToRefreshLayout.responseload(false);
        }
        adapter.notifyDataSetChanged();
    }
}
