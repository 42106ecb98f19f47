/*
 * Shows one of several lists in a single RecyclerView, chosen by the integer page type passed in
 * the launching intent; the lists come from the server or, for type 7, the local database.
 * onCreate reads the type and title, builds one MultiTypeAdapter over the shared items list, then
 * loadData picks the loader for that type. Each loader fills items and calls
 * handleRefreshCallbackUI, which after a 500 ms delay ends the pull indicators, toggles the empty
 * view and redraws. Pulls arrive through the OnPullListener callbacks, and a ReceiveSystemMsgEvent
 * on the event bus also reloads. mPageIndex and mPrePageIndex together tell a load-more from a
 * refresh, and follow, unfollow and the popup menu act on user rows by position.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ChannelVideo;
import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.telvinix.university.adapter.recycleview.multi.items.FooterViewItem;
import com.telvinix.university.adapter.recycleview.multi.items.HistoryItem;
import com.telvinix.university.adapter.recycleview.multi.items.SystemMsgItem;
import com.telvinix.university.adapter.recycleview.multi.items.TypeDivider;
import com.telvinix.university.adapter.recycleview.multi.items.UserInfoItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ChannelVideoViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.FooterViewItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.HistoryItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.NewestVideoViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ScoreEventBinderViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.SystemMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.SystemMsgPureItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TypeDividerViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.UserInfoItemViewBinder;
import com.telvinix.university.bean.FollowMsgBean;
import com.telvinix.university.bean.GetAllChannelResult;
import com.telvinix.university.bean.GetFriendsListResult;
import com.telvinix.university.bean.GetScoreMotionResult;
import com.telvinix.university.bean.LatestVideoResult;
import com.telvinix.university.event.ReceiveSystemMsgEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.SystemMsgEntity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.telvinix.university.widget.DialogInteractListener;
import com.telvinix.university.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the pull listener so the pull layout drives loadData and loadMoreData, and the dialog
 * listener so the menu built in initPopMenu reports choices back here.
 */
public class ListActivity extends BaseActivity implements AnythingPullLayout.OnPullListener, DialogInteractListener {
    @BindView(R.id.activity_play_history_listview)
    RecyclerView collegeRecycleView;
    @BindView(R.id.data_empty_group)
    View mEmptyView;
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;
    /**
     * Backing list shared by the adapter and every loader; it is created once in initData and
     * afterwards only cleared and refilled in place, so the adapter always sees the same list
     * object.
     */
    @VisibleForTesting
    List<BaseItemDataObject> items;
    @VisibleForTesting
    MultiTypeAdapter adapter;
    /**
     * mPageIndex counts load-more steps and mPrePageIndex holds its value before the latest step,
     * and isLoadMore tests whether they differ; for example from 0/0 a load-more makes them 0/1,
     * and a failed load puts mPageIndex back to 0.
     */
    private int mPageIndex = 0, mPrePageIndex = 0;
    /**
     * Page type from the intent; it picks the loader in loadData and loadMoreData and the pull
     * behaviour in initConfig, and it is copied into friend rows and the popup arguments.
     */
    private int mType;
    private String mTitle;
    private PopupDialog mPopMenuDialog;
    /**
     * Row index saved when a user row's menu is opened, read later by onUserChoice.
     */
    private int mSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Views must be bound before anything below touches collegeRecycleView, mEmptyView or the
        // pull layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so system-message events reload the list
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        // Runs first because initConfig, initPopMenu and loadData all read mType, and the toolbar
        // reads mTitle.
        handleIntent();
        // items must exist before initMultiTypeRecycleViewAdapter hands it to the adapter.
        initData();
        initConfig();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
        initPopMenu();
        // Loads once directly; for every type but 7, initConfig has also asked the pull layout to
        // auto refresh.
        loadData();
    }

    /**
     * Shows the empty placeholder when isEmpty is true and hides it otherwise; the list view
     * itself stays visible either way.
     */
    private void handleNoData(boolean isEmpty) {
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 7 disables pulling, so its list changes only through loadData calls from onCreate and
     * the event bus; every other type registers this activity for pulls and starts an automatic
     * refresh.
     */
    private void initConfig() {
        if (7 == mType) {
            mPullToRefreshLayout.setEnabled(false);
        } else {
            mPullToRefreshLayout.setEnabled(true);
            mPullToRefreshLayout.setClickable(false);
            mPullToRefreshLayout.setFocusable(true);
            mPullToRefreshLayout.setOnPullListener(this);
            mPullToRefreshLayout.autoRefresh();
        }
    }

    /**
     * Opens the list with the page type that selects the loader and the toolbar title; the extra
     * keys must match those read in handleIntent.
     */
    public static void startActivity(Context context, int pageType, String pageTitle) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("PAGE_TITLE", pageTitle);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but replaces the intent's flags with flags before starting.
     */
    public static void startActivity(Context context, int pageType, String pageTitle, int flags) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("PAGE_TITLE", pageTitle);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    private void handleIntent() {
        // A missing PAGE_TYPE falls back to 3, the play-history loader; a missing title leaves
        // mTitle null.
        mType = getIntent().getIntExtra("PAGE_TYPE", 3);
        MyLog.e("zhx", "handleIntent() ---->mType=" + mType);
        mTitle = getIntent().getStringExtra("PAGE_TITLE");
        MyLog.e("zhx", "handleIntent() ---->mTitle=" + mTitle);
    }

    private void initData() {
        items = new ArrayList<>();
    }

    private void initView() {
        initToolbar();


    }

    /**
     * Looks the toolbar views up with findViewById, hides the search box and right image, shows
     * the title, and makes the left text close the activity.
     */
    private void initToolbar() {
        ImageView mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        EditText mTvSearch = (EditText) findViewById(R.id.toolbar_edit_search);

        mTvSearch.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Every row class placed in items must be registered here or the adapter cannot bind it; a
     * row's binder depends only on its class, except SystemMsgItem, which is split further by
     * subtype below.
     */
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(TypeDivider.class, new TypeDividerViewBinder());
        adapter.register(ChannelVideo.class, new ChannelVideoViewBinder());
        adapter.register(CollegeLatest.class, new NewestVideoViewBinder());
        adapter.register(GetScoreMotionResult.ScoreEvent.class, new ScoreEventBinderViewBinder());

        HistoryItemViewBinder itemViewBinder = new HistoryItemViewBinder();
        // Swipe delete on a history row only removes it locally through removeItemFromList; no
        // server call is made, and onTop does nothing.
        itemViewBinder.setOnDelListener(new HistoryItemViewBinder.onSwipeListener() {
            @Override
            public void onDel(int position) {
                removeItemFromList(position);
            }

            @Override
            public void onTop(int position) {

            }
        });
        adapter.register(HistoryItem.class, itemViewBinder);
        adapter.register(FooterViewItem.class, new FooterViewItemViewBinder());

        UserInfoItemViewBinder userInfoItemViewBinder = new UserInfoItemViewBinder();
        // Type 2 opens the more menu and saves the row position for onUserChoice, type 1 follows
        // the row's user, and any other value unfollows.
        userInfoItemViewBinder.setmOnHolderItemClickListener(new UserInfoItemViewBinder.onTypeClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                if (2 == type) {
                    mSelectPosition = position;
                    mPopMenuDialog.show(getSupportFragmentManager(), "list activity");
                } else if (1 == type) {
                    attentionToUser(((UserInfoItem) items.get(position)).getUid(), position);
                } else {
                    cancelAttentionToUser(position);
                }
            }
        });
        adapter.register(UserInfoItem.class, userInfoItemViewBinder);

        // System message rows pick one of two binders per item: subtypes 1, 2, 3, 4 and 10 get
        // SystemMsgPureItemViewBinder, and any other subtype, say 5, gets SystemMsgItemViewBinder.
        adapter.register(SystemMsgItem.class)
                .to(new SystemMsgPureItemViewBinder(), new SystemMsgItemViewBinder())
                .withClassLinker(new ClassLinker<SystemMsgItem>() {
                    @Override
                    @NonNull
                    public Class<? extends ItemViewBinder<SystemMsgItem, ?>> index(
                            @NonNull SystemMsgItem systemMsgItem) {

                        // return a class which extends {@link ItemViewBinder}
                        if (1 == systemMsgItem.getSubtype() || 10 == systemMsgItem.getSubtype() || 2 == systemMsgItem.getSubtype()
                                || 3 == systemMsgItem.getSubtype() || 4 == systemMsgItem.getSubtype()) {
                            return SystemMsgPureItemViewBinder.class;
                        }
                        return SystemMsgItemViewBinder.class;
                    }
                });

        collegeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list, so later clear and add calls on items need only a
        // notify to appear.
        adapter.setItems(items);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds the more-menu dialog once; its two entry strings are the exact texts onUserChoice
     * compares against, so both places must change together. The returned bundle is the dialog's
     * argument set.
     */
    private Bundle initPopMenu() {
        mPopMenuDialog = new PopupDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("item_type", mType);
        bundle.putString("item_header", "更多");
        bundle.putString("item_footer", "取消");
        bundle.putBoolean("is_footer_enable", true);
        String[] itemsArray = {"发消息", "取消关注"};
        bundle.putStringArray("items_array", itemsArray);
        mPopMenuDialog.setArguments(bundle);
        return bundle;
    }

    /**
     * PopupDialog interact method
     */
    @Override
    public void onUserChoice(int pos, String content) {
        // Matches on the entry text, not pos. The selected row's uid is parsed with
        // Integer.parseInt for both the conversation id and the target id, so a non-numeric uid
        // throws NumberFormatException here.
        if ("发消息".equals(content)) {
            mPopMenuDialog.dismiss();
            Intent intentChat = new Intent(this, ChatActivity2.class);
            intentChat.putExtra("type", 1);
            intentChat.putExtra("conversation_id", Utils.createConversationId(SpManager.getSavedUid(), Integer.parseInt(((UserInfoItem) items.get(mSelectPosition)).getUid())));
            intentChat.putExtra("chat_title", ((UserInfoItem) items.get(mSelectPosition)).getName());
            intentChat.putExtra("chat_target_id", Integer.parseInt(((UserInfoItem) items.get(mSelectPosition)).getUid()));
            startActivity(intentChat);
            return;
        } else if ("取消关注".equals(content)) {
            // The toast below shows at once, before the server answers; cancelAttentionToUser
            // shows a second toast with the outcome.
            cancelAttentionToUser(mSelectPosition);
            IToast.showShortToast("取消关注");
            mPopMenuDialog.dismiss();
        }
    }

    @Override
    public void onClickHeader(View v) {

    }

    @Override
    public void onClickFooter(View v) {
        // The dialog is dismissed only while it is added.
        if (mPopMenuDialog != null && mPopMenuDialog.isAdded()) {
            mPopMenuDialog.dismiss();
        }
    }

    /**
     * Ignores out-of-range positions, which also covers the -1 that indexOf returns when a row has
     * already left items, so follow and unfollow callbacks after a refresh remove nothing.
     * notifyItemRemoved lets just that row animate out.
     */
    private void removeItemFromList(int position) {
        if (position >= 0 && position < items.size()) {
            Toast.makeText(this, "删除:" + position, Toast.LENGTH_SHORT).show();
            items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Every loader ends here. The work is posted 500 ms later on the pull layout, so rows a caller
     * adds after this call, as loadScoreMsgList does, are already in items when it runs. Both pull
     * indicators are ended whichever one was active.
     */
    private void handleRefreshCallbackUI(final boolean isSucess) {
        mPullToRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshLayout.responseload(true);
                mPullToRefreshLayout.responseRefresh(true);
                if (isSucess) {
                    // After a successful load-more the list scrolls to its last row.
                    if (isLoadMore()) {
                        collegeRecycleView.scrollToPosition(items.size() - 1);
                    }
                    handleNoData(false);
                } else {
                    if (isLoadMore()) {
                        // A failed load-more restores mPageIndex, so isLoadMore turns false and
                        // the next load-more steps to the same page number again; for example 1
                        // goes back to 0 and the next attempt makes it 1.
                        mPageIndex = mPrePageIndex;
                        collegeRecycleView.scrollToPosition(items.size() - 1);
                    } else {
                        collegeRecycleView.scrollToPosition(0);
                    }
                    // Any failure, including an empty result, shows the empty view only if items
                    // holds no rows from an earlier load.
                    handleNoData(items.isEmpty());
                }
                // Full redraw, because loaders change items without per-row notifications.
                adapter.notifyDataSetChanged();
            }
        }, 500);
    }

    @Override
    public void onRefreshStart(AnythingPullLayout mRefreshView) {
        // A pull-down refresh reloads through the same dispatch as the first load.
        loadData();
    }

    @Override
    public void onLoadStart(AnythingPullLayout mLoadMoreView) {
        // A pull-up starts loadMoreData, which advances the page index first.
        loadMoreData();

    }

    /**
     * Dispatches on mType: 4 loads channels from mPageIndex, 5 latest videos and 3 play history
     * from 0, 0 to 2 friend lists, 6 channel items from mPageIndex, 7 system messages from the
     * database, 8 score events. Any other type calls no loader and so never reaches
     * handleRefreshCallbackUI.
     */
    private void loadData() {
        if (4 == mType) {
            getAllChannelData(mPageIndex);
        } else if (5 == mType) {
            getAllLatestVideoData(0);
        } else if (3 == mType) {
            getHistoryPlayData(0);
        } else if (2 == mType || 1 == mType || 0 == mType) {
            getFriendsList();
        } else if (6 == mType) {
            getChannelItemsList(mPageIndex);
        } else if (7 == mType) {
            loadSystemMsgList();
        } else if (8 == mType) {
            loadScoreMsgList();
        }
    }

    private void loadMoreData() {
        // The index is advanced before the request so isLoadMore is true while it runs; failure
        // paths in handleRefreshCallbackUI restore it.
        mPrePageIndex = mPageIndex;
        mPageIndex++;
        // Only types 3, 4 and 5 send a request here. Other types end the load at once and roll the
        // page index back.
        if (4 == mType) {
            // For channels the last row's id is sent as the cursor; the cast holds because for
            // type 4 only getAllChannelData fills items, and it adds only ChannelVideo rows.
            ChannelVideo channelVideo = null;
            if (items.size() > 0) {
                channelVideo = (ChannelVideo) items.get(items.size() - 1);
                getAllChannelData(channelVideo.getId());
            } else {
                getAllChannelData(0);
            }


        } else if (5 == mType) {
            if (items.size() > 0) {
                items.get(items.size() - 1);
                getAllLatestVideoData(0);
            } else {
                getAllLatestVideoData(0);
            }

        } else if (3 == mType) {
            getHistoryPlayData(0);
        } else {
            handleRefreshCallbackUI(false);
        }
    }

    /**
     * mPrePageIndex is written only in loadMoreData and when a load-more fails, so once a
     * load-more succeeds the two stay apart and later refreshes also count as load-more until a
     * load-more fails.
     */
    private boolean isLoadMore() {
        return mPageIndex != mPrePageIndex;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSystemMsgEvent(ReceiveSystemMsgEvent event) {
        loadData();
    }

    /**
     * index is mPageIndex on refresh and the last channel's id on load-more. A non-empty answer
     * replaces items entirely; an empty list or an unsuccessful body takes the failure path, which
     * rolls back the page index on load-more.
     */
    private void getAllChannelData(int index) {
        LyApiHelper.getInstance().getAllChannelData(index, new Callback<GetAllChannelResult>() {
            @Override
            public void onResponse(Call<GetAllChannelResult> call, Response<GetAllChannelResult> response) {
                // Retrofit's body() is null for a non-2xx HTTP response, which falls into the same
                // failure branch as an unsuccessful result.
                GetAllChannelResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<ChannelVideo> dataList = result.getChannelVideoList();
                    if (dataList != null && dataList.size() > 0) {
                        items.clear();
                        for (ChannelVideo channelVideo : result.getChannelVideoList()) {
                            items.add(channelVideo);
                            MyLog.e("zhx", "getAllChannelData() ---->channelVideo ::: " + channelVideo.toString());
                        }
                        handleRefreshCallbackUI(true);
                    } else {
                        handleRefreshCallbackUI(false);
                        IToast.showShortToast("没有更多频道数据");
                    }
                } else {
                    handleRefreshCallbackUI(false);

                }
            }

            @Override
            public void onFailure(Call<GetAllChannelResult> call, Throwable t) {
                handleRefreshCallbackUI(false);
                IToast.showShortToast("频道 刷新失败 " + t.toString());
            }
        });
    }

    /**
     * Calls the same latest-course endpoint as types 5 and 3, but wraps each course as a
     * HistoryItem tagged with type 6, so the history binder draws it; a non-empty answer replaces
     * items.
     */
    private void getChannelItemsList(int index) {
        LyApiHelper.getInstance().getAllLatestCourseData(index, new Callback<LatestVideoResult>() {
            @Override
            public void onResponse(Call<LatestVideoResult> call, Response<LatestVideoResult> response) {
                LatestVideoResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<CollegeLatest> dataList = result.getLatestList();
                    if (dataList != null && dataList.size() > 0) {
                        items.clear();
                        for (CollegeLatest collegeLatest : result.getLatestList()) {
                            HistoryItem historyItem = new HistoryItem();
                            historyItem.setId(collegeLatest.getId());
                            historyItem.setImgUrl(collegeLatest.getCover());
                            historyItem.setTitle(collegeLatest.getName());
                            historyItem.setContent(collegeLatest.getIntro());
                            historyItem.setPrice(String.valueOf(collegeLatest.getFee()));
                            historyItem.setType(6);
                            items.add(historyItem);
                        }
                        handleRefreshCallbackUI(true);
                    } else {
                        handleRefreshCallbackUI(false);

                    }
                } else {
                    handleRefreshCallbackUI(false);

                }
            }

            @Override
            public void onFailure(Call<LatestVideoResult> call, Throwable t) {
                handleRefreshCallbackUI(false);

            }
        });
    }

    /**
     * Courses whose own type is 5 are dropped; for example a page with types 1, 5, 2 yields two
     * rows. Refresh and load-more both clear items first. If every course is dropped, items ends
     * up empty, yet the success path still hides the empty view.
     */
    private void getAllLatestVideoData(int id) {
        LyApiHelper.getInstance().getAllLatestCourseData(id, new Callback<LatestVideoResult>() {
            @Override
            public void onResponse(Call<LatestVideoResult> call, Response<LatestVideoResult> response) {
                LatestVideoResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<CollegeLatest> dataList = result.getLatestList();
                    if (dataList != null && dataList.size() > 0) {
                        if (!isLoadMore()) {    // 刷新
                            items.clear();
                            for (CollegeLatest collegeLatest : result.getLatestList()) {
                                if (collegeLatest.getType() != 5) {
                                    items.add(collegeLatest);
                                }
                            }
                        } else {                    // 上拉加载
                            items.clear();
                            for (CollegeLatest collegeLatest : result.getLatestList()) {
                                if (collegeLatest.getType() != 5) {
                                    items.add(collegeLatest);
                                }
                            }

                        }
                        handleRefreshCallbackUI(true);
                    } else {
                        handleRefreshCallbackUI(false);
                        IToast.showShortToast("没有更多最新数据");
                    }
                } else {
                    IToast.showShortToast("获取数据失败了呢");
                    handleRefreshCallbackUI(false);

                }
            }

            @Override
            public void onFailure(Call<LatestVideoResult> call, Throwable t) {
                handleRefreshCallbackUI(false);
                IToast.showShortToast("最新 刷新失败 " + t.toString());
            }
        });
    }

    /**
     * Converts each course into a HistoryItem carrying id, cover, name, intro and fee as text; a
     * non-empty answer replaces items, and an empty or unsuccessful one keeps the old rows.
     */
    private void getHistoryPlayData(int index) {
        LyApiHelper.getInstance().getAllLatestCourseData(index, new Callback<LatestVideoResult>() {
            @Override
            public void onResponse(Call<LatestVideoResult> call, Response<LatestVideoResult> response) {
                LatestVideoResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<CollegeLatest> dataList = result.getLatestList();

                    if (dataList != null && dataList.size() > 0) {
                        items.clear();
                        for (CollegeLatest collegeLatest : result.getLatestList()) {

                            HistoryItem historyItem = new HistoryItem();
                            historyItem.setId(collegeLatest.getId());
                            historyItem.setImgUrl(collegeLatest.getCover());
                            historyItem.setTitle(collegeLatest.getName());
                            historyItem.setContent(collegeLatest.getIntro());
                            historyItem.setPrice(String.valueOf(collegeLatest.getFee()));
                            items.add(historyItem);
                        }
                        handleRefreshCallbackUI(true);
                    } else {
                        handleRefreshCallbackUI(false);
                        IToast.showShortToast("没有更多历史播放数据");
                    }
                } else {
                    IToast.showShortToast("获取数据失败了呢");
                    handleRefreshCallbackUI(false);
                }
            }

            @Override
            public void onFailure(Call<LatestVideoResult> call, Throwable t) {
                handleRefreshCallbackUI(false);
                IToast.showShortToast("历史播放 刷新失败 " + t.toString());
            }
        });
    }

    /**
     * mType (0, 1 or 2) is sent as the list kind and stamped onto every returned UserInfoItem;
     * clicks on those rows come back through onTypeClick.
     */
    private void getFriendsList() {
        LyApiHelper.getInstance().getFriendList(mType, new Callback<GetFriendsListResult>() {
            @Override
            public void onResponse(Call<GetFriendsListResult> call, Response<GetFriendsListResult> response) {
                GetFriendsListResult result = response.body();
                if (result != null && result.isSuccess()) {
                    List<UserInfoItem> dataList = result.getmFriendsList();

                    if (dataList != null && dataList.size() > 0) {
                        items.clear();
                        for (UserInfoItem userInfoItem : dataList) {
                            userInfoItem.setType(mType);
                            items.add(userInfoItem);
                        }
                        handleRefreshCallbackUI(true);
                    } else {
                        handleRefreshCallbackUI(false);
                        IToast.showShortToast("没有更多数据");
                    }
                } else {
                    IToast.showShortToast("获取数据失败了呢");
                    handleRefreshCallbackUI(false);
                }
            }

            @Override
            public void onFailure(Call<GetFriendsListResult> call, Throwable t) {
                handleRefreshCallbackUI(false);
                IToast.showShortToast(" 刷新失败 " + t.toString());
            }
        });
    }

    /**
     * The row object is kept, not just its position, so on success indexOf finds the row again
     * even if rows before it moved. uid is parsed before the request is sent, so a non-numeric uid
     * throws NumberFormatException and no request is made.
     */
    private void attentionToUser(String uid, final int position) {
        final BaseItemDataObject item = items.get(position);
        LyApiHelper.getInstance().attentionToUser(Integer.parseInt(uid), new Callback<FollowMsgBean>() {
            @Override
            public void onResponse(Call<FollowMsgBean> call, Response<FollowMsgBean> response) {
                FollowMsgBean obj = response.body();
                if (obj != null && obj.isSuccess()) {
                    IToast.showShortToast("follow sucess !!! ");
                    MyLog.e("zhx", "ListActivity --- attentionToUser() ---->" + obj.toString());
                    // After a successful follow the row the request was made for is removed.
                    removeItemFromList(items.indexOf(item));
                } else {
                    IToast.showShortToast("follow failed !!! ");
                    MyLog.e("zhx", "ListActivity --- attentionToUser() ---->followMsgBean:::" + (obj == null ? "null" : obj.toString()));
                }
            }

            @Override
            public void onFailure(Call<FollowMsgBean> call, Throwable t) {
                MyLog.e("zhx", "ListActivity --- attentionToUser() ---->" + t.toString());
                IToast.showShortToast("follow failed !!! ");
            }
        });
    }

    /**
     * Casts the row at position to UserInfoItem and parses its uid before sending, so this is only
     * valid for user rows; on success the kept row is removed by identity, as in attentionToUser.
     */
    private void cancelAttentionToUser(final int position) {
        final BaseItemDataObject item = items.get(position);
        int followUid = Integer.parseInt(((UserInfoItem) item).getUid());
        LyApiHelper.getInstance().cancelAttentionToUser(followUid, new Callback<FollowMsgBean>() {
            @Override
            public void onResponse(Call<FollowMsgBean> call, Response<FollowMsgBean> response) {
                FollowMsgBean obj = response.body();
                if (obj != null && obj.isSuccess()) {
                    IToast.showShortToast("unfollow sucess !!! ");
                    removeItemFromList(items.indexOf(item));
                } else {
                    IToast.showShortToast("unfollow failed !!! ");
                }
            }

            @Override
            public void onFailure(Call<FollowMsgBean> call, Throwable t) {
                IToast.showShortToast("unfollow failed !!! ");
            }
        });
    }

    private void loadSystemMsgList() {
        // Reads every stored system message at once, synchronously on the calling thread.
        List<SystemMsgEntity> lastSystemMsgList = DbManager.getInstance(this.getApplicationContext()).queryAllSystemMsg();
        if (lastSystemMsgList != null && lastSystemMsgList.size() > 0) {
            // On load-more the whole stored set is appended again; on refresh items is rebuilt
            // from it.
            if (isLoadMore()) {
                for (SystemMsgEntity systemMsgEntity : lastSystemMsgList) {
                    items.add(systemMsgEntity.convertEntityToItem());
                }
            } else {
                items.clear();
                for (SystemMsgEntity systemMsgEntity : lastSystemMsgList) {
                    items.add(systemMsgEntity.convertEntityToItem());
                }
            }
            handleRefreshCallbackUI(true);
        } else {
            // No stored messages takes the failure path, which shows the empty view only when
            // items is already empty.
            IToast.showShortToast("暂时没有系统消息哦");
            handleRefreshCallbackUI(false);
        }
    }

    private void loadScoreMsgList() {
        // Score events are requested with no page or cursor, so each load returns the same full
        // set.
        LyApiHelper.getInstance().getScoreMotion(new Callback<GetScoreMotionResult>() {
            @Override
            public void onResponse(Call<GetScoreMotionResult> call, Response<GetScoreMotionResult> response) {
                GetScoreMotionResult resp = response.body();
                // A null body, as for a non-2xx response, or an unsuccessful result shows a toast
                // and ends the pull as a failure.
                if (resp == null || !resp.isSuccess()) {
                    IToast.showShortToast("请求失败");
                    handleRefreshCallbackUI(false);
                    return;
                }
                List<GetScoreMotionResult.ScoreEvent> scoreEvents = resp.getList();
                if (scoreEvents == null || scoreEvents.size() <= 0) {
                    handleRefreshCallbackUI(false);
                    return;
                }
                // Called before the rows are added; its 500 ms delay means the scroll and
                // empty-view check see the new rows.
                handleRefreshCallbackUI(true);
                // a refresh replaces the list instead of appending duplicates
                if (!isLoadMore()) {
                    items.clear();
                }
                items.addAll(scoreEvents);
                // Redraws right away instead of waiting for the delayed redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetScoreMotionResult> call, Throwable t) {
                IToast.showShortToast("数据请求失败");
                handleRefreshCallbackUI(false);
            }
        });
    }

}
