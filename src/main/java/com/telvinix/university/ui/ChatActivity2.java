/*
 * Runs one chat screen and keeps the conversation's stored messages in dataList, oldest first,
 * which a MultiTypeAdapter renders with a sent or received binder chosen by data type. createMsg
 * builds outgoing text, picture and voice messages, which are appended and inserted into the
 * database. Pictures and voice then pass through uploadAndSend before sendChatMsg posts them, and
 * the callbacks mark each row sent or failed in both the database and the list. Messages announced
 * over EventBus are matched against dataList by message id, so a copy of a row already on screen
 * is not added twice. Pulling down prepends older rows from the database, and the input bar
 * switches between keyboard, voice, emoji and more-panel modes.
 */
package com.telvinix.university.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatRMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatRPictureMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatRVoiceMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatSAudioMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatSImgMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IMChatSMsgItemViewBinder;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.audioutils.IAudioRecordListener;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.ChatMsgBean;
import com.telvinix.university.bean.SendMsgResult;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.event.SendAndReceiveMsgEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.qiniu.upload.Entity;
import com.telvinix.university.qiniu.upload.FileUploadManager;
import com.telvinix.university.qiniu.upload.IUploadListener;
import com.telvinix.university.qiniu.upload.Task;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import me.drakeet.multitype.MultiTypeAdapter;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.PopupMenuView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单聊（type 1，targetId 为对方 uid）/ 群聊（type 2，targetId 为 gid）页面。
 * 消息从本地库按会话 id 读取，MsgService 拉到新消息后经 SendAndReceiveMsgEvent 追加；
 * 发送的消息先以 "local" 临时 id 入库显示，sendmsg/ 成功后换成服务器 id。
 */
public class ChatActivity2 extends BaseActivity implements AnythingPullLayout.OnPullListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private static final String TAG = "ChatActivity2";
    /**
     * Request code for the image selector; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_SELECT_PICTURE = 22;

    /**
     * Unlike the private views below, these are not looked up by findViewById here, and every use
     * of them comes after ButterKnife.bind(this) in onCreate.
     */
    ImageView iv_emoticons_normal;
    ImageView iv_keyboard_checked;
    TextView mTvNewMsgBottom;
    ViewGroup mRoot;
    ViewGroup mGroupBottomBar;
    AnythingPullLayout mPullToRefreshLayout;
    RecyclerView collegeRecycleView;

    private EditText mEditTextContent;
    private View mEditLayout;
    private View mBtnSetModeVoice;
    private View mBtnSetModeKeyboard;
    private View mBtnMore;
    private View mBtnSend;
    private TextView mBtnPressToSpeak;
    private View mMorePanel;
    private View mFaceContainer;
    private View mBtnContainer;

    /**
     * Read from the "type" extra with a default of 1; a value of 2 makes createMsg fill the group
     * id, and any other value fills the receiver uid.
     */
    private int chatType;
    /**
     * Holds a group id or a peer uid, depending on chatType, and is 0 when the extra is absent.
     */
    private int targetId;
    /**
     * Key for every database query on this screen and for the event filter in onReceiveMsgEvent.
     */
    private String conversationId;
    private String chatTitle;
    /**
     * Set once the emoji fragment is attached, so that showEmojiMode replaces the container only
     * on its first call.
     */
    private boolean emojiAdded;
    /**
     * Counts messages that arrived while the reader was scrolled up; scrollToBottom resets it to
     * zero, as does scrolling back to the bottom.
     */
    private int mNewMsgCount;

    /**
     * Oldest-first list shared with the adapter; every add or remove is followed by the matching
     * notify call, and rows are found either by identity (indexOf) or by msgId.
     */
    private final List<ChatMessage> dataList = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The extra keys used here must match the ones onCreate reads.
     */
    public static void startActivity(Context context, int type, int targetId, String conversationId, String title) {
        Intent intent = new Intent(context, ChatActivity2.class);
        intent.putExtra("type", type);
        intent.putExtra("chat_target_id", targetId);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("chat_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        chatType = intent.getIntExtra("type", 1);
        targetId = intent.getIntExtra("chat_target_id", 0);
        conversationId = intent.getStringExtra("conversation_id");
        chatTitle = intent.getStringExtra("chat_title");
        initToolbar();
        initView();
        initAdapter();
        initAudioRecord();
        EventBus.getDefault().register(this);

        // Offset 0 loads the first page, which is reversed because the list is kept oldest-first
        // and new messages are appended at its end.
        List<ChatMessage> list = DbManager.getInstance(getApplicationContext()).queryChatMsgListByOffset(0, conversationId);
        Collections.reverse(list);
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        scrollToBottom();
        // Opening the chat marks the conversation as read and posts an event so the chat list
        // refreshes.
        clearUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a finished screen; the recorder comes from
        // getInstance, so its listener is also cleared to stop callbacks that touch this screen's
        // views.
        EventBus.getDefault().unregister(this);
        AudioRecordManager.getInstance(getApplicationContext()).destroyRecord();
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
    }

    private void initToolbar() {
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        findViewById(R.id.toolbar_right_tv).setVisibility(View.GONE);
        mTvToolbarTitle.setText(chatTitle);
        mTvToolbarLeft.setOnClickListener(v -> finish());
    }

    private void initView() {
        mEditTextContent = findViewById(R.id.et_sendmessage);
        mEditLayout = findViewById(R.id.edittext_layout);
        mBtnSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        mBtnSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        mBtnMore = findViewById(R.id.btn_more);
        mBtnSend = findViewById(R.id.btn_send);
        mBtnPressToSpeak = findViewById(R.id.btn_press_to_speak);
        mMorePanel = findViewById(R.id.more);
        mFaceContainer = findViewById(R.id.ll_face_container);
        mBtnContainer = findViewById(R.id.ll_btn_container);

        // Whitespace-only input is ignored, but non-empty text is sent untrimmed; clearing the
        // field first makes the text watcher swap the send button back to the more button.
        mBtnSend.setOnClickListener(v -> {
            String text = mEditTextContent.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                mEditTextContent.setText("");
                ChatMessage msg = createMsg(1);
                msg.setContent(text);
                addAndSend(msg);
            }
        });
        // 有文字时显示发送按钮，否则显示更多
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, exactly one of the send and more buttons is visible.
                mBtnSend.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                mBtnMore.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The selected image path comes back to onActivityResult under REQUEST_SELECT_PICTURE.
        findViewById(R.id.view_photo).setOnClickListener(v ->
                ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_PICTURE, true, 1));
        mTvNewMsgBottom.setOnClickListener(v -> scrollToBottom());
        mPullToRefreshLayout.setOnPullListener(this);
        // Any scroll that reaches the bottom hides the new-message banner and resets its count.
        collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    mNewMsgCount = 0;
                    mTvNewMsgBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter(dataList);
        // A tap resends only the user's own messages that are in failed state 2, setting the row
        // back to state 1 and redrawing it first. A picture or voice message with no server url
        // yet is uploaded again, while text or an already uploaded file goes straight to
        // sendChatMsg. Only the sent text and sent picture binders get this listener.
        OnViewHolderItemClickListener resendListener = (type, pos) -> {
            if (pos < 0 || pos >= dataList.size()) return;
            ChatMessage msg = dataList.get(pos);
            if (msg.getSUid() == SpManager.getSavedUid() && msg.getSendState() == 2) {
                msg.setSendState(1);
                adapter.notifyItemChanged(pos);
                if (msg.getDataType() != 1 && TextUtils.isEmpty(msg.getUrl())) {
                    uploadAndSend(msg);
                } else {
                    sendChatMsg(msg);
                }
            }
        };
        IMChatSMsgItemViewBinder sText = new IMChatSMsgItemViewBinder();
        sText.setmItemClickListener(resendListener);
        IMChatSImgMsgItemViewBinder sImg = new IMChatSImgMsgItemViewBinder();
        sImg.setmItemClickListener(resendListener);
        sImg.setDataList(dataList);
        IMChatSAudioMsgItemViewBinder sVoice = new IMChatSAudioMsgItemViewBinder();
        IMChatRMsgItemViewBinder rText = new IMChatRMsgItemViewBinder();
        IMChatRPictureMsgItemViewBinder rImg = new IMChatRPictureMsgItemViewBinder();
        IMChatRVoiceMsgItemViewBinder rVoice = new IMChatRVoiceMsgItemViewBinder();
        OnViewHolderItemLongClickListener longClickListener = this::showMsgOptionMenu;
        sText.setOnItemLongClickListener(longClickListener);
        sImg.setOnItemLongClickListener(longClickListener);
        sVoice.setOnItemLongClickListener(longClickListener);
        rText.setOnItemLongClickListener(longClickListener);
        rImg.setOnItemLongClickListener(longClickListener);
        rVoice.setOnItemLongClickListener(longClickListener);
        // Each row picks one of six binders: data type 2 is a picture, 3 is voice and anything
        // else is text, each split by whether the sender uid equals the saved uid. For example, a
        // type 3 row from another uid renders with IMChatRVoiceMsgItemViewBinder.
        adapter.register(ChatMessage.class)
                .to(sText, rText, sImg, rImg, sVoice, rVoice)
                .withClassLinker(msg -> {
                    boolean sent = msg.getSUid() == SpManager.getSavedUid();
                    if (msg.getDataType() == 2) {
                        return sent ? IMChatSImgMsgItemViewBinder.class : IMChatRPictureMsgItemViewBinder.class;
                    } else if (msg.getDataType() == 3) {
                        return sent ? IMChatSAudioMsgItemViewBinder.class : IMChatRVoiceMsgItemViewBinder.class;
                    }
                    return sent ? IMChatSMsgItemViewBinder.class : IMChatRMsgItemViewBinder.class;
                });
        layoutManager = new LinearLayoutManager(this);
        collegeRecycleView.setLayoutManager(layoutManager);
        collegeRecycleView.setAdapter(adapter);
    }

    /**
     * 按住说话：按下开始录音，上滑到按钮外松开取消，松开发送
     */
    private void initAudioRecord() {
        // Creates the audio folder under SD_ROOT_PATH when needed and gives it to the recorder as
        // its save path, with the maximum voice duration set to 60.
        File audioDir = new File(TheValueOnAll.SD_ROOT_PATH, "audio");
        audioDir.mkdirs();
        AudioRecordManager recorder = AudioRecordManager.getInstance(getApplicationContext());
        recorder.setMaxVoiceDuration(60);
        recorder.setAudioSavePath(audioDir.getAbsolutePath());
        recorder.setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {
                mBtnPressToSpeak.setText("松开 发送");
            }

            @Override
            public void setCancelTipView() {
                mBtnPressToSpeak.setText("松开手指，取消发送");
            }

            @Override
            public void setRecordingTipView() {
                mBtnPressToSpeak.setText("松开 发送");
            }

            @Override
            public void setAudioShortTipView() {
                IToast.showShortToast("录音时间太短");
            }

            @Override
            public void setTimeoutTipView(int playTime) {
                mBtnPressToSpeak.setText("还可以说 " + playTime + " 秒");
            }

            @Override
            public void onAudioDBChanged(int db) {
            }

            @Override
            public void destroyTipView() {
                mBtnPressToSpeak.setText("按住 说话");
            }

            // A finished recording becomes a type 3 message carrying its duration and local file
            // path. It is shown and stored under its local id before the upload starts, so if the
            // upload fails a failed row remains that can be retried by tap.
            @Override
            public void onFinish(Uri audioPath, int time) {
                ChatMessage msg = createMsg(3);
                msg.setLength(time);
                msg.setLocalUrl(audioPath.getPath());
                addMsgToList(msg);
                DbManager.getInstance(getApplicationContext()).insertChatMsg(msg);
                uploadAndSend(msg);
            }

            @Override
            public void onStartRecord() {
            }
        });
        // ACTION_DOWN starts recording. A move above the button's top edge, or past its left or
        // right edge, asks the recorder to cancel, and moving back inside resumes. Any other
        // action, such as up or cancel, stops recording. Returning true keeps the later events of
        // the gesture coming to this listener.
        mBtnPressToSpeak.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    recorder.startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0 || event.getX() < 0 || event.getX() > v.getWidth()) {
                        recorder.willCancelRecord();
                    } else {
                        recorder.continueRecord();
                    }
                    break;
                default:
                    v.setPressed(false);
                    recorder.stopRecord();
                    break;
            }
            return true;
        });
    }

    /**
     * Builds an outgoing message in state 1. The id is "local" plus the current milliseconds and a
     * random UUID, so two messages created in the same millisecond still differ. addTime is in
     * whole seconds, for example 12345678 ms gives "12345". The message is marked read, so the
     * user's own messages never count as unread.
     */
    private ChatMessage createMsg(int dataType) {
        ChatMessage msg = new ChatMessage();
        msg.setMsgId("local" + System.currentTimeMillis() + "_" + UUID.randomUUID());
        msg.set_id(conversationId);
        msg.setChatType(chatType);
        msg.setDataType(dataType);
        msg.setSUid(SpManager.getSavedUid());
        msg.setSName(SpManager.getSavedName());
        msg.setSAvatar(SpManager.getSavedAvatar());
        if (chatType == 2) {
            msg.setGroupId(targetId);
        } else {
            msg.setRUid(targetId);
        }
        msg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
        msg.setIsRead(true);
        msg.setSendState(1);
        return msg;
    }

    /**
     * The row goes into dataList before sending because the send callback looks it up there, and
     * into the database first so that a later update by its local id finds it.
     */
    private void addAndSend(ChatMessage msg) {
        addMsgToList(msg);
        DbManager.getInstance(getApplicationContext()).insertChatMsg(msg);
        sendChatMsg(msg);
    }

    /**
     * Appends at the end and always scrolls down, whatever the current scroll position.
     */
    private void addMsgToList(ChatMessage msg) {
        dataList.add(msg);
        adapter.notifyItemInserted(dataList.size() - 1);
        scrollToBottom();
    }

    /**
     * 上传本地图片/语音，成功后以七牛地址发送
     */
    private void uploadAndSend(final ChatMessage msg) {
        // The message id doubles as the upload tag, which getAllUploading uses to pick out this
        // file's tasks so the listener is attached before start().
        String tag = msg.getMsgId();
        FileUploadManager.Builder builder = new FileUploadManager.Builder().with(this)
                .addAll(Collections.singletonList(msg.getLocalUrl())).tag(tag);
        FileUploadManager uploader = (msg.getDataType() == 3 ? builder.asAudio() : builder.asPicture()).build();
        for (Task task : uploader.getAllUploading(tag)) {
            // Finish and error are wrapped in runOnUiThread because they touch the adapter and
            // views, while progress only sets a field on the message.
            task.registerListener(new IUploadListener<Entity>() {
                @Override
                public void onFinish(Entity data) {
                    runOnUiThread(() -> {
                        // Setting the url also means a later resend skips the upload, since
                        // resendListener uploads only when the url is empty.
                        msg.setUrl(data.getServerFile());
                        sendChatMsg(msg);
                    });
                }

                @Override
                public void onProgress(Entity data, int progress) {
                    msg.setProgress(progress);
                }

                @Override
                public void onError(Throwable throwable) {
                    MyLog.e(TAG, throwable);
                    runOnUiThread(() -> onSendFailed(msg));
                }
            });
        }
        uploader.start();
    }

    private void sendChatMsg(final ChatMessage msg) {
        // Text sends its content as data and other types send the uploaded url; both the receiver
        // uid and the group id are copied, and createMsg sets only one of them.
        ChatMsgBean bean = new ChatMsgBean();
        bean.setType(chatType);
        bean.setDataType(msg.getDataType());
        bean.setData(msg.getDataType() == 1 ? msg.getContent() : msg.getUrl());
        bean.setLength(msg.getLength());
        bean.setrUid(msg.getRUid());
        bean.setGroupId(msg.getGroupId());
        LyApiHelper.getInstance().sendMsgToUser(bean, new Callback<SendMsgResult>() {
            @Override
            public void onResponse(Call<SendMsgResult> call, Response<SendMsgResult> response) {
                SendMsgResult result = response.body();
                if (result != null && result.isSuccess()) {
                    int pulled = findMsgIndex(result.getId());
                    if (pulled >= 0) {
                        // 服务器副本已先经拉取显示，去掉本地这条
                        DbManager.getInstance(getApplicationContext()).deleteChatMsg(msg);
                        int index = dataList.indexOf(msg);
                        dataList.remove(index);
                        adapter.notifyItemRemoved(index);
                        return;
                    }
                    // The old local id is kept because the database row is still stored under it;
                    // updating by tempId renames the row to the server id and sets state 0, which
                    // means sent.
                    String tempId = msg.getMsgId();
                    msg.setMsgId(result.getId());
                    msg.setSendState(0);
                    DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(tempId, msg);
                    notifyMsgChanged(msg);
                } else {
                    // A body with isSuccess false shows its error message; a null body, for
                    // example from an HTTP error, only marks the row as failed.
                    if (result != null) IToast.showShortToast(result.getErrorMsg());
                    onSendFailed(msg);
                }
            }

            @Override
            public void onFailure(Call<SendMsgResult> call, Throwable t) {
                MyLog.e(TAG, t);
                onSendFailed(msg);
            }
        });
    }

    /**
     * 长按消息：文字可复制，自己已发出的消息可撤回
     */
    private void showMsgOptionMenu(final ChatMessage msg, int position, View view) {
        // Recall is offered only for the user's own rows in state 0, so rows that are still
        // sending or have failed cannot be recalled; when neither copy nor recall applies, no
        // popup is shown.
        List<OptionMenu> list = new ArrayList<>();
        if (msg.getDataType() == 1) {
            list.add(new OptionMenu(getString(R.string.msg_popmenu_option_copy)));
        }
        if (msg.getSUid() == SpManager.getSavedUid() && msg.getSendState() == 0) {
            list.add(new OptionMenu(getString(R.string.msg_popmenu_option_recall)));
        }
        if (list.isEmpty()) return;
        PopupMenuView menuView = new PopupMenuView(view.getContext());
        menuView.setMenuItems(list);
        menuView.setOnMenuClickListener((type, menu) -> {
            // The clicked item is identified by comparing its title with the copy string; any
            // other title means recall.
            if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_copy))) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, msg.getContent()));
                IToast.showShortToast(getString(R.string.msg_popmenu_option_alter_copy_text));
            } else {
                recallMsg(msg);
            }
            return true;
        });
        menuView.show(view);
    }

    /**
     * 撤回：服务器删去这条消息（对方不再收到），本地也删去
     */
    private void recallMsg(final ChatMessage msg) {
        // Recall uses the server id, which a row has only after sendChatMsg succeeded and set
        // state 0; the indexOf check covers a row that has already left the list.
        LyApiHelper.getInstance().recallMsg(msg.getMsgId(), new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast(getString(R.string.msg_popmenu_option_alter_recalled_text));
                    DbManager.getInstance(getApplicationContext()).deleteChatMsg(msg);
                    int index = dataList.indexOf(msg);
                    if (index >= 0) {
                        dataList.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                } else {
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                IToast.showShortToast("撤回失败");
            }
        });
    }

    /**
     * State 2 marks the row as failed, which is what lets a tap resend it; it is saved under its
     * current id, which is still the local id because only a successful send renames it.
     */
    private void onSendFailed(ChatMessage msg) {
        msg.setSendState(2);
        DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(msg.getMsgId(), msg);
        notifyMsgChanged(msg);
    }

    /**
     * Finds the row by identity because its index may have shifted since sending, for example
     * after older rows were prepended by a pull.
     */
    private void notifyMsgChanged(ChatMessage msg) {
        int index = dataList.indexOf(msg);
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    /**
     * Searches from the newest row backwards and returns -1 when nothing matches; every row needs
     * a non-null msgId, because equals is called on each one.
     */
    private int findMsgIndex(String msgId) {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).getMsgId().equals(msgId)) return i;
        }
        return -1;
    }

    /**
     * The event carries only ids, so the message is read back from the database and ignored if it
     * is not found there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(SendAndReceiveMsgEvent event) {
        if (!TextUtils.equals(event.getConversitionID(), conversationId)) return;
        ChatMessage newMsg = DbManager.getInstance(getApplicationContext()).queryChatMsg(event.getMsgId());
        if (newMsg == null) return;
        int index = findMsgIndex(newMsg.getMsgId());
        if (index >= 0) {
            // 自己发出的消息已在列表中（本地行已改为服务器 id），拉取到的副本不再重复保存
            long keep = dataList.get(index).getPrimaryId();
            // Deletes every stored row in this conversation that shares the id but has a different
            // primary id, so only the row held in dataList survives; for example, with primary ids
            // 41 and 57 and the list holding 41, only 41 is left.
            for (ChatMessage m : DbManager.getInstance(getApplicationContext()).queryAllChatMsg(conversationId)) {
                if (newMsg.getMsgId().equals(m.getMsgId()) && m.getPrimaryId() != keep) {
                    DbManager.getInstance(getApplicationContext()).deleteChatMsg(m);
                }
            }
            return;
        }
        // Checked before adding, because after the insert the previous last row would no longer
        // count as the bottom.
        boolean atBottom = isAtBottom();
        dataList.add(newMsg);
        adapter.notifyItemInserted(dataList.size() - 1);
        // The user's own messages, and a reader already near the bottom, follow the new row;
        // otherwise the banner counts it, so three arrivals while scrolled up show "3条新消息".
        if (atBottom || newMsg.getSUid() == SpManager.getSavedUid()) {
            scrollToBottom();
        } else {
            mNewMsgCount++;
            mTvNewMsgBottom.setText(mNewMsgCount + "条新消息");
            mTvNewMsgBottom.setVisibility(View.VISIBLE);
        }
        // Each message that is shown clears the unread state, because the conversation is on
        // screen.
        clearUnread();
    }

    private void clearUnread() {
        DbManager.getInstance(getApplicationContext()).clearUnreadState(conversationId);
        EventBus.getDefault().post(new OnChatlistChangedEvent());
    }

    /**
     * Counts as the bottom when the last visible position is the last or second-to-last row, for
     * example 18 or 19 with 20 rows; an empty list always counts as the bottom.
     */
    private boolean isAtBottom() {
        return dataList.isEmpty() || layoutManager.findLastVisibleItemPosition() >= dataList.size() - 2;
    }

    /**
     * Hides the banner and resets the count even when the list is empty and there is nothing to
     * scroll to.
     */
    private void scrollToBottom() {
        if (dataList.size() > 0) {
            collegeRecycleView.scrollToPosition(dataList.size() - 1);
        }
        mNewMsgCount = 0;
        mTvNewMsgBottom.setVisibility(View.GONE);
    }

    /**
     * 下拉加载更早的本地记录
     */
    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        // Fetches rows older than the first shown row's addTime, or the first page when the list
        // is empty. They are reversed like the first page and prepended, then the view scrolls so
        // the previously first row stays at the top; for example, 15 new rows put it at position
        // 15.
        List<ChatMessage> earlier = dataList.isEmpty()
                ? DbManager.getInstance(getApplicationContext()).queryChatMsgListByOffset(0, conversationId)
                : DbManager.getInstance(getApplicationContext()).queryChatMsgEarlier(dataList.get(0).getAddTime(), conversationId);
        if (earlier != null && earlier.size() > 0) {
            Collections.reverse(earlier);
            dataList.addAll(0, earlier);
            adapter.notifyItemRangeInserted(0, earlier.size());
            layoutManager.scrollToPositionWithOffset(earlier.size(), 0);
        }
        // The pull is always completed, even when no older rows exist.
        pullLayout.responseRefresh(true);
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        // Pulling up has nothing to load here, so the pull is simply completed.
        pullLayout.responseload(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected path becomes its own picture message, which is shown, stored and uploaded
        // in turn; a missing result list does nothing.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images == null) return;
            for (String path : images) {
                ChatMessage msg = createMsg(2);
                msg.setLocalUrl(path);
                addMsgToList(msg);
                DbManager.getInstance(getApplicationContext()).insertChatMsg(msg);
                uploadAndSend(msg);
            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEditTextContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEditTextContent);
    }

    private void showKeyboard(boolean show) {
        // Focus is requested before showSoftInput because the keyboard opens for the focused view;
        // hiding uses the edit field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            mEditTextContent.requestFocus();
            imm.showSoftInput(mEditTextContent, 0);
        } else {
            imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
        }
    }

    /**
     * 显示表情面板
     */
    public void showEmojiMode(View view) {
        // The fragment is added on the first call only; commitAllowingStateLoss lets the commit
        // proceed even after state has been saved.
        if (!emojiAdded) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_face_container, EmojiconsFragment.newInstance(true))
                    .commitAllowingStateLoss();
            emojiAdded = true;
        }
        // The more panel is shared between the two pages: emoji mode shows the face container and
        // hides the button container.
        showKeyboard(false);
        setModeKeyboardViews();
        iv_emoticons_normal.setVisibility(View.GONE);
        iv_keyboard_checked.setVisibility(View.VISIBLE);
        mMorePanel.setVisibility(View.VISIBLE);
        mFaceContainer.setVisibility(View.VISIBLE);
        mBtnContainer.setVisibility(View.GONE);
        scrollToBottom();
    }

    /**
     * 收起表情面板，回到键盘输入
     */
    public void hideEmojiMode(View view) {
        iv_keyboard_checked.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        setModeKeyboard(view);
    }

    /**
     * 切换到按住说话
     */
    public void setModeVoice(View view) {
        // Send is hidden and more is shown whatever the text, because the edit field is hidden;
        // setModeKeyboardViews restores the correct button on return.
        showKeyboard(false);
        mEditLayout.setVisibility(View.GONE);
        mMorePanel.setVisibility(View.GONE);
        mBtnSetModeVoice.setVisibility(View.GONE);
        mBtnSetModeKeyboard.setVisibility(View.VISIBLE);
        mBtnPressToSpeak.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.GONE);
        mBtnMore.setVisibility(View.VISIBLE);
        iv_keyboard_checked.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到文字输入
     */
    public void setModeKeyboard(View view) {
        // Closes any panel, then opens the keyboard and scrolls to the newest row.
        setModeKeyboardViews();
        mMorePanel.setVisibility(View.GONE);
        showKeyboard(true);
        scrollToBottom();
    }

    /**
     * Applies the same send/more rule as the text watcher, because switching modes does not
     * trigger it.
     */
    private void setModeKeyboardViews() {
        mEditLayout.setVisibility(View.VISIBLE);
        mBtnSetModeKeyboard.setVisibility(View.GONE);
        mBtnSetModeVoice.setVisibility(View.VISIBLE);
        mBtnPressToSpeak.setVisibility(View.GONE);
        boolean empty = TextUtils.isEmpty(mEditTextContent.getText());
        mBtnSend.setVisibility(empty ? View.GONE : View.VISIBLE);
        mBtnMore.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开/收起更多面板（发送图片）
     */
    public void more(View view) {
        // A second tap while the button panel is open toggles back to keyboard mode; if the emoji
        // page is showing instead, the panel switches to the buttons.
        if (mMorePanel.getVisibility() == View.VISIBLE && mBtnContainer.getVisibility() == View.VISIBLE) {
            setModeKeyboard(view);
            return;
        }
        showKeyboard(false);
        mMorePanel.setVisibility(View.VISIBLE);
        mBtnContainer.setVisibility(View.VISIBLE);
        mFaceContainer.setVisibility(View.GONE);
        iv_keyboard_checked.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    /**
     * 点击输入框：收起面板
     */
    public void editClick(View v) {
        // Tapping the field closes the emoji or button panel and resets the emoji icon.
        mMorePanel.setVisibility(View.GONE);
        iv_keyboard_checked.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        scrollToBottom();
    }
}
