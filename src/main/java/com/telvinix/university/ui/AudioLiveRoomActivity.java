/*
 * Runs an audio live room for one course: history is read from the local database by room id, new
 * and recalled messages arrive as main-thread EventBus events, and while live state is 1 the user
 * can send text, audio and images. Each outgoing message is built by createMsg with a temporary
 * id, shown, stored, uploaded first if it carries media, then posted by sendLiveMsg, which swaps
 * in the server id. dataList is shared by the adapter, pull-to-refresh paging and the event
 * handler. Send state becomes 1 while sending, 0 on success, 2 on failure and 3 after recall.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.LiveImageMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.LiveSAudioMsgItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.LiveTextMsgItemViewBinder;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.audioutils.IAudioRecordListener;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.ChatMsgBean;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.SendMsgResult;
import com.telvinix.university.event.OnReceiveLiveMsgEvent;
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
import com.telvinix.university.view.AudioRecordView;
import com.telvinix.university.view.BottomPopInputView;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import me.drakeet.multitype.MultiTypeAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音频直播间。会话 id 为 "audio_live_<courseId>"，消息从本地库读取，
 * MsgService 收到直播消息（type 4）或极光推送撤回后经 OnReceiveLiveMsgEvent 通知。
 * liveState 为 1 时直播进行中，可发送文字、语音、图片；主讲人（masterUids，如 "7_9_"）可结束直播。
 */
public class AudioLiveRoomActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {
    private static final String TAG = "AudioLiveRoomActivity";
    /**
     * Request code matched in onActivityResult for the image picker result.
     */
    private static final int REQUEST_SELECT_PICTURE = 22;

    RelativeLayout mRoot;
    TextView mTvPv;
    TextView mTvNewMsg;
    TextView mTvNewMsgBottom;
    BottomPopInputView mBottomView;
    LinearLayout mBottomViewContainerLayout;
    AnythingPullLayout mPullToRefreshLayout;
    RecyclerView collegeRecycleView;
    ViewGroup mSlidingMenuView;
    ImageView mImgTop;
    ImageView mImgBottom;

    private View mTextInputView;
    private EditText mEtInput;
    private AudioRecordView mAudioRecordView;

    private int mCourseId;
    private int mLiveState;
    private String mRoomId;
    /**
     * Presenter uids split on '_'; for "7_9_" String.split drops the trailing empty piece and
     * gives ["7", "9"].
     */
    private List<String> mMasters;
    /**
     * Set by the record view's cancel so a later stopRecord does not stop a recorder that onCancel
     * already destroyed; cleared when a new recording starts.
     */
    private boolean mRecordCancelled;
    /**
     * Filled by the recorder's onFinish and consumed once by sendAudio; null means there is
     * nothing to send.
     */
    private ChatMessage mRecordedMsg;
    /**
     * Messages that arrived while the list was scrolled away from the bottom; shown on
     * mTvNewMsgBottom and reset when the bottom is reached.
     */
    private int mNewMsgCount;

    private final List<ChatMessage> dataList = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void startActivity(Context context, int courseId, int liveState, String roomId, String title, String masterUids) {
        Intent intent = new Intent(context, AudioLiveRoomActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("live_state", liveState);
        intent.putExtra("room_id", roomId);
        intent.putExtra("title", title);
        intent.putExtra("masters", masterUids);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_live_room);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mCourseId = intent.getIntExtra("course_id", 0);
        // A missing extra yields 0, which counts as not live and hides the input bar.
        mLiveState = intent.getIntExtra("live_state", 0);
        mRoomId = intent.getStringExtra("room_id");
        String masters = intent.getStringExtra("masters");
        // Empty or null masters give an empty list, so isMaster is false for everyone.
        mMasters = Arrays.asList(TextUtils.isEmpty(masters) ? new String[0] : masters.split("_"));

        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        mTvToolbarTitle.setText(intent.getStringExtra("title"));
        findViewById(R.id.toolbar_left_tv).setOnClickListener(v -> finish());
        findViewById(R.id.toolbar_right_tv).setVisibility(View.GONE);

        // initAdapter must run before initView: the scroll listener added there calls isAtBottom,
        // which reads the layoutManager created in initAdapter.
        initAdapter();
        initView();
        initBottomView();
        EventBus.getDefault().register(this);

        // Offset 0 fetches the first page; it is reversed before display just as onRefreshStart
        // reverses older pages before prepending them, so both follow the same order.
        List<ChatMessage> list = DbManager.getInstance(getApplicationContext()).queryChatMsgListByOffset(0, mRoomId);
        Collections.reverse(list);
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        scrollToBottom();
        reportPV();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The recorder is obtained through getInstance rather than owned here, so any recording is
        // destroyed and the listener that touches this activity's views is detached.
        AudioRecordManager.getInstance(getApplicationContext()).destroyRecord();
        AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);
    }

    private boolean isMaster() {
        // Compares the saved uid as a string against the presenter list.
        return mMasters.contains(String.valueOf(SpManager.getSavedUid()));
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter(dataList);
        OnViewHolderItemClickListener listener = (type, pos) -> {
            // Click positions can be stale after list changes, so out-of-range ones are ignored.
            if (pos < 0 || pos >= dataList.size()) return;
            ChatMessage msg = dataList.get(pos);
            // Type 2 resends the message and type 0 recalls it; other types do nothing.
            if (type == 2) {
                msg.setSendState(1);
                adapter.notifyItemChanged(pos);
                // A media message with no server url has not been uploaded, so it is uploaded
                // again; text, or media whose upload finished but whose post failed, is only
                // posted. For example, an image whose upload errored has an empty url and goes to
                // uploadAndSend.
                if (msg.getDataType() != 1 && TextUtils.isEmpty(msg.getUrl())) {
                    uploadAndSend(msg);
                } else {
                    sendLiveMsg(msg);
                }
            } else if (type == 0) {
                recallMsg(msg);
            }
        };
        LiveTextMsgItemViewBinder textBinder = new LiveTextMsgItemViewBinder();
        textBinder.setmItemClickListener(listener);
        LiveImageMsgItemViewBinder imageBinder = new LiveImageMsgItemViewBinder();
        imageBinder.setmListener(listener);
        LiveSAudioMsgItemViewBinder audioBinder = new LiveSAudioMsgItemViewBinder();
        audioBinder.setmItemClickListener(listener);
        adapter.register(ChatMessage.class)
                .to(textBinder, imageBinder, audioBinder)
                .withClassLinker(msg -> {
                    if (msg.getDataType() == 2) return LiveImageMsgItemViewBinder.class;
                    if (msg.getDataType() == 3) return LiveSAudioMsgItemViewBinder.class;
                    return LiveTextMsgItemViewBinder.class;
                });
        layoutManager = new LinearLayoutManager(this);
        collegeRecycleView.setLayoutManager(layoutManager);
        collegeRecycleView.setAdapter(adapter);
    }

    private void initView() {
        mPullToRefreshLayout.setOnPullListener(this);
        mImgTop.setOnClickListener(v -> {
            // Jumps only to the first loaded item; older history needs a pull to refresh.
            if (dataList.size() > 0) collegeRecycleView.scrollToPosition(0);
        });
        mImgBottom.setOnClickListener(v -> scrollToBottom());
        mTvNewMsgBottom.setOnClickListener(v -> scrollToBottom());
        collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the bottom by hand clears the new-message badge and its count.
                if (isAtBottom()) {
                    mNewMsgCount = 0;
                    mTvNewMsgBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 底部四个标签：语音、文字、素材（图片）、更多（主讲人结束直播）
     */
    private void initBottomView() {
        mTextInputView = findViewById(R.id.live_text_input);
        mEtInput = findViewById(R.id.live_et_input);
        mAudioRecordView = findViewById(R.id.live_audio_record);
        // When not live, the bar is hidden and no send, record or tab listeners are attached, so
        // nothing can be sent.
        if (mLiveState != 1) {
            mBottomView.setVisibility(View.GONE);
            mBottomViewContainerLayout.setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.live_btn_send).setOnClickListener(v -> {
            String text = mEtInput.getText().toString();
            // Whitespace-only input is ignored, but the text is sent untrimmed.
            if (!TextUtils.isEmpty(text.trim())) {
                mEtInput.setText("");
                ChatMessage msg = createMsg(1);
                msg.setContent(text);
                // The message is listed and stored before the request, so sendLiveMsg and
                // onSendFailed can update the stored row by its temporary id.
                addMsgToList(msg);
                DbManager.getInstance(getApplicationContext()).insertChatMsg(msg);
                sendLiveMsg(msg);
            }
        });
        initAudioRecord();
        mBottomView.setmOnTabSelectListener((v, index) -> {
            // Index 0 toggles the audio panel, 1 the text panel, 2 opens the picker and 3 tries to
            // end the live.
            switch (index) {
                case 0:
                    showInputPanel(mAudioRecordView);
                    break;
                case 1:
                    showInputPanel(mTextInputView);
                    break;
                case 2:
                    mBottomViewContainerLayout.setVisibility(View.GONE);
                    ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_PICTURE, true, 1);
                    break;
                case 3:
                    mBottomViewContainerLayout.setVisibility(View.GONE);
                    if (isMaster()) {
                        showEndLiveDialog();
                    } else {
                        IToast.showShortToast("只有主讲人可以结束直播");
                    }
                    break;
            }
        });
    }

    private void showInputPanel(View panel) {
        // Tapping the tab of the panel already shown hides the container; any other tab swaps
        // panels and shows it. With the text panel open, tapping text gives showing true and hides
        // it, while tapping audio gives false and shows the audio panel.
        boolean showing = mBottomViewContainerLayout.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE;
        mTextInputView.setVisibility(panel == mTextInputView ? View.VISIBLE : View.GONE);
        mAudioRecordView.setVisibility(panel == mAudioRecordView ? View.VISIBLE : View.GONE);
        mBottomViewContainerLayout.setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    /**
     * 录音面板（AudioRecordView）：开始/结束由 AudioRecordManager 录制，点击发送后上传并发送
     */
    private void initAudioRecord() {
        File audioDir = new File(TheValueOnAll.SD_ROOT_PATH, "audio");
        audioDir.mkdirs();
        final AudioRecordManager recorder = AudioRecordManager.getInstance(getApplicationContext());
        recorder.setMaxVoiceDuration(60);
        recorder.setAudioSavePath(audioDir.getAbsolutePath());
        recorder.setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {
            }

            @Override
            public void setCancelTipView() {
            }

            @Override
            public void setRecordingTipView() {
            }

            @Override
            public void setAudioShortTipView() {
                // The record view is reset so a new recording can be started.
                IToast.showShortToast("录音时间太短");
                mAudioRecordView.resetViewState();
            }

            @Override
            public void setTimeoutTipView(int playTime) {
            }

            @Override
            public void onAudioDBChanged(int db) {
            }

            @Override
            public void destroyTipView() {
            }

            @Override
            public void onFinish(Uri audioPath, int time) {
                // The finished recording is held, not listed, until the user taps send.
                mRecordedMsg = createMsg(3);
                // The time from the recorder becomes the message length that sendLiveMsg posts.
                mRecordedMsg.setLength(time);
                mRecordedMsg.setLocalUrl(audioPath.getPath());
            }

            @Override
            public void onStartRecord() {
            }
        });
        mAudioRecordView.setRecordViewCallback(new AudioRecordView.AudioRecordListener() {
            @Override
            public void startRecord() {
                // Clears any earlier recording state before starting, so an old cancel or unsent
                // clip does not carry into this one.
                mRecordCancelled = false;
                mRecordedMsg = null;
                recorder.startRecord();
            }

            @Override
            public void stopRecord() {
                if (!mRecordCancelled) recorder.stopRecord();
            }

            @Override
            public void pauseRecord() {
            }

            @Override
            public void sendAudio() {
                // Nothing happens until onFinish has produced a message, or after a cancel;
                // clearing the field first stops a second tap from sending the same clip twice.
                if (mRecordedMsg == null) return;
                ChatMessage msg = mRecordedMsg;
                mRecordedMsg = null;
                addMsgToList(msg);
                DbManager.getInstance(getApplicationContext()).insertChatMsg(msg);
                uploadAndSend(msg);
            }

            @Override
            public void onCancel() {
                mRecordCancelled = true;
                // Destroying the recorder discards the clip, and the flag makes the following
                // stopRecord a no-op.
                mRecordedMsg = null;
                recorder.destroyRecord();
            }
        });
    }

    private void showEndLiveDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定结束本次直播吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("结束直播", (dialog, which) ->
                        LyApiHelper.getInstance().endLive(mCourseId, new Callback<BaseResult>() {
                            @Override
                            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                                BaseResult result = response.body();
                                if (result != null && result.isSuccess()) {
                                    IToast.showShortToast("直播已结束");
                                    // Resets live state locally and hides the whole input bar,
                                    // matching the not-live setup in initBottomView.
                                    mLiveState = 0;
                                    mBottomView.setVisibility(View.GONE);
                                    mBottomViewContainerLayout.setVisibility(View.GONE);
                                } else {
                                    IToast.showErrorToast(result);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResult> call, Throwable t) {
                                IToast.showShortToast("操作失败");
                            }
                        }))
                .show();
    }

    /**
     * 上报一次浏览，再取课程详情显示浏览人次
     */
    private void reportPV() {
        LyApiHelper.getInstance().reportPV(mCourseId, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The count is fetched whether or not the report succeeded, so the label is filled
                // either way.
                loadPvCount();
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadPvCount();
            }
        });
    }

    private void loadPvCount() {
        LyApiHelper.getInstance().getCourseDetail(mCourseId, new Callback<CourseDetailResult>() {
            @Override
            public void onResponse(Call<CourseDetailResult> call, Response<CourseDetailResult> response) {
                CourseDetailResult result = response.body();
                // Any failure leaves the label unchanged.
                if (result != null && result.isSuccess() && result.getDetailData() != null) {
                    // Shown as the count followed by 人次, e.g. 35 gives "35人次".
                    mTvPv.setText(result.getDetailData().getPvCount() + "人次");
                }
            }

            @Override
            public void onFailure(Call<CourseDetailResult> call, Throwable t) {
            }
        });
    }

    private ChatMessage createMsg(int dataType) {
        ChatMessage msg = new ChatMessage();
        // The temporary id joins "local", the current millis and a random UUID, so two messages
        // created in the same millisecond still differ; sendLiveMsg replaces it with the server
        // id.
        msg.setMsgId("local" + System.currentTimeMillis() + "_" + UUID.randomUUID());
        msg.set_id(mRoomId);
        msg.setChatType(3);
        msg.setGroupId(mCourseId);
        msg.setDataType(dataType);
        msg.setSUid(SpManager.getSavedUid());
        msg.setSName(SpManager.getSavedName());
        msg.setSAvatar(SpManager.getSavedAvatar());
        // Stored in seconds as a string: 12345678 ms becomes "12345".
        msg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
        msg.setIsRead(true);
        msg.setSendState(1);
        return msg;
    }

    /**
     * Appending and scrolling to the end also clears the new-message badge via scrollToBottom.
     */
    private void addMsgToList(ChatMessage msg) {
        dataList.add(msg);
        adapter.notifyItemInserted(dataList.size() - 1);
        scrollToBottom();
    }

    private void uploadAndSend(final ChatMessage msg) {
        // The message id doubles as the upload tag, so getAllUploading(tag) finds the task queued
        // for this file.
        String tag = msg.getMsgId();
        FileUploadManager.Builder builder = new FileUploadManager.Builder().with(this)
                .addAll(Collections.singletonList(msg.getLocalUrl())).tag(tag);
        // dataType 3 uploads as audio; anything else, here images, as a picture.
        FileUploadManager uploader = (msg.getDataType() == 3 ? builder.asAudio() : builder.asPicture()).build();
        for (Task task : uploader.getAllUploading(tag)) {
            // Listeners are attached before start so no callback is missed.
            task.registerListener(new IUploadListener<Entity>() {
                @Override
                public void onFinish(Entity data) {
                    // Results hop to the UI thread before touching the message, adapter or views.
                    runOnUiThread(() -> {
                        // The server file location becomes the url that sendLiveMsg posts.
                        msg.setUrl(data.getServerFile());
                        sendLiveMsg(msg);
                    });
                }

                @Override
                public void onProgress(Entity data, int progress) {
                    // Progress is only stored on the message.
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

    /**
     * 直播消息以 type 4 发送，gid 为课程 id
     */
    private void sendLiveMsg(final ChatMessage msg) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.setType(4);
        bean.setGroupId(mCourseId);
        bean.setDataType(msg.getDataType());
        // data carries the text for dataType 1 and the uploaded url otherwise; length is the
        // recording time for audio.
        bean.setData(msg.getDataType() == 1 ? msg.getContent() : msg.getUrl());
        bean.setLength(msg.getLength());
        LyApiHelper.getInstance().sendMsgToUser(bean, new Callback<SendMsgResult>() {
            @Override
            public void onResponse(Call<SendMsgResult> call, Response<SendMsgResult> response) {
                SendMsgResult result = response.body();
                if (result != null && result.isSuccess()) {
                    // The old temporary id locates the stored row before the server id replaces
                    // it; once swapped, an echoed event with that server id is found by
                    // findMsgIndex and skipped.
                    String tempId = msg.getMsgId();
                    msg.setMsgId(result.getId());
                    msg.setSendState(0);
                    DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(tempId, msg);
                    notifyMsgChanged(msg);
                } else {
                    // A body-less error response shows no toast but still marks the message
                    // failed.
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

    private void onSendFailed(ChatMessage msg) {
        // State 2 keeps the row in the list and database; a type 2 click from a binder resends it.
        msg.setSendState(2);
        DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(msg.getMsgId(), msg);
        notifyMsgChanged(msg);
    }

    private void recallMsg(final ChatMessage msg) {
        LyApiHelper.getInstance().recallMsg(msg.getMsgId(), new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    // A recall sets state 3 both locally and in the database, the same state
                    // incoming recall events use.
                    msg.setSendState(3);
                    DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(msg.getMsgId(), msg);
                    notifyMsgChanged(msg);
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

    private void notifyMsgChanged(ChatMessage msg) {
        // If the message has left the list, no row is refreshed.
        int index = dataList.indexOf(msg);
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    private int findMsgIndex(String msgId) {
        // Scans from the end and returns the index of the last match, or -1.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).getMsgId().equals(msgId)) return i;
        }
        return -1;
    }

    /**
     * eventType 1：消息被撤回；否则为新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveMsgEvent(OnReceiveLiveMsgEvent event) {
        // Events for other rooms are ignored.
        if (!TextUtils.equals(event.getConversitionID(), mRoomId)) return;
        int index = findMsgIndex(event.getMsgId());
        if (event.getEventType() == 1) {
            // A recall for a message not loaded here is ignored; the row is marked, not removed.
            if (index >= 0) {
                dataList.get(index).setSendState(3);
                adapter.notifyItemChanged(index);
            }
            return;
        }
        ChatMessage newMsg = DbManager.getInstance(getApplicationContext()).queryChatMsg(event.getMsgId());
        // Skips ids missing from the database and ones already listed, such as this user's own
        // sent message once its server id is set.
        if (newMsg == null || index >= 0) return;
        // Checked before inserting: with 10 items and position 8 last visible, 8 >= 8 scrolls, but
        // after the insert 8 >= 9 would show the badge instead.
        boolean atBottom = isAtBottom();
        dataList.add(newMsg);
        adapter.notifyItemInserted(dataList.size() - 1);
        if (atBottom) {
            scrollToBottom();
        } else {
            mNewMsgCount++;
            mTvNewMsgBottom.setText(mNewMsgCount + "条新消息");
            mTvNewMsgBottom.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAtBottom() {
        // At the bottom means within the last two positions, or an empty list.
        return dataList.isEmpty() || layoutManager.findLastVisibleItemPosition() >= dataList.size() - 2;
    }

    private void scrollToBottom() {
        if (dataList.size() > 0) {
            collegeRecycleView.scrollToPosition(dataList.size() - 1);
        }
        // Any scroll to the end also clears the badge.
        mNewMsgCount = 0;
        mTvNewMsgBottom.setVisibility(View.GONE);
    }

    /**
     * 下拉加载更早的本地记录
     */
    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        // An empty list loads the first page; otherwise rows older than the first item's addTime
        // are fetched.
        List<ChatMessage> earlier = dataList.isEmpty()
                ? DbManager.getInstance(getApplicationContext()).queryChatMsgListByOffset(0, mRoomId)
                : DbManager.getInstance(getApplicationContext()).queryChatMsgEarlier(dataList.get(0).getAddTime(), mRoomId);
        if (earlier != null && earlier.size() > 0) {
            Collections.reverse(earlier);
            dataList.addAll(0, earlier);
            adapter.notifyItemRangeInserted(0, earlier.size());
            // Keeps the former first item at the top: after prepending 20 rows it sits at position
            // 20, pinned at offset 0.
            layoutManager.scrollToPositionWithOffset(earlier.size(), 0);
        }
        // Refresh is always completed, even when no older rows exist, so the pull indicator stops.
        pullLayout.responseRefresh(true);
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        // Load-more is not supported; it completes at once.
        pullLayout.responseload(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            // Each selected path becomes its own image message, uploaded and sent separately.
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
}
