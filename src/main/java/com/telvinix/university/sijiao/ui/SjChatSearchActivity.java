/*
 * Searches the locally stored messages of one private chat room by keyword and lists the matches;
 * tapping a match opens the history view at that message. Each edit of the search field runs a
 * database query on a new thread, and the result is shown only if it still matches the field; an
 * empty field brings back the menu of other search modes. On create it checks on a background
 * thread whether the room's conversation has been pulled and, if not, starts
 * PullMessageInnerService. A restore event carrying this class's TAG and process 9999 then marks
 * the conversation as pulled. Every database call uses the room key "sj_" plus the target id.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.adapter.SearchItemBinderViewBinder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.sijiao.event.SjRestoreDataEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 私聊窗口--聊天记录检索//私聊聊天窗口对象
 */
public class SjChatSearchActivity extends BaseActivity {
    /**
     * Also sent to the restore service as the subscriber name and compared in
     * onReceiveRestoreEvent, so this screen handles only its own restore events.
     */
    public static final String TAG = "SjChatSearchActivity";

    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;
    @BindView(R.id.et_search_tags)
    EditText etSearchTags;

    @BindView(R.id.recycle_search_list)
    RecyclerView mRecycleCiew;
    @BindView(R.id.group_search_menu)
    ViewGroup mGroupSearchMenu;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;

    /**
     * The adapter is given dataList itself, so refreshDataList edits that list in place and then
     * notifies the adapter.
     */
    MultiTypeAdapter adapter;
    List<SJSearchItem> dataList;
    private int mTargetId;
    /**
     * Holds the latest query subscription. Each loadData call overwrites it, so onDestroy disposes
     * only the last one.
     */
    private Disposable mLoadDisposable;

    /**
     * roomId is stored as "chat_target_id" and becomes mTargetId in onCreate.
     */
    public static void launch(Context context, int roomId) {
        Intent intent = new Intent(context, SjChatSearchActivity.class);
        intent.putExtra("chat_target_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so restore events reach this screen for
        // as long as it exists.
        EventBus.getDefault().register(this);
        dataList = new ArrayList<>();
        initMultiTypeRecycleViewAdapter();
        // A missing extra gives 0, which makes the room key "sj_0".
        mTargetId = getIntent().getIntExtra("chat_target_id", 0);

        etSearchTags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness check is on the untrimmed text. Whitespace-only input such as "  "
                // therefore takes this branch and queries with the empty keyword "".
                String ss = etSearchTags.getText().toString();
                if (!TextUtils.isEmpty(ss)) {
                    ivSearchClean.setVisibility(View.VISIBLE);
                    mGroupSearchMenu.setVisibility(View.GONE);
                    llSearchEmpty.setVisibility(View.GONE);
                    loadData(ss.trim());
                } else {
                    // Clearing the field hides the results and shows the search-mode menu again.
                    // dataList keeps its old items until the next query or the clean button.
                    mGroupSearchMenu.setVisibility(View.VISIBLE);
                    ivSearchClean.setVisibility(View.INVISIBLE);
                    llSearchEmpty.setVisibility(View.GONE);
                    mRecycleCiew.setVisibility(View.GONE);
                }
            }
        });

        // Starts the background pulled-state check once per creation.
        checkLocal();
    }

    @Override
    protected void onDestroy() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        SearchItemBinderViewBinder searchBinder = new SearchItemBinderViewBinder();
        // The clicked item carries its ChatMessage. The history screen receives the room id, the
        // message's local id, its add time, the current time in milliseconds as a string, and the
        // message id.
        searchBinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(final Object holder, final Object data) {
                SJSearchItem sjSearchItem = (SJSearchItem) data;
                ChatMessage msg = sjSearchItem.getMsg();
                SJViewHistoryChatActivity.startActivity(SjChatSearchActivity.this,
                        mTargetId,
                        msg.get_id(),
                        msg.getAddTime(),
                        String.valueOf(System.currentTimeMillis()),
                        msg.getMsgId());
            }
        });
        adapter.register(SJSearchItem.class, searchBinder);
        adapter.setItems(dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SjChatSearchActivity.this);
        // Rows fill from the top, with the first match first.
        linearLayoutManager.setStackFromEnd(false);
        mRecycleCiew.setLayoutManager(linearLayoutManager);
        mRecycleCiew.setAdapter(adapter);
        mRecycleCiew.addItemDecoration(new DividerItemDecoration(SjChatSearchActivity.this, DividerItemDecoration.VERTICAL));
        adapter.notifyDataSetChanged();
    }


    /**
     * Queries the messages containing markword in room "sj_" + mTargetId on a new thread and
     * delivers the single emitted list on the main thread. The emitter never completes. Every
     * keystroke starts a separate query, so results can arrive out of order.
     */
    private void loadData(final String markword) {
        mLoadDisposable = Observable.create(
                        (ObservableOnSubscribe<List<ChatMessage>>) e -> {
                            MyLog.print("rxLoadData() ---> subscribe");
                            List<ChatMessage> list = DbManager.getInstance(getApplicationContext()).queryByKeyword(markword, "sj_" + mTargetId);
                            e.onNext(list);
                        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    MyLog.print("rxLoadData() ---> accept");
                    // Only the result for the keyword currently in the field is shown.
                    String current = etSearchTags.getText().toString();
                    // For example, typing "ab" quickly queries "a" and then "ab". If the result
                    // for "a" arrives last, the field holds "ab", so that stale result returns
                    // here unseen.
                    if (TextUtils.isEmpty(current) || !markword.equals(current.trim())) {
                        return;
                    }
                    refreshDataList(markword, list);
                }, throwable -> MyLog.e(TAG, "rxLoadData() ---> error " + throwable));

    }

    /**
     * Rebuilds dataList from the query result. A null or empty result leaves the list cleared and
     * shows the empty view instead of the menu.
     */
    private void refreshDataList(String mark, List<ChatMessage> chatList) {
        dataList.clear();
        if (chatList != null && chatList.size() > 0) {
            for (ChatMessage msg : chatList) {
                dataList.add(convertMsgToItem(mark, msg));
            }
            adapter.setItems(dataList);
            // The adapter is notified every time the backing list changes.
            adapter.notifyDataSetChanged();
            mRecycleCiew.setVisibility(View.VISIBLE);
            mGroupSearchMenu.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            mRecycleCiew.setVisibility(View.GONE);
            mGroupSearchMenu.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The markword is stored on each item together with the sender's name, avatar and data type,
     * for the row binder to use.
     */
    private SJSearchItem convertMsgToItem(String markword, ChatMessage msg) {
        SJSearchItem item = new SJSearchItem(msg);
        item.setUsername(msg.getSName());
        item.setAvatar(msg.getSAvatar());
        item.setType(msg.getDataType());
        item.setMarkword(markword);
        // "HH" counts hours 0–23, so a message at midnight shows as 00:mm.
        item.setDatetime(DateUtil.getDateTimeWithPattern(msg.getAddTime(), "yyyy/MM/dd HH:mm"));
        return item;
    }

    @OnClick({R.id.iv_search_clean, R.id.rl_search_back,
            R.id.tv_search_date, R.id.tv_search_image,
            R.id.tv_search_member, R.id.tv_search_other})
    public void onViewClicked(View view) {
        // Clicks on date and member both open SJListActivity, each with its own type constant and
        // title. Clicks on image and other pass the room id and its "sj_" key.
        switch (view.getId()) {
            case R.id.iv_search_clean:
                // Setting empty text also runs afterTextChanged's empty branch. The lines below
                // then clear the results and ask the input method to show the keyboard for the
                // field.
                etSearchTags.setText("");
                mGroupSearchMenu.setVisibility(View.VISIBLE);
                llSearchEmpty.setVisibility(View.GONE);
                mRecycleCiew.setVisibility(View.GONE);
                dataList.clear();
                adapter.notifyDataSetChanged();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearchTags, 0);
                break;
            case R.id.rl_search_back:
                finish();
                break;

            case R.id.tv_search_date:
                SJListActivity.startActivity(SjChatSearchActivity.this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_HISTORY, "按日期搜索", mTargetId);
                break;
            case R.id.tv_search_image:
                SJSearchImageActivity.startActivity(SjChatSearchActivity.this, mTargetId, "sj_" + mTargetId);
                break;
            case R.id.tv_search_member:
                SJListActivity.startActivity(SjChatSearchActivity.this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_MEMBERS, "按咨询室成员搜索", mTargetId);
                break;
            case R.id.tv_search_other:
                SJSearchOtherActivity.startActivity(SjChatSearchActivity.this, mTargetId, "sj_" + mTargetId);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the history if the local conversation has not been pulled yet
     * <p>
     * 本地会话尚未拉取时恢复历史记录
     */
    private void checkLocal() {
        new Thread(() -> {
            // The database is read on a plain thread. When no conversation row exists, no restore
            // starts.
            ChatList chatEntity = DbManager.getInstance(getApplicationContext()).queryConversationById("sj_" + mTargetId);
            if (chatEntity != null) {
                if (!chatEntity.getIsPulled()) {
                    restoreHistoryData(true);
                }
            }
        }).start();
    }

    /**
     * Starts PullMessageInnerService to restore this room's history
     * <p>
     * 启动服务拉取该房间的历史记录
     */
    private void restoreHistoryData(boolean isRecursive) {
        // The service receives the room id, the recursive flag and TAG as "Subscriber_Name"; the
        // subscriber name comes back in SjRestoreDataEvent.
        Intent restoreIntent = new Intent(this, PullMessageInnerService.class);
        restoreIntent.putExtra("room_id", mTargetId);
        restoreIntent.putExtra("is_recursive", isRecursive);
        restoreIntent.putExtra("Subscriber_Name", TAG);
        startService(restoreIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRestoreEvent(@NotNull SjRestoreDataEvent event) {
        if (!TAG.equals(event.getmSubscriberName())) {
            return;
        }
        MyLog.print("onReceiveRestoreEvent ::" + event.toString());
        // The conversation is marked pulled only when process is 9999. Any other value is only
        // logged.
        if (event.getProcess() == 9999) {
            //update the chat list's restore state
            // 更新会话列表的恢复状态
            ChatList chatEntity = DbManager.getInstance(getApplicationContext()).queryConversationById("sj_" + mTargetId);
            chatEntity.setIsPulled(true);
            // Writing the entity back with isPulled true makes later checkLocal runs skip the
            // restore.
            DbManager.getInstance(getApplicationContext()).insertToChatList(chatEntity);
        }
    }
}
