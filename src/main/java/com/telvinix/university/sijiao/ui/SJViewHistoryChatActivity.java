/*
 * Shows stored chat messages of one conversation between a start and an end time in a scrolling
 * list. The first load runs a local database query off the main thread and scrolls to a chosen
 * anchor message. Pulling down adds earlier messages to the top and pulling up adds later ones to
 * the bottom. When no earlier messages exist locally, a background service is started and its
 * SjRestoreDataEvent replies, received through EventBus, trigger a reload. One shared dataList
 * backs the adapter, the sent-image binder, the audio auto-play singleton and every position-based
 * handler, so its indices must always match adapter positions.
 */
package com.telvinix.university.sijiao.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.chat.AudioAutoPlayController;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.sijiao.adapter.IMChatRMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMChatRPictureMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMChatRVoiceMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMChatSAudioMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMChatSImgMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMChatSMsgItemViewBinder;
import com.telvinix.university.sijiao.adapter.IMReceiveEmojiBinder;
import com.telvinix.university.sijiao.adapter.IMSendEmojiBinder;
import com.telvinix.university.sijiao.adapter.SJChatREvaluteItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJChatSEvaluteItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJRChatTaskItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJReceiveChatCourseMsgViewBinder;
import com.telvinix.university.sijiao.adapter.SJReceiveLetterViewBinder;
import com.telvinix.university.sijiao.adapter.SJReceiveTimelineModifyBinder;
import com.telvinix.university.sijiao.adapter.SJSChatTaskItemViewBinder;
import com.telvinix.university.sijiao.adapter.SJSendChatCourseMsgViewBinder;
import com.telvinix.university.sijiao.adapter.SJSendLetterViewBinder;
import com.telvinix.university.sijiao.adapter.SJSendTimelineModifyBinder;
import com.telvinix.university.sijiao.adapter.SJTextItemViewBinder;
import com.telvinix.university.sijiao.event.SjRestoreDataEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.LiveBackImgDialog;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.previewlibrary.enitity.ThumbViewInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the pull listener of its own AnythingPullLayout, so onRefreshStart and onLoadStart are
 * called by that layout after a pull or after autoRefresh/autoLoad in the scroll listener.
 */
public class SJViewHistoryChatActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {

    /**
     * Serves both as the log tag and as the subscriber name sent to the restore service, which
     * onReceiveRestoreEvent compares to ignore events meant for other screens.
     */
    public static final String TAG = "SJViewHistoryChatActivity";

    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;

    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;

    /**
     * Shown as the toolbar title by initToolbar.
     */
    private String mTitle = "查看历史咨询";
    /**
     * Replaced by handleIntent before any query runs, and used as the conversation key for every
     * DbManager query in this screen.
     */
    private String conversationId = "";
    /**
     * Id of the message to scroll to after the first load; if no loaded message has this id, the
     * list starts at position 0.
     */
    private String mHistoryAnchorMsg = "";
    /**
     * Lower and upper time bounds, kept as strings, that rxLoadData passes unchanged to
     * queryTimelineMsg.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Holds only the first-load subscription so onDestroy can dispose it; the pull and restore
     * subscriptions are not kept in any field.
     */
    private Disposable mLoadDisposable;

    /**
     * Packs the arguments into extras whose keys handleIntent reads back, so any key changed here
     * must be changed there too; msgLocation becomes the anchor message id.
     */
    public static void startActivity(Context mCon, int target_id, String conversationId,
                                     String StartTime, String EndTime, String msgLocation) {
        Intent intent = new Intent(mCon, SJViewHistoryChatActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("chat_target_id", target_id);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("chat_time_id", StartTime);
        intent.putExtra("chat_time_end", EndTime);
        intent.putExtra("history_anchor", msgLocation);
        mCon.startActivity(intent);
    }

    private InputMethodManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_chat_history);
        ButterKnife.bind(this);

        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Keeps the soft keyboard hidden whenever this window gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered before the first pull can start the restore service, so no SjRestoreDataEvent
        // is missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        MyLog.print("SJViewHistoryChatActivity onCreate() ");

        // The order matters: handleIntent sets the ids and times the queries use, initData creates
        // dataList before the adapter and image binder are given it, and rxLoadData runs last
        // because its callback uses the adapter and RecyclerView.
        handleIntent();
        initData();
        initToolbar();
        initView();
        initMultiTypeRecycleViewAdapter();
        rxLoadData();
    }

    /**
     * Gives the auto-play singleton the same list instance the adapter shows, so the play indices
     * it reports are adapter positions.
     */
    private void initAudioAutoPlayController(){
        //初始化音频自动播放管理类
        AudioAutoPlayController.getInstance(getApplicationContext()).setDataList(dataList);
        adapter.notifyDataSetChanged();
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
        // Runs on every start, so after onStop has reset the controller it is attached to this
        // list again.
        initAudioAutoPlayController();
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
        // Stops any playing voice and clears the controller's state when the screen leaves view;
        // onStart hands the list back.
        AudioAutoPlayController.getInstance(getApplicationContext()).stopPlayVoice();
        AudioAutoPlayController.getInstance(getApplicationContext()).resetDataState();
    }

    @Override
    protected void onDestroy() {
        MyLog.print("SJViewHistoryChatActivity onDestroy() ");
        // Disposing the first-load subscription stops its callback from touching views of a
        // destroyed activity.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        // Empties the shared list and refreshes the adapter, so the auto-play controller, which
        // holds the same list, sees no items either.
        dataList.clear();
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().unregister(this);
        // Clears the listeners on the process-wide singletons so they stop calling back into this
        // finished activity.
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
        AndroidAudioConverter.with(getApplicationContext()).setCallback(null);
        AudioAutoPlayController.getInstance(getApplicationContext()).setmPlayListener(null);
        super.onDestroy();
    }


    /**
     * Loads the messages earlier than the oldest one shown and adds them to the top through
     * refreshDataList, or shows a toast when there are none. The database query runs on a new
     * thread and the result is handled on the main thread. It repeats the query in onRefreshStart
     * and is called once a history restore reports completion.
     */
    private void loadDataSource() {
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> listResultChatData = null;
                // With items present the oldest shown addTime is the cutoff; an empty list uses
                // the current time in milliseconds as a string, so the query starts from the
                // newest stored message.
                if (dataList.size() > 0) {
                    listResultChatData = DbManager.getInstance(getApplicationContext())
                            .queryChatMsgEarlier(dataList.get(0).getAddTime(), conversationId);
                } else {
                    listResultChatData = DbManager.getInstance(getApplicationContext())
                            .queryChatMsgEarlier(String.valueOf(System.currentTimeMillis()), conversationId);
                }
                emitter.onNext(listResultChatData);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> msgList) throws Exception {
                        if (null != msgList && msgList.size() > 0) {
                            refreshDataList(msgList);
                        } else {
                            IToast.showShortToast("没有想要查看的数据～");
                            MyLog.e(TAG, "没有想要查看的数据 ");
                        }
                    }
                });
    }

    /**
     * Performs the first load: fetches the conversation's messages within the start and end times,
     * fills the empty dataList and scrolls to the anchor message. When nothing matches, it shows
     * the empty-state view instead. Errors are only logged.
     */
    public void rxLoadData() {
        mLoadDisposable = Observable.<List<ChatMessage>>create(e -> {
            MyLog.print("rxLoadData() ---> subscribe");
            List<ChatMessage> listResultChatData = DbManager.getInstance(getApplicationContext())
                    .queryTimelineMsg(conversationId, mStartTime, mEndTime);
            e.onNext(listResultChatData);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgList -> {
                    MyLog.print("rxLoadData() ---> accept");
                    // Stays 0 when the anchor id is absent or null, since equals then never
                    // matches.
                    int anchorPosition = 0;
                    int listSize;
                    if (null != msgList && (listSize = msgList.size()) > 0) {
                        MyLog.print("rxLoadData() ---> accept listSize=" + listSize);
                        for (int i = 0; i < listSize; i++) {
                            // For loaded ids a, b, c and anchor b, the loop stops at i = 1 and the
                            // list is scrolled to position 1.
                            if (msgList.get(i).getMsgId().equals(mHistoryAnchorMsg)) {
                                anchorPosition = i;
                                break;
                            }
                        }
                        // Adds the messages to the same list instance the adapter holds, so
                        // notifying is enough and setItems is not called again.
                        dataList.addAll(msgList);
                        adapter.notifyDataSetChanged();
                        collegeRecycleView.scrollToPosition(anchorPosition);
                    } else {
                        llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                }, throwable -> MyLog.e(TAG, "rxLoadData() ---> error " + throwable));
    }

    /**
     * Reads the extras that startActivity wrote; a missing string extra leaves its field null.
     */
    private void handleIntent() {
        MyLog.print("SJViewHistoryChatActivity handleIntent() ");
        Intent intent = getIntent();
        targetId = intent.getIntExtra("chat_target_id", 3);
        conversationId = intent.getStringExtra("conversation_id");
        mHistoryAnchorMsg = intent.getStringExtra("history_anchor");
        mStartTime = intent.getStringExtra("chat_time_id");
        mEndTime = intent.getStringExtra("chat_time_end");
    }

    /**
     * Must run before initMultiTypeRecycleViewAdapter, because that method and
     * initAudioAutoPlayController pass this list by reference.
     */
    private void initData() {
        dataList = new ArrayList<>();
    }

    ImageView mImgToolbarRight;

    private void initToolbar() {
        mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        // The right toolbar icon is given a drawable but is kept invisible, so it takes up space
        // without showing.
        mImgToolbarRight.setVisibility(View.INVISIBLE);
        mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_grey));
        mTvToolbarTitle.setText(mTitle);
        // The left toolbar text acts as a back button and just finishes the activity.
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @BindView(R.id.list)
    RecyclerView collegeRecycleView;
    /**
     * Created in initMultiTypeRecycleViewAdapter; every list change in this class is followed by a
     * notify call on it or by handleRefreshCallbackUI.
     */
    @VisibleForTesting
    MultiTypeAdapter adapter;
    /**
     * The single backing list; every position passed in from a binder or the audio controller is
     * used directly as an index into it.
     */
    @VisibleForTesting
    List<ChatMessage> dataList;
    /**
     * Conversation room id from the intent, sent to the restore service as "room_id".
     */
    private int targetId;

    /**
     * Long-press menu for text messages. The click type is the item's index in the order added, so
     * 0 copies and 1 deletes. A delete removes the database row and the list entry at the position
     * captured at long-press time, then redraws the whole list.
     */
    private void showTextMsgOptionMenu(ChatMessage msg, int position, View view) {
        //初始化显示弹窗
        PopupMenuView menuView = new PopupMenuView(view.getContext());
        List<OptionMenu> list = new ArrayList<>();
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_copy)));
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_del)));
        menuView.setMenuItems(list);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int type, OptionMenu menu) {
                // Every menu click first toasts the chosen item's title, then does its action.
                IToast.showShortToast(menu.getTitle().toString());
                if (type == 0) {
                    //Copy
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the long-pressed message's content as plain text with no label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, msg.getContent()));
                    IToast.showShortToast(getString(R.string.msg_popmenu_option_alter_copy_text));
                } else if (type == 1) {
                    //Del
                    DbManager.getInstance(getApplicationContext()).deleteChatMsg(dataList.get(position));
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                //若响应此事件则返回true,反之不响应则返回false.
                return true;
            }
        });
        //然后启动
        menuView.show(view);
    }

    /**
     * Long-press menu for voice messages, with delete as its only item, so type 0 means delete.
     */
    private void showVoiceMsgOptionMenu(ChatMessage msg, int position, View view) {
        //初始化显示弹窗
        PopupMenuView menuView = new PopupMenuView(view.getContext());
        List<OptionMenu> list = new ArrayList<>();
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_del)));
        menuView.setMenuItems(list);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int type, OptionMenu menu) {
                IToast.showShortToast(menu.getTitle().toString());
                if (type == 0) {
                    //Del
                    DbManager.getInstance(getApplicationContext()).deleteChatMsg(dataList.get(position));
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                //若响应此事件则返回true,反之不响应则返回false.
                return true;
            }
        });
        //然后启动
        menuView.show(view);
    }

    /**
     * Long-press menu for image messages: index 0 saves and index 1 deletes. Saving uses the
     * message's content string as the image source and "chat_" plus the current milliseconds as
     * the file name; the callback toasts the saved name or the failure message.
     */
    private void showOptionMenu(ChatMessage msg, int position, View view) {
        //初始化
        PopupMenuView menuView = new PopupMenuView(view.getContext());
        List<OptionMenu> list = new ArrayList<>();
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_save_picture)));
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_del)));
        menuView.setMenuItems(list);

        //设置监听
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int type, OptionMenu menu) {
                IToast.showShortToast(menu.getTitle().toString());
                if (type == 0) {
                    //Save
                    Utils.savePicture(SJViewHistoryChatActivity.this, msg.getMsgContentStr(),
                            "chat_" + System.currentTimeMillis(), new OnSaveFileCallBack() {
                                @Override
                                public void onSaveSuccess(String fileName) {
                                    IToast.showShortToast("图片已保存到：" + fileName);
                                }

                                @Override
                                public void onFailure(int status, String message) {
                                    MyLog.print("Utils.savePicture()---->" + message);
                                    IToast.showShortToast("保存失败：" + message);
                                }
                            });
                } else if (type == 1) {
                    //Del
                    DbManager.getInstance(getApplicationContext()).deleteChatMsg(dataList.get(position));
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                //若响应此事件则返回true,反之不响应则返回false.
                return true;
            }
        });
        //然后启动
        menuView.show(view);
    }

    /**
     * Builds the multi-type adapter. Each binder is created and given its click or long-press
     * handlers, all of them are registered for ChatMessage, and a class linker picks one binder
     * per message. The adapter is then attached to dataList and the RecyclerView.
     */
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();

        SJSendChatCourseMsgViewBinder sCourseBinder = new SJSendChatCourseMsgViewBinder();        //名片消息发送模版
        // The sent contact-card binder gets a listener that does nothing, so taps on it have no
        // effect here.
        sCourseBinder.setmListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
            }
        });
        SJReceiveChatCourseMsgViewBinder rCourseBinder = new SJReceiveChatCourseMsgViewBinder();  //名片消息接收模版
        SJTextItemViewBinder sJPureTextAlertItemBinder = new SJTextItemViewBinder();  //纯文本提示消息
        SJChatSEvaluteItemViewBinder sJChatSEvaluteItemViewBinder = new SJChatSEvaluteItemViewBinder();  //sj评价消息模版
        SJChatREvaluteItemViewBinder sJChatREvaluteItemViewBinder = new SJChatREvaluteItemViewBinder();  //sj评价消息模版

        SJRChatTaskItemViewBinder sJRChatTaskItemViewBinder = new SJRChatTaskItemViewBinder();            //待审阅消息Sj接受模版
        SJSChatTaskItemViewBinder sJSChatTaskItemViewBinder = new SJSChatTaskItemViewBinder();            //待审阅消息Sj发送模版

        IMChatSMsgItemViewBinder iMChatSMsgItemViewBinder = new IMChatSMsgItemViewBinder();            //我发送的文字模版
        // Sent and received text rows share one long-press handler that opens the copy/delete
        // menu.
        iMChatSMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage selectMsg, int itemPosition, View textView) {
                showTextMsgOptionMenu(selectMsg, itemPosition, textView);
            }
        });
        IMChatRMsgItemViewBinder iMChatRMsgItemViewBinder = new IMChatRMsgItemViewBinder();          //接收的文字模版
        iMChatRMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage selectMsg, int itemPosition, View textView) {
                showTextMsgOptionMenu(selectMsg, itemPosition, textView);
            }
        });

        IMChatRPictureMsgItemViewBinder iMChatRPictureMsgItemViewBinder = new IMChatRPictureMsgItemViewBinder();   //接受的图片消息
        // A tap on a received image opens the viewer for the message at that adapter position.
        iMChatRPictureMsgItemViewBinder.setmListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                startPreviewBigImage(dataList.get(position));
            }
        });

        iMChatRPictureMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage selectMsg, int itemPosition, View textView) {
                showOptionMenu(selectMsg, itemPosition, textView);
            }
        });

        IMChatSImgMsgItemViewBinder iMChatSImgMsgItemViewBinder = new IMChatSImgMsgItemViewBinder();   //自我发送的图片消息
        // Gives the sent-image binder the same list instance so it can read other rows by
        // position.
        iMChatSImgMsgItemViewBinder.setDataList(dataList);

        iMChatSImgMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // 点击的是图片
                if (2 == type) {
                    startPreviewBigImage(dataList.get(position));
                }
            }
        });

        iMChatSImgMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage msg, int itemPosition, View textView) {
                showOptionMenu(msg, itemPosition, textView);
            }
        });

        IMChatRVoiceMsgItemViewBinder iMChatRVoiceMsgItemViewBinder = new IMChatRVoiceMsgItemViewBinder();   //接受的语音消息
        iMChatRVoiceMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage selectMsg, int itemPosition, View textView) {
                showVoiceMsgOptionMenu(selectMsg, itemPosition, textView);
            }
        });

        // Only click type -1 starts playback; the controller plays the item at this position in
        // the list it got from initAudioAutoPlayController.
        iMChatRVoiceMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // 点击的是语音
                if (-1 == type) {
                    AudioAutoPlayController.getInstance(getApplicationContext()).playAudio(position, new AudioAutoPlayController.AudioAutoPlayControllerListener() {
                        @Override
                        public void onPlayStart(int position) {
                            // An unread voice message is marked read once: the flag is set, the
                            // row is redrawn with the list size as its payload, and the row is
                            // saved by message id. Later plays skip this block.
                            if (dataList.get(position).getIsRead() != true) {
                                dataList.get(position).setIsRead(true);
                                adapter.notifyItemChanged(position, dataList.size());
                                DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(dataList.get(position).getMsgId(), dataList.get(position));
                            }
                            MyLog.print("onPlayStart() ----");
                            // Starts the speaker animation of the row if it is on screen;
                            // onPlayStop stops it again.
                            playAudioAnimation(true, position);
                        }

                        @Override
                        public void onPlayStop(int position) {
                            MyLog.print("onPlayStop() ----");
                            playAudioAnimation(false, position);
                        }
                    });
                }
            }
        });


        // Sent voice rows use the same long-press menu and the same play, mark-read and animation
        // flow as received ones.
        IMChatSAudioMsgItemViewBinder iMChatSAudioMsgItemViewBinder = new IMChatSAudioMsgItemViewBinder();   //自我发送的语音消息
        iMChatSAudioMsgItemViewBinder.setOnItemLongClickListener(new OnViewHolderItemLongClickListener() {
            @Override
            public void onItemLongClickListener(ChatMessage selectMsg, int itemPosition, View textView) {
                showVoiceMsgOptionMenu(selectMsg, itemPosition, textView);
            }
        });

        iMChatSAudioMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
            @Override
            public void onTypeClick(int type, int position) {
                // 点击的是语音
                if (-1 == type) {
                    AudioAutoPlayController.getInstance(getApplicationContext()).playAudio(position, new AudioAutoPlayController.AudioAutoPlayControllerListener() {
                        @Override
                        public void onPlayStart(int position) {
                            if (dataList.get(position).getIsRead() != true) {
                                dataList.get(position).setIsRead(true);
                                adapter.notifyItemChanged(position, dataList.size());
                                DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(dataList.get(position).getMsgId(), dataList.get(position));
                            }
                            MyLog.print("onPlayStart() ----");
                            playAudioAnimation(true, position);
                        }

                        @Override
                        public void onPlayStop(int position) {
                            MyLog.print("onPlayStop() ----");
                            playAudioAnimation(false, position);
                        }
                    });
                }
            }
        });

        // Letter, schedule-change and emoji binders get no listeners, so their rows react only to
        // what the binders do themselves.
        SJReceiveLetterViewBinder rLetterBinder = new SJReceiveLetterViewBinder();        //私信
        SJSendLetterViewBinder sLetterBinder = new SJSendLetterViewBinder();

        SJReceiveTimelineModifyBinder rModifyTimeBinder = new SJReceiveTimelineModifyBinder();        //修改日程
        SJSendTimelineModifyBinder sModifyTimeBinder = new SJSendTimelineModifyBinder();

        IMSendEmojiBinder sendEmojiBinder = new IMSendEmojiBinder(); //表情发送模版


        IMReceiveEmojiBinder receiveEmojiBinder = new IMReceiveEmojiBinder(); //表情接受模版

        // 为指定的类映射ItemViewBinder
        adapter.register(ChatMessage.class)
                .to(
                        iMChatSMsgItemViewBinder,                   //发送的文字消息
                        iMChatRMsgItemViewBinder,                  //接受的文字消息
                        iMChatSImgMsgItemViewBinder,              //发送的图片模版
                        iMChatRPictureMsgItemViewBinder,         //接收的图片消息
                        iMChatRVoiceMsgItemViewBinder,         //接收的语音消息
                        iMChatSAudioMsgItemViewBinder,         //发送的语音消息
                        sJPureTextAlertItemBinder,            //纯文本提示消息
                        sJRChatTaskItemViewBinder,          //待审阅消息sj接受模版
                        sJSChatTaskItemViewBinder,          //待审阅消息sj发送模版
                        sJChatSEvaluteItemViewBinder,      //sj发送评价消息模版
                        sJChatREvaluteItemViewBinder,      //sj接受评价消息模版
                        sCourseBinder,                   //名片发送
                        rCourseBinder,                 //名片接收
                        rLetterBinder,                //私信接收
                        sLetterBinder,              //私信发送

                        rModifyTimeBinder,                //修改日程接收
                        sModifyTimeBinder,              //修改日程发送

                        sendEmojiBinder, //表情发送模版
                        receiveEmojiBinder //表情接受模版
                ).withClassLinker(new ClassLinker<ChatMessage>() {
            // Chooses the binder for each message from its data type and from whether its sender
            // uid equals the saved uid. Each returned class must be one of the binders registered
            // above. For example, a type 3 message from another user maps to
            // IMChatRVoiceMsgItemViewBinder, and a type 7 message matches no check and falls
            // through to SJTextItemViewBinder.
            @Override
            @NonNull
            public Class<? extends ItemViewBinder<ChatMessage, ?>> index(@NonNull ChatMessage msg) {
                final boolean isSentMsg;
                // A message counts as sent when its sender uid equals the uid stored by SpManager;
                // every other message counts as received.
                if (msg.getSUid() == SpManager.getSavedUid()) {
                    isSentMsg = true;
                } else {
                    isSentMsg = false;
                }
                if (msg.getDataType() == 1) {   //文字
                    if (isSentMsg) {
                        return IMChatSMsgItemViewBinder.class;
                    } else {
                        return IMChatRMsgItemViewBinder.class;
                    }
                }
                if (msg.getDataType() == 2) {   //图片
                    if (isSentMsg) {
                        return IMChatSImgMsgItemViewBinder.class;
                    } else {
                        return IMChatRPictureMsgItemViewBinder.class;
                    }
                }

                if (msg.getDataType() == 3) {   //语音
                    if (isSentMsg) {
                        return IMChatSAudioMsgItemViewBinder.class;
                    } else {
                        return IMChatRVoiceMsgItemViewBinder.class;
                    }
                }

                if (msg.getDataType() == 100) {   //纯文本提示
                    return SJTextItemViewBinder.class;
                }

                // Codes 4 and 1009 both use the task row templates.
                if ((msg.getDataType() == 4) || msg.getDataType() == 1009) {   //待审阅任务
                    if (isSentMsg) {
                        return SJSChatTaskItemViewBinder.class;
                    } else {
                        return SJRChatTaskItemViewBinder.class;
                    }
                }

                // Four separate codes, 1007, 1008, 1010 and 1011, share the evaluation templates.
                if (msg.getDataType() == 1008 || msg.getDataType() == 1007
                        || msg.getDataType() == 1011 || msg.getDataType() == 1010) {   //评价
                    if (isSentMsg) {
                        return SJChatSEvaluteItemViewBinder.class;
                    } else {
                        return SJChatREvaluteItemViewBinder.class;
                    }
                }
                if (msg.getDataType() == 6) {   //名片消息
                    if (isSentMsg) {
                        return SJSendChatCourseMsgViewBinder.class; //名片模版
                    } else {
                        return SJReceiveChatCourseMsgViewBinder.class;   //名片模版
                    }
                }

                if (msg.getDataType() == 12) {   //私信消息
                    if (isSentMsg) {
                        return SJSendLetterViewBinder.class; //私信模版
                    } else {
                        return SJReceiveLetterViewBinder.class;   //私信模版
                    }
                }

                if (msg.getDataType() == 13) {   //修改课程
                    if (isSentMsg) {
                        return SJSendTimelineModifyBinder.class; //修改课程
                    } else {
                        return SJReceiveTimelineModifyBinder.class;   //修改课程
                    }
                }

                if (msg.getDataType() == 10) {   //表情
                    if (isSentMsg) {
                        return IMSendEmojiBinder.class; //表情
                    } else {
                        return IMReceiveEmojiBinder.class;
                    }
                }

                // Any data type not handled above is shown with the plain-text alert template.
                return SJTextItemViewBinder.class;
            }
        });

        // Hands over the same list instance, so later changes to dataList show up after a notify
        // call.
        adapter.setItems(dataList);
        mGridLayoutManager = new LinearLayoutManager(this);
        // With stackFromEnd off, items fill from the top, so position 0 is at the top.
        mGridLayoutManager.setStackFromEnd(false);
        collegeRecycleView.setLayoutManager(mGridLayoutManager);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * 打开图片预览页面
     *
     */
    void startPreviewBigImage(ChatMessage selectMsg) {
        // Collects every image message, with data type 2, in list order. index counts images only,
        // so selectPosition is the selected image's rank among them. For data types 1, 2, 3, 2
        // with the last one selected, that rank is 1. A row on screen gives its thumbnail's
        // on-screen bounds; a row off screen keeps an empty Rect. Only the selected image's URL is
        // then shown.
        List<ChatMessage> images = dataList;
        if (null == images || images.size() <= 0) {
            return;
        }
        ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
        int selectPosition = 0;
        for (int i = 0, index = 0; i < images.size(); i++) {
            if (2 == images.get(i).getDataType()) {
                if (selectMsg.getMsgId().equals(images.get(i).getMsgId())) {
                    selectPosition = index;
                }
                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(images.get(i).getMsgContentStr());
                // Returns null for rows not currently laid out, which leaves bounds empty.
                View itemView = mGridLayoutManager.findViewByPosition(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    int resId = 0;
                    if (selectMsg.getSUid() == SpManager.getSavedUid()) {
                        //自己发送的图片消息
                        resId = R.id.iv_sendPicture;
                    } else {
                        resId = R.id.iv_sendPicture;
                    }
                    ImageView thumbView = (ImageView) itemView.findViewById(resId);
                    thumbView.getGlobalVisibleRect(bounds);
                }
                thumbViewInfo.setBounds(bounds);
                // Since index always equals the list size here, this appends.
                thumList.add(index, thumbViewInfo);
                index++;
            }
        }
        showImImageview(thumList.get(selectPosition).getUrl());

    }


    /**
     * 查看大图的弹窗
     */
    private LiveBackImgDialog liveBackImgDialog;

    /**
     * Creates the viewer dialog on first use and reuses it later. It is shown first and then its
     * window is stretched to full width and height before the image URL is set.
     */
    private void showImImageview(String url) {
        if (liveBackImgDialog == null) {
            liveBackImgDialog = new LiveBackImgDialog(this);
        }
        liveBackImgDialog.show();
        Window window = liveBackImgDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        Log.d("imageMessage--", "" + url);
        liveBackImgDialog.setDialogimg(url);
    }

    /**
     * Linear manager shared by the RecyclerView and by the position lookups for images, voice
     * animation and visibility checks.
     */
    private LinearLayoutManager mGridLayoutManager; //线性显示控件，显示 历史聊天记录


    /**
     * Puts older messages before the current ones. chatList is reversed in place, which also
     * changes the caller's list. For example, with current m5, m6 and fetched m4, m3, the result
     * is m3, m4, m5, m6. The scroll then shows the former top item: position 2, which is m5. If
     * the list was empty, it scrolls to the last new item instead. A playing voice index is
     * shifted by the number of added items so it still points at the same message.
     */
    private void refreshDataList(@NotNull List<ChatMessage> chatList) {

        List<ChatMessage> oldLIst = new ArrayList<>();
        oldLIst.addAll(dataList);
        dataList.clear();

        Collections.reverse(chatList);
        dataList.addAll(chatList);
        dataList.addAll(oldLIst);
        adapter.setItems(dataList);
        // Notifying is skipped while the list scrolls or computes layout; the items are already
        // set, and handleRefreshCallbackUI's notify call redraws them later.
        if (collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !collegeRecycleView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }

        if (dataList.size() == chatList.size()) {
            collegeRecycleView.scrollToPosition(chatList.size() - 1);
        } else {
            collegeRecycleView.scrollToPosition(chatList.size());
        }

        //判断自动播放的音频位置，是否需要重新定位
        if (AudioAutoPlayController.getInstance(getApplicationContext()).isPlaying()) {
            int playingIndex = AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex();
            AudioAutoPlayController.getInstance(getApplicationContext()).setCurrentPlayIndex(chatList.size() + playingIndex);
        }

    }


    /**
     * Appends newer messages after the current ones. The scroll goes to s - 1, the last item shown
     * before, or to 0 when the list was empty. Appending leaves existing positions unchanged, so
     * the playing index is set back to its own value.
     */
    private void loadMoreData(@NotNull List<ChatMessage> chatList) {
        int s = dataList.size();
        dataList.addAll(chatList);
        adapter.setItems(dataList);

        if (collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !collegeRecycleView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }

        if (s > 0) {
            collegeRecycleView.scrollToPosition(s - 1);
        } else {
            collegeRecycleView.scrollToPosition(0);
        }

        //判断自动播放的音频位置，是否需要重新定位
        if (AudioAutoPlayController.getInstance(getApplicationContext()).isPlaying()) {
            int playingIndex = AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex();
            AudioAutoPlayController.getInstance(getApplicationContext()).setCurrentPlayIndex(playingIndex);
        }
    }

    /**
     * Back finishes the activity and the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the pull layout to this activity and adds a scroll listener. That listener starts a
     * refresh or load at either end of the list and restores the voice animation of the playing
     * row.
     */
    protected void initView() {

        mPullToRefreshLayout.setOnPullListener(this);
        mPullToRefreshLayout.setEnabled(true);

        collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //根手指方向相同   dy >0   你往下滑   界面内容 往上走，往下翻页数据
                //根手指方向相反   dy < 0   你往上滑   界面内容 往下走，往上翻页数据  也就是网上刷新数据
                if (dy < 0 && isFirstViewVisible(recyclerView)) {
                    mPullToRefreshLayout.autoRefresh();
                }
                // Scrolling toward newer items until the last item is fully visible triggers
                // autoLoad, which leads to onLoadStart.
                if (dy > 0 && isLastViewVisible(recyclerView)) {
                    mPullToRefreshLayout.autoLoad();
                }
                //正在播放的音频条目可见时，恢复其播放动画
                if ((AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex() != -1)
                        && isPlayingItemVisible()
                        ) {
                    // Runs on every scroll event while the playing row is visible; showAnimation
                    // ignores an animation that is already running, so this does not restart it.
                    playAudioAnimation(true, AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex());
                }
            }
        });

    }

    /**
     * 判断第一个item是否显示在界面上，即第一个item可见
     *
     * @param recycleView
     * @return
     */
    private boolean isFirstViewVisible(RecyclerView recycleView) {
        final RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        // 然后是判断当前的layoutManager是否为LinearLayoutManager
        // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int firstItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
            if (0 == firstItemPosition) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断最后一个Item是否显示在界面上，即最后一个Item可见
     *
     * @param recycleView
     * @return
     */
    private boolean isLastViewVisible(RecyclerView recycleView) {
        final RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        // 然后是判断当前的layoutManager是否为LinearLayoutManager
        // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
            if (dataList.size() - 1 == lastItemPosition) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The range check is inclusive and uses partly visible rows, so a voice row that is only
     * partly on screen counts as visible.
     */
    private boolean isPlayingItemVisible() {
        int playingIndex = AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex();
        int lastVisibleIndex = mGridLayoutManager.findLastVisibleItemPosition();
        int firstVIsibleIndex = mGridLayoutManager.findFirstVisibleItemPosition();

        if ((firstVIsibleIndex <= playingIndex) && (playingIndex <= lastVisibleIndex)) {
            return true;
        }
        return false;
    }

    /**
     * 播放音频动画
     *
     * @param play     true||false -->播放||停止
     * @param position 音频控件显示的位置
     */
    private void playAudioAnimation(boolean play, int position) {
        MyLog.print("playAudioAnimation() ---- start");
        View view = null;
        if (position > -1 && null != mGridLayoutManager) {
            view = mGridLayoutManager.findViewByPosition(position);
            if (null != view) {
                ImageView voiceImg = view.findViewById(R.id.iv_voice);
                if (null != voiceImg) {
                    // Replacing the drawable on every call means the start or stop below acts on
                    // this newly set drawable.
                    if (dataList.get(position).getSUid() == SpManager.getSavedUid()) {
                        voiceImg.setImageResource(R.drawable.audio_animation_right_list);
                    } else {
                        voiceImg.setImageResource(R.drawable.audio_animation_left_list);
                    }
                    if (play) {
                        showAnimation(voiceImg);
                    } else {
                        stopAnimation(voiceImg);
                    }
                }
            }
        }
        MyLog.print("playAudioAnimation() ---- end");

    }

    /**
     * Starts the frame animation only when the icon holds an AnimationDrawable that is not already
     * running.
     */
    private void showAnimation(ImageView voiceIconView) {
        MyLog.print("showAnimation() ---- ");
        // 播放语音动画
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) voiceIconView.getDrawable();
            if (!animation.isRunning()) {
                AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
                voiceAnimation.start();
            }
        }
    }

    /**
     * Stopping alone leaves the current frame on screen; selecting frame 0 puts the icon back to
     * its first frame.
     */
    private void stopAnimation(ImageView voiceIconView) {
        MyLog.print("stopAnimation() ---- ");
        if (null != voiceIconView) {
            // 停止语音动画
            if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) voiceIconView.getDrawable();
                if (animation.isRunning()) {
                    animation.stop();
                    animation.selectDrawable(0);
                    MyLog.print("stopAnimation() isRunning----true ");
                } else {
                    MyLog.print("stopAnimation() isRunning----false ");
                }
            }
        }
    }


    /**
     * Pull-down handler that runs the same earlier-messages query as loadDataSource. When results
     * come back, they are added to the top and the pull indicators are finished shortly after.
     * When the local database has nothing earlier, it asks the restore service for history and
     * leaves the indicator running until onReceiveRestoreEvent answers.
     */
    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        //下拉刷新
        MyLog.e(TAG, "onRefreshStart()");
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> listResultChatData = null;
                if (dataList.size() > 0) {
                    listResultChatData = DbManager.getInstance(getApplicationContext()).queryChatMsgEarlier(dataList.get(0).getAddTime(), conversationId);
                } else {
                    listResultChatData = DbManager.getInstance(getApplicationContext()).queryChatMsgEarlier(String.valueOf(System.currentTimeMillis()), conversationId);
                }
                emitter.onNext(listResultChatData);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> msgList) throws Exception {
                        if (null != msgList && msgList.size() > 0) {
                            refreshDataList(msgList);
                            // Posted 20 ms later on the pull layout, so it runs after the current
                            // main-thread work that applied the new items.
                            pullLayout.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            handleRefreshCallbackUI(true);
                                        }
                                    },
                                    20);
                        } else {
                            // False is sent as the "is_recursive" extra; this is the only call to
                            // restoreHistoryData.
                            restoreHistoryData(false);
                        }
                    }
                });
    }

    /**
     * Pull-up handler: queries messages later than the newest shown addTime, or later than "0"
     * when the list is empty, and appends them through loadMoreData. An empty result ends the load
     * as failed. Unlike the refresh, this never asks the restore service.
     */
    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        //加载更多
        MyLog.e(TAG, "onLoadStart()");
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> listResultChatData = null;
                if (dataList.size() > 0) {
                    listResultChatData = DbManager.getInstance(getApplicationContext())
                            .queryChatMsgLater(dataList.get(dataList.size() - 1).getAddTime(), conversationId);
                } else {
                    listResultChatData = DbManager.getInstance(getApplicationContext())
                            .queryChatMsgLater(String.valueOf(0), conversationId);
                }
                emitter.onNext(listResultChatData);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> msgList) throws Exception {
                        if (null != msgList && msgList.size() > 0) {
                            loadMoreData(msgList);
                            pullLayout.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            handleRefreshCallbackUI(true);
                                        }
                                    },
                                    20);
                        } else {
                            handleRefreshCallbackUI(false);
                        }
                    }
                });

    }

    /**
     * Finishes the pull-layout indicators. On success it hides the empty view and reports success
     * for both refresh and load. On failure, refresh is still reported as done while load is
     * reported as failed. Both paths end by redrawing the whole list, which covers any notify
     * skipped while scrolling.
     */
    private void handleRefreshCallbackUI(boolean isSucess) {
        if (isSucess) {
            llSearchEmpty.setVisibility(View.GONE);
            mPullToRefreshLayout.responseRefresh(true);
            mPullToRefreshLayout.responseload(true);
        } else {
            mPullToRefreshLayout.responseRefresh(true);
            mPullToRefreshLayout.responseload(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts PullMessageInnerService with the room id, the direction flag and this screen's
     * subscriber name, which the service's events carry back for filtering.
     */
    private void restoreHistoryData(boolean topToBottom) {
        Intent restoreIntent = new Intent(this, PullMessageInnerService.class);
        restoreIntent.putExtra("room_id", targetId);
        restoreIntent.putExtra("is_recursive", topToBottom);
        restoreIntent.putExtra("Subscriber_Name", TAG);
        startService(restoreIntent);
    }

    /**
     * Handles restore progress on the main thread. Events with another subscriber name are
     * dropped. Process 0 means nothing more exists, so pulling is disabled for this screen.
     * Process 9999 means the restore finished, so the earlier-messages query runs again. Any other
     * value is treated as a failure, and its toast depends on network state and on whether the
     * value is -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRestoreEvent(@NotNull SjRestoreDataEvent event) {
        MyLog.e(TAG, "onReceiveRestoreEvent::" + event.toString());
        if (!TAG.equals(event.getmSubscriberName())) {
            return;
        }
        if (event.getProcess() == 0) {
            // Disabling the pull layout stops further refresh and load pulls for the rest of this
            // activity's life.
            mPullToRefreshLayout.setEnabled(false);
            handleRefreshCallbackUI(false);
            IToast.showShortToast("没有更多消息了～");
            return;
        }
        // 历史数据恢复完成
        if (event.getProcess() == 9999) {
            // The query here is asynchronous, so handleRefreshCallbackUI below runs before the
            // restored messages are added; refreshDataList applies them when the query returns.
            loadDataSource();
            handleRefreshCallbackUI(true);
            return;
        }

        // Without a network the generic network toast is shown whatever the process code; the two
        // specific messages are only chosen when a network is available.
        if (!BbylApplication.isNetAvailable(getApplicationContext())) {
            IToast.showShortToast("network is not available");
        } else {
            if (event.getProcess() == -1) {
                IToast.showShortToast("请求失败，请稍后重试～");
            } else {
                IToast.showShortToast("数据获取失败了呢，请将问题反馈给客服吧～");
            }
        }

        // Every failure path ends the pull indicators here, so the refresh spinner started in
        // onRefreshStart is closed.
        handleRefreshCallbackUI(false);
    }

}
