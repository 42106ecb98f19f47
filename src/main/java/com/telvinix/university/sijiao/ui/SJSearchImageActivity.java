/*
 * Shows the image messages of one conversation as a four-column grid, grouped under "本周" and month
 * dividers, and lets the user preview, save or locate each one. onCreate reads the conversation id
 * and target id from the Intent, builds the shared dataList and the MultiTypeAdapter, then
 * rxLoadData queries DbManager on a background thread and hands the result to refreshDataList on
 * the main thread. dataList is the adapter's item list, the grid's span lookup and the preview
 * builder's source at once, so it must exist before the adapter is set up. onDestroy disposes the
 * pending query and detaches listeners from the shared audio singletons.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.sijiao.adapter.SearchItemImageBinder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.jetbrains.annotations.NotNull;

/**
 * 按图片搜索聊天消息
 */

public class SJSearchImageActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {
    public static final String TAG = "SJSearchImageActivity";


    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;
    @BindView(R.id.list)
    RecyclerView collegeRecycleView;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;

    /**
     * Found by id in initToolbar rather than bound by ButterKnife, and kept invisible on this
     * screen.
     */
    ImageView mImgToolbarRight;

    List<BaseItemDataObject> dataList;
    MultiTypeAdapter adapter;

    private String mTitle = "按图片搜索";

    /**
     * Set from the Intent in handleIntent and passed to DbManager.queryByImage, so it must be read
     * before rxLoadData runs.
     */
    private String conversationId="";
    /**
     * Defaults to 3 when the Intent has no "chat_target_id" extra, and is forwarded when the user
     * opens the message in the history chat.
     */
    private int targetId;
    /**
     * Held so onDestroy can cancel the query and the result callback cannot touch views after the
     * screen is gone.
     */
    private Disposable loadDisposable;

    /**
     * Puts the target id and conversation id under the same keys that handleIntent reads; the
     * "type" extra is written but this class never reads it.
     */
    public static void startActivity(Context context , int targetId , String conversationId) {
        Intent intent = new Intent(context,SJSearchImageActivity.class);
        intent.putExtra("type",5);
        intent.putExtra("chat_target_id",targetId);
        intent.putExtra("conversation_id",conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, because it looks up the bound views in the
        // layout just set.
        setContentView(R.layout.sj_activity_search_history);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MyLog.print( "SJViewHistoryChatActivity onCreate() ");
        // Order matters: handleIntent fills conversationId for rxLoadData, initData creates
        // dataList for the adapter and span lookup, and the bound views must exist before initView
        // and the adapter setup use them.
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
        MyLog.print( "SJViewHistoryChatActivity onResume() ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.print( "SJViewHistoryChatActivity onStart() ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.print( "SJViewHistoryChatActivity onPause() ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.print( "SJViewHistoryChatActivity onStop() ");
        // Stops any voice playback and resets its state once the screen is no longer visible.
        AudioAutoPlayController.getInstance(getApplicationContext()).stopPlayVoice();
        AudioAutoPlayController.getInstance(getApplicationContext()).resetDataState();
    }

    @Override
    protected void onDestroy() {
        MyLog.print("SJViewHistoryChatActivity onDestroy() ");
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // Clears the adapter items before the activity goes away.
        dataList.clear();
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        // These are shared instances, so their listeners are cleared here to leave no callback
        // pointing at this closed screen.
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
        AndroidAudioConverter.with(getApplicationContext()).setCallback(null);
        AudioAutoPlayController.getInstance(getApplicationContext()).setmPlayListener(null);
        super.onDestroy();
    }
    public void rxLoadData(){
        SJSearchImageActivity activity=this;
        // Runs the database query on a new thread and delivers the list on the main thread, where
        // the views can be updated.
        loadDisposable = Observable.create((ObservableEmitter<List<ChatMessage>> e) -> {
            MyLog.print("rxLoadData() ---> subscribe");
            List<ChatMessage> list = DbManager.getInstance(activity.getApplicationContext()).queryByImage(activity.conversationId);
            e.onNext(list);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result->{
            MyLog.print("rxLoadData() ---> accept");
            // A null or empty result leaves dataList unchanged and only shows the empty-search
            // layout; errors are only logged.
            if (result != null && result.size() > 0) {
                activity.refreshDataList(result);
            }else{
                llSearchEmpty.setVisibility(View.VISIBLE);
            }
        }, throwable -> MyLog.e(TAG, "rxLoadData() ---> error " + throwable));
    }


    /**
     * Wraps a message for the grid, copying sender name, avatar and data type, and formatting its
     * add time as "yyyy/MM/dd HH:mm".
     */
    private SJSearchItem convertMsgToItem(ChatMessage msg){
        SJSearchItem item=new SJSearchItem(msg);
        item.setUsername(msg.getSName());
        item.setAvatar(msg.getSAvatar());
        item.setType(msg.getDataType());
        item.setDatetime(DateUtil.getDateTimeWithPattern(msg.getAddTime(),"yyyy/MM/dd HH:mm"));
        return item;
    }

    /** 处理Intent
     */
    private void handleIntent() {
        MyLog.print("handleIntent() ");
        Intent intent=getIntent();
        targetId = intent.getIntExtra("chat_target_id",3);
        conversationId =intent.getStringExtra("conversation_id");

    }


    /** 初始化数据列表
     *
     */
    private void initData() {
        dataList = new ArrayList<>();

    }

    /** 初始化toolbar
     */
    private void initToolbar() {
        mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mImgToolbarRight.setVisibility(View.INVISIBLE);
        mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_grey));
        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    private void initMultiTypeRecycleViewAdapter(){
        // Four columns per row: each image item takes one span and any other item, such as a
        // divider, takes all four. For a divider followed by five images, the rows are the
        // divider, four images, then one image.
        GridLayoutManager mGridLayoutManager=new GridLayoutManager(this,4);
        GridLayoutManager.SpanSizeLookup spanSizeLookup=new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BaseItemDataObject object =dataList.get(position);
                if(object instanceof SJSearchItem){
                    return 1;
                }else{
                    return 4;
                }
            }
        };
        mGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        collegeRecycleView.setLayoutManager(mGridLayoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(SJTypeDivider.class,new SJTypeDividerViewBinder());

        SearchItemImageBinder binder=new SearchItemImageBinder();
        binder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                SJSearchItem sjSearchItem= (SJSearchItem) data;
                ChatMessage msg= sjSearchItem.getMsg();
                // Passes the whole dataList with the clicked message so the preview can open on
                // that image.
                startPreviewBigImage(mGridLayoutManager,dataList,msg);
            }

        });

        binder.setLongClickListener(new BaseMultiBinder.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(Object holder, Object data) {
                SearchItemImageBinder.ViewHolder viewHolder = (SearchItemImageBinder.ViewHolder) holder;
                SJSearchItem sjSearchItem= (SJSearchItem) data;
                ChatMessage msg= sjSearchItem.getMsg();
                // Long press anchors the popup menu to the pressed item's view.
                showMsgOptionMenu(msg,viewHolder.itemView);
            }
        });
        adapter.register(SJSearchItem.class,binder);
        adapter.setItems(dataList);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a two-entry popup and picks the action by comparing the clicked title with the string
     * resources. Every click first toasts the title. Save stores the image from the message's
     * content string as "chat_" plus the current millis, and locate opens
     * SJViewHistoryChatActivity at this message using its local id, add time and message id.
     */
    private void showMsgOptionMenu(final ChatMessage msg,View view){
        PopupMenuView menuView = new PopupMenuView(view.getContext());
        List<OptionMenu> list = new ArrayList<>();
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_locate)));
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_save_picture)));
        menuView.setMenuItems(list);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                IToast.showShortToast(menu.getTitle().toString());
                if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_save_picture))){
                    Utils.savePicture(SJSearchImageActivity.this, msg.getMsgContentStr(), "chat_" + System.currentTimeMillis(), new OnSaveFileCallBack() {
                        @Override
                        public void onSaveSuccess(String filePath) {
                            IToast.showShortToast("图片已保存到相册");
                        }

                        @Override
                        public void onFailure(int errorCode, String desc) {
                            MyLog.print("Utils.savePicture()---->" + desc);
                            IToast.showShortToast("保存失败：" + desc);
                        }
                    });
                }else if(menu.getTitle().equals(getString(R.string.msg_popmenu_option_locate))){
                    SJViewHistoryChatActivity.startActivity(SJSearchImageActivity.this, targetId, msg.get_id(), msg.getAddTime(), String.valueOf(System.currentTimeMillis()), msg.getMsgId());
                }
                // Returning true reports the click as handled.
                return true;
            }
        });
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.show(view);

    }


    /**
     * 刷新聊天列表数据并通知更新
     */
    private void refreshDataList(@NotNull List<ChatMessage> chatList) {
        // Rebuilds the whole list from scratch on each call, so repeated loads do not duplicate
        // items.
        dataList.clear();
        // A month divider is added only when a message's month differs from the previous older
        // message's month.
        String lastMonStr="";
        for (ChatMessage msg : chatList) {
            boolean week=DateUtil.isInWeek(DateUtil.convertUnixTime2Long(msg.getAddTime()));
            String monStr=DateUtil.getDateTimeWithPattern(msg.getAddTime(),"yyyy年MM月");
            if(week){
                if(dataList.size()==0){
                    SJTypeDivider weekDivier=new SJTypeDivider("本周");
                    dataList.add(weekDivier);
                }
            }else{
                if(!lastMonStr.equals(monStr)){
                    SJTypeDivider monDivier=new SJTypeDivider(monStr);
                    dataList.add(monDivier);
                }
            }
            dataList.add(convertMsgToItem(msg));
            // lastMonStr is updated only for messages outside the week, so an older message still
            // gets its month divider after the week entries.
            if(!week){
                lastMonStr=monStr;
            }
        }
        MyLog.e(TAG, "refreshDataList() --- >chatList size=" + dataList.size());
        adapter.setItems(dataList);
        // The notify is skipped while the list is scrolling or computing layout, since
        // RecyclerView rejects data-change calls during layout.
        if (collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !collegeRecycleView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        // Shows the top of the list after each rebuild.
        collegeRecycleView.scrollToPosition(0);
    }



    /**
     * Attaches the pull layout listener but switches both refresh and load off, so onRefreshStart
     * and onLoadStart only log. The scroll listener just calls through to the base class.
     */
    protected void initView() {
        mPullToRefreshLayout.setOnPullListener(this);
        mPullToRefreshLayout.setEnabled(true);
        // 不支持下拉刷新和上拉加载
        mPullToRefreshLayout.setRefreshEnable(false);
        mPullToRefreshLayout.setLoadEnable(false);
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
     * Returns true when the last item of dataList is fully visible. GridLayoutManager extends
     * LinearLayoutManager, so the check applies to this grid; any other manager gives false. With
     * ten items, a last completely visible position of 9 gives true.
     */
    private boolean isLastViewVisible(RecyclerView recycleView) {
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
            if (dataList.size()-1 == lastItemPosition)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }
    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        MyLog.e(TAG, "onRefreshStart()" );
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        MyLog.e(TAG, "onLoadStart()");
    }


    /**
     * The refresh side is always answered with true; only the load-more side reflects isSucess.
     * The adapter is then notified either way.
     */
    private void handleRefreshCallbackUI(boolean isSucess) {
        if (isSucess) {
            //刷新数据处理
            mPullToRefreshLayout.responseRefresh(true);
            //加载更多数据处理
            mPullToRefreshLayout.responseload(true);
        } else {
            mPullToRefreshLayout.responseRefresh(true);
            mPullToRefreshLayout.responseload(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a preview list from the image-type items only (data type 2), so preview positions
     * differ from adapter positions. Example: for [divider, image A, image B], clicking B finds it
     * at i=2 but records selectPosition=1. A selected message that is not found leaves the preview
     * at 0.
     */
    void startPreviewBigImage(GridLayoutManager gridLayoutManager, List<BaseItemDataObject> images, ChatMessage selectMsg){
        if(images!=null && images.size()>0){
            ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
            int index=0;
            int selectPosition=0;
            for(int i=0;i<images.size();i++){
                BaseItemDataObject item=images.get(i);
                if(item instanceof SJSearchItem){
                    SJSearchItem sjSearchItem= (SJSearchItem) item;
                    if(2== sjSearchItem.getMsg().getDataType()){// 只预览图片类型的消息
                        if(selectMsg.getMsgId().equals(sjSearchItem.getMsg().getMsgId())){
                            selectPosition=index;
                        }
                        ThumbViewInfo thumbViewInfo = new ThumbViewInfo(sjSearchItem.getMsg().getMsgContentStr());
                        // Uses the grid position i, which matches dataList because dataList is the
                        // adapter's list; items off screen return null and keep an empty Rect as
                        // their start bounds.
                        View itemView =gridLayoutManager.findViewByPosition(i);
                        Rect bounds = new Rect();
                        if(itemView != null){
                            ImageView thumbView =  itemView.findViewById(R.id.img_search_item);
                            thumbView.getGlobalVisibleRect(bounds);
                        }
                        thumbViewInfo.setBounds(bounds);
                        // index counts only the images already added, so insertion at index is the
                        // same as appending.
                        thumList.add(index,thumbViewInfo);
                        index++;
                    }
                }
            }
            GPreviewBuilder.from(this)
                    .setData(thumList)
                    .setCurrentIndex(selectPosition)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }
    }

}
