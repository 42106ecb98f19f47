/*
 * Group chat screen for one room. It shows that room's messages from the local database in a
 * RecyclerView and lets the user send text, pictures, recorded voice, custom emoji and course
 * cards. Each outgoing message is built here with a temporary id starting with "local", stored in
 * the database and appended to dataList with send state 1. If it carries a file, the file is
 * uploaded first; then the message is posted to the server, whose reply settles its state and id.
 * Incoming messages, recalls, avatar changes and history-sync progress arrive as EventBus events
 * on the main thread. The single dataList instance is shared with the adapter, the sent-image
 * binder and AudioAutoPlayController, so it is only changed in place. Older pages come from the
 * database by offset on pull-down, and PullMessageInnerService fetches from the server on first
 * open or when the database has nothing older.
 */
package com.telvinix.university.sijiao.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MsgService;
import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.audioutils.AudioPlayManager;
import com.telvinix.university.audioutils.AudioRecordManager;
import com.telvinix.university.audioutils.IAudioRecordListener;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.ChatMsgBean;
import com.telvinix.university.bean.GetEmojiListResult;
import com.telvinix.university.bean.SendMsgResult;
import com.telvinix.university.chat.AudioAutoPlayController;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.qiniu.UploadFileListResultCallback;
import com.telvinix.university.qiniu.upload.Entity;
import com.telvinix.university.qiniu.upload.FileUploadManager;
import com.telvinix.university.qiniu.upload.IAllTaskListener;
import com.telvinix.university.qiniu.upload.IUploadListener;
import com.telvinix.university.qiniu.upload.Task;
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
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.telvinix.university.sijiao.bean.SJChatRoomDetailResult;
import com.telvinix.university.sijiao.event.SJAvatarChangedEvent;
import com.telvinix.university.sijiao.event.SJOnReceiveChatMsgEvent;
import com.telvinix.university.sijiao.event.SJOnReceiveMsgRecallEvent;
import com.telvinix.university.sijiao.event.SjRestoreDataEvent;
import com.telvinix.university.sijiao.interfac.OnHeadLongClickListener;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.GetPathFromUri;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.LiveBackImgDialog;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.SJSendCourseDialog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.previewlibrary.enitity.ThumbViewInfo;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.MyEmojiconManager;
import io.github.rockerhieu.emojicon.callback.EmojiOperationCallback;
import io.github.rockerhieu.emojicon.callback.IEmojiListener;
import io.github.rockerhieu.emojicon.emoji.BaseEmoji;
import io.github.rockerhieu.emojicon.emoji.CustomEmoji;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.event.IEmojiListenerEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pull callbacks load older pages, the long-click callback opens the per-message menu, the emoji
 * callbacks back the emoji panel, and onClick serves the tool panel and the send button.
 */
public class SJChatActivity extends BaseActivity implements View.OnClickListener, AnythingPullLayout.OnPullListener, OnViewHolderItemLongClickListener, IEmojiListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
  /**
   * Besides logging, this value is the Subscriber_Name given to the sync service, which
   * onReceiveRestoreEvent checks. It is also the upload tag in sendPictures.
   */
  public static final String TAG = "SJChatActivity";
  /**
   * ButterKnife fills these fields in onCreate. Nothing that touches them may run before
   * ButterKnife.bind.
   */
  @BindView(R.id.list)
  /* package */ RecyclerView collegeRecycleView;
  @BindView(R.id.pull_layout)
  /* package */ AnythingPullLayout mPullToRefreshLayout;
  /* package */ @VisibleForTesting
  List<ChatMessage> dataList;
  /* package */ @VisibleForTesting
  MultiTypeAdapter adapter;
  @BindView(R.id.iv_emoticons_normal)
  ImageView iv_emoticons_normal;//点击表情按钮
  @BindView(R.id.iv_keyboard_checked)
  ImageView iv_keyboard_checked;//键盘的照片显示的按钮
  @BindView(R.id.bar_bottom)
  ViewGroup mGroupBottomBar;
  @BindView(R.id.root_layout)
  ViewGroup mRoot;
  @BindView(R.id.tv_new_msg)
  TextView mTvNewMsgBottom;
  @BindView(R.id.tv_top_tip)
  TextView mTvTopTip;
  ImageView mImgToolbarRight;
  /**
   * Database key of the open conversation. It is compared with each incoming event's conversation
   * id and stamped into every message this screen creates.
   */
  private String conversationId = "";
  /**
   * A non-empty value puts the screen in history mode. In that mode the input bar and the
   * room-detail icon are hidden, and onResume leaves notifications alone.
   */
  private String mHistoryAnchorMsg = "";//查看历史消息时记录锚点消息
  /**
   * Read from the "type" extra and sent unchanged as the type field of every outgoing request
   * bean.
   */
  private int chatType;
  private String mTitle;
  /**
   * Number of messages from others that arrived while the list was not at the bottom.
   * refreshOnReceiveNewMsgUI resets it to 0.
   */
  private int mOnReceiveNewMsgCount = 0;
  /**
   * Starts true so the first new messages scroll into view. onScrolled keeps it current, and
   * addNewMsgToListView reads it to decide whether to follow the bottom.
   */
  private boolean mIsLastViewVisible = true;
  private InputMethodManager manager;
  private Button btnMore;
  private FrameLayout emojiIconContainer;
  private EmojiconEditText mEditTextContent;
  private LinearLayout btnContainer;
  private View buttonPressToSpeak;//正常模式下的长按录音按钮
  private View buttonSend;
  private View buttonSetModeKeyboard;
  private View buttonSetModeVoice;
  private View more;
  private RelativeLayout edittext_layout;
  /**
   * Vertical LinearLayoutManager for the message list. refreshDataList switches its
   * stack-from-end, and the visible-position lookups for audio animation and image bounds use it.
   */
  private LinearLayoutManager mGridLayoutManager;
  private SJSendCourseDialog sjSendCourseDialog;
  /**
   * Folder where AudioRecordManager writes recordings, set up in initAudioManagerConfig.
   */
  private File mAudioDir;
  /**
   * Set just before the camera is launched and read back in onActivityResult, where it must still
   * point at the file the camera wrote.
   */
  private File cameraFile;
  /**
   * Cached survey-invite dialog. dismissDialog sets it back to null, so the next showInviteDialog
   * builds a fresh one.
   */
  private AlertDialogFragment mAlertDialog = null;
  /**
   * Created lazily by showProgressDialog and reused for later syncs.
   */
  private ProgressDialog pDialog;
  /**
   * Reassigned by each sendAudioMsg and sendPictures call. The listener in sendPictures reads this
   * field when its upload starts.
   */
  private FileUploadManager newUploader;

  /**
   * Created on first image preview and reused afterwards.
   */
  private LiveBackImgDialog liveBackImgDialog;
  /**
   * Both rights stay false until the room detail reply arrives. Until then, role 2 users see
   * neither the task entry nor the invite entry.
   */
  private boolean hasTaskRight;
  private boolean hasSurveyRight;

  /**
   * Request codes matched in onActivityResult. REQUEST_SELECT_PICTURE is also passed to the image
   * selector in onClick.
   */
  public static final int REQUEST_CODE_CAMERA = 18;
  public static final int REQUEST_SELECT_PICTURE = 22;
  public static final int REQUEST_CODE_SELECT_VIDEO = 23;
  public static final int REQUEST_CODE_SELECT_FILE = 24;
  private static final int REQUEST_CODE_EMPTY_HISTORY = 2;

  /**
   * Room id. It is the request target and group id in createChatMsgBean, the key for notifications
   * and online reports, and the room passed to the sync service.
   */
  int targetId;

  /**
   * Always puts 5 into the "type" extra, which handleIntent reads back as chatType. Each value in
   * intentFlag is added to the intent with addFlags.
   */
  public static void startActivity(Context context, int targetId, String conversationId, int... intentFlag) {
    Intent intent = new Intent(context, SJChatActivity.class);
    intent.putExtra("type", 5);
    intent.putExtra("chat_target_id", targetId);
    intent.putExtra("conversation_id", conversationId);
    if (intentFlag.length > 0) {
      for (int i = 0; i < intentFlag.length; i++) {
        intent.addFlags(intentFlag[i]);
      }
    }
    context.startActivity(intent);
  }

  /**
   * @param tipType true -> 2秒后自动消失 false -> 固定显示
   */
  public static void startActivityWithTip(Context context, int targetId, String conversationId, String tip, boolean tipType, int... intentFlag) {
    Intent intent = new Intent(context, SJChatActivity.class);
    intent.putExtra("type", 5);
    intent.putExtra("chat_target_id", targetId);
    intent.putExtra("conversation_id", conversationId);
    // handleIntent reads these two extras and hands them to handleTopTipViewState. tip_type
    // defaults to true there, so the tip auto-hides when the flag is absent.
    intent.putExtra("chat_room_tip", tip);
    intent.putExtra("tip_type", tipType);
    if (intentFlag.length > 0) {
      for (int i = 0; i < intentFlag.length; i++) {
        intent.addFlags(intentFlag[i]);
      }
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sj_activity_chat);
    ButterKnife.bind(this);
    // Cached once; hideKeyboard and showKeyboard both use it.
    manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Keeps the soft keyboard closed on entry. It opens only when the input is touched, or when
    // keyboard or emoji mode is chosen.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    sjSendCourseDialog = new SJSendCourseDialog(SJChatActivity.this);

    MyLog.print(TAG + " onCreate() ");
    // Order matters. handleIntent sets targetId, conversationId and the history anchor that
    // initToolbar reads. initData creates dataList before the adapter setup captures it. initView
    // needs the views bound above.
    handleIntent();
    initData();
    initToolbar();
    initView();
    initMultiTypeRecycleViewAdapter();
    initAudioManagerConfig();

    // The unread flag is cleared on a plain background thread so the database write stays off the
    // main thread.
    new Thread(() -> {
      //更新未读状态
      DbManager.getInstance(getApplicationContext())
          .clearUnreadState(conversationId);
    }).start();

    // If the conversation row is missing or the app is on its first start, a non-cancelable
    // progress dialog covers the screen while the sync service runs. The list is then filled from
    // onReceiveRestoreEvent. Otherwise the first page loads from the database at once.
    if (isNeedRestoreData()) {
      //第一次启动应用或者数据库被清空，则先同步数据
      showProgressDialog("正在同步最近的咨询记录...");
      restoreHistoryData(false);
    } else {
      loadDataSource();
    }
    // Enables the @Subscribe handlers below for new messages, recalls, avatar changes, course
    // selection and sync progress. onDestroy unregisters it.
    EventBus.getDefault().register(this);

    // Asynchronous. When the reply arrives, the toolbar and the tool panel are rebuilt with the
    // room's title and rights.
    sJGetChatRoomDetailInfo();

    // Places the emoji panel fragment into ll_face_container, passing false as useSystemDefault.
    setEmojiconFragment(false);
    // For role 5 the whole input bar is removed, so nothing can be sent from this screen.
    if (5 == SpManager.getRole()) {
      mGroupBottomBar.setVisibility(View.GONE);
    }

    // Matches the pauseRequests call in onDestroy on the same application-level Glide manager.
    Glide.with(getApplicationContext()).resumeRequests();
  }

  /**
   * History mode is on whenever the intent carried a non-empty history_anchor.
   */
  private boolean isViewHistoryChat() {
    return !TextUtils.isEmpty(mHistoryAnchorMsg);
  }

  /**
   * Gives the audio controller the same list the adapter shows, so its play indexes are adapter
   * positions. It runs from onStart, re-linking the list after onStop reset the controller.
   */
  private void initAudioAutoPlayController() {
    AudioAutoPlayController.getInstance(getApplicationContext()).setDataList(dataList);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onResume() {
    MyLog.print(TAG + " onResume() ");
    reportOnline(1);//上报进入聊天页面，1：进入聊天详情

    // Notifications for this room are cleared only in live mode. Opening history leaves them in
    // place.
    if (!isViewHistoryChat()) {
      JPushUtil.clearGroupNotificationById(getApplicationContext(), targetId);
    }
    super.onResume();
    MyLog.print(TAG + " onResume() finish");
  }

  @Override
  protected void onStart() {
    super.onStart();
    MyLog.print(TAG + " onStart() ");
    // Runs on every onStart. startService on a running service only delivers another start
    // command.
    final Intent chatIntent = new Intent(this, MsgService.class);
    startService(chatIntent);

    initAudioAutoPlayController();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MyLog.print(TAG + " onPause() ");
    reportOnline(2);//退出聊天页面，2：离开聊天详情
  }

  @Override
  protected void onStop() {
    super.onStop();
    MyLog.print(TAG + " onStop() ");
    // Playback stops and controller state resets whenever the screen is hidden. onStart relinks
    // the list afterwards.
    AudioAutoPlayController.getInstance(getApplicationContext()).stopPlayVoice();
    AudioAutoPlayController.getInstance(getApplicationContext()).resetDataState();
  }

  @Override
  protected void onDestroy() {
    // The list is emptied in place, so every other holder of this same instance also sees it
    // empty.
    dataList.clear();
    adapter.setItems(dataList);
    adapter.notifyDataSetChanged();
    MyLog.print(TAG + " onDestroy() ");
    EventBus.getDefault().unregister(this);
    // Listeners held by process-wide singletons are set to null so they no longer call back into
    // this finished activity.
    AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(null);

    if (sjSendCourseDialog != null && sjSendCourseDialog.isShowing()) {
      sjSendCourseDialog.dismiss();
      sjSendCourseDialog = null;
    }
    AndroidAudioConverter.with(getApplicationContext()).setCallback(null);
    AudioAutoPlayController.getInstance(getApplicationContext()).setmPlayListener(null);
    dismissDialog();
    // Pauses requests made through the application-level Glide manager. They stay paused until
    // resumeRequests runs in the next onCreate.
    Glide.with(getApplicationContext()).pauseRequests();
    super.onDestroy();
  }

  /**
   * 从数据库加载数据并刷新列表
   */
  private void loadDataSource() {
    //db加载
    List<ChatMessage> list = loadChatDataFromDb();
    // Fetches the next batch older than what is shown and prepends it through refreshDataList. The
    // first call gets the newest page because dataList is empty.
    refreshDataList(list);
  }

  private void initAudioManagerConfig() {
    AudioRecordManager.getInstance(getApplicationContext()).setMaxVoiceDuration(60);
    // Recordings go to an "audio" folder under SD_ROOT_PATH. The folder is created on first use
    // and its absolute path is handed to the recorder.
    mAudioDir = new File(TheValueOnAll.SD_ROOT_PATH, "audio");
    if (!mAudioDir.exists()) {
      mAudioDir.mkdirs();
    }
    MyLog.e("dev", "initAudioManagerConfig()---->mAudioDir ::: " + mAudioDir.getAbsolutePath());
    AudioRecordManager.getInstance(getApplicationContext()).setAudioSavePath(mAudioDir.getAbsolutePath());
    // The record listener drives a full-screen popup. initTipView creates it, the set*TipView
    // methods restyle it, destroyTipView dismisses it, and onFinish turns the finished file into a
    // message. Every restyle method checks mRecordWindow first, so calls after destroyTipView do
    // nothing.
    AudioRecordManager.getInstance(getApplicationContext()).setAudioRecordListener(new IAudioRecordListener() {
      private PopupWindow mRecordWindow;
      private ImageView mStateIV;
      private TextView mStateTV;
      private TextView mTimerTV;

      @Override
      public void initTipView() {
        MyLog.e("dev", "SJChatActivity---initAudioManagerConfig()--->IAudioRecordListener---initTipView() --->");
        View view = View.inflate(SJChatActivity.this, R.layout.popup_audio_wi_vo, null);
        mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
        mStateTV = (TextView) view.findViewById(R.id.rc_audio_state_text);
        mTimerTV = (TextView) view.findViewById(R.id.rc_audio_timer);
        // -1 is MATCH_PARENT for both width and height, and 17 is Gravity.CENTER, so the popup
        // covers the screen and is centred on mRoot.
        mRecordWindow = new PopupWindow(view, -1, -1);
        mRecordWindow.showAtLocation(SJChatActivity.this.mRoot, 17, 0, 0);
        mRecordWindow.setFocusable(false);
        mRecordWindow.setOutsideTouchable(false);
        mRecordWindow.setTouchable(false);
      }


      @Override
      public void setTimeoutTipView(int counter) {
        MyLog.e("dev", "IAudioRecordListener--- setTimeoutTipView()");
        if (this.mRecordWindow != null) {
          this.mStateIV.setVisibility(View.GONE);
          this.mStateTV.setVisibility(View.VISIBLE);
          this.mStateTV.setText(R.string.voice_rec);
          this.mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
          // Swaps the volume icon for the counter value shown as plain text.
          this.mTimerTV.setText(String.format("%s", new Object[]{Integer.valueOf(counter)}));
          this.mTimerTV.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void setRecordingTipView() {
        MyLog.e("dev", "IAudioRecordListener--- setRecordingTipView()");
        if (this.mRecordWindow != null) {
          this.mStateIV.setVisibility(View.VISIBLE);
          this.mStateIV.setImageResource(R.mipmap.ic_volume_1);
          this.mStateTV.setVisibility(View.VISIBLE);
          this.mStateTV.setText(R.string.voice_rec);
          this.mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
          this.mTimerTV.setVisibility(View.GONE);
        }
      }

      @Override
      public void setAudioShortTipView() {
        MyLog.e("dev", "IAudioRecordListener--- setAudioShortTipView()");
        if (this.mRecordWindow != null) {
          this.mStateIV.setImageResource(R.mipmap.ic_volume_wraning);
          this.mStateTV.setText(R.string.voice_short);
        }
      }

      @Override
      public void setCancelTipView() {
        MyLog.e("dev", "IAudioRecordListener--- setCancelTipView()");
        if (this.mRecordWindow != null) {
          this.mTimerTV.setVisibility(View.GONE);
          this.mStateIV.setVisibility(View.VISIBLE);
          this.mStateIV.setImageResource(R.mipmap.ic_volume_cancel);
          this.mStateTV.setVisibility(View.VISIBLE);
          this.mStateTV.setText(R.string.voice_cancel);
          this.mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
        }
      }

      @Override
      public void destroyTipView() {
        MyLog.e("dev", "IAudioRecordListener--- destroyTipView()");
        if (this.mRecordWindow != null) {
          this.mRecordWindow.dismiss();
          this.mRecordWindow = null;
          this.mStateIV = null;
          this.mStateTV = null;
          this.mTimerTV = null;
        }
      }

      @Override
      public void onStartRecord() {
        MyLog.e("dev", "IAudioRecordListener--- 开始录制");
      }

      @Override
      public void onFinish(Uri audioPath, int duration) {
        MyLog.e("dev", "IAudioRecordListener--- onFinish() --->audioPath:::" + audioPath + " duration=" + duration);
        final ChatMessage voiceMsg = new ChatMessage();
        voiceMsg.setLength(duration);
        String filePath = GetPathFromUri.getPath(getApplicationContext(), audioPath);
        if (!TextUtils.isEmpty(filePath)) {
          voiceMsg.setLocalUrl(filePath);
          //新的语音发送service
          sendAudioMsg(voiceMsg);
        } else {
          voiceMsg.setLocalUrl(audioPath.toString());
          voiceMsg.setSendState(2);
          updateMsgState(voiceMsg);
          DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(voiceMsg.getMsgId(), voiceMsg);
        }
      }

      @Override
      public void onAudioDBChanged(int db) {
        // Integer division buckets the level in steps of two. Levels 0–1 show volume 1, 4–5 show
        // volume 3, 12–13 show volume 7, and 14 or more fall to volume 8.
        if (this.mRecordWindow != null && this.mRecordWindow.isShowing()) {
          switch (db / 2) {
            case 0:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_1);
              break;
            case 1:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_2);
              break;
            case 2:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_3);
              break;
            case 3:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_4);
              break;
            case 4:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_5);
              break;
            case 5:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_6);
              break;
            case 6:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_7);
              break;
            default:
              this.mStateIV.setImageResource(R.mipmap.ic_volume_8);
          }
        }
      }
    });

  }


  private void handleIntent() {
    MyLog.print(TAG + " handleIntent() ");

    //get data via the key
    final Intent intent = getIntent();
    // Defaults used when extras are missing: type 5 and target 3.
    chatType = intent.getIntExtra("type", 5);
    targetId = intent.getIntExtra("chat_target_id", 3);
    conversationId = intent.getStringExtra("conversation_id");
    // history_anchor may be absent; isViewHistoryChat treats null as empty. An empty conversation
    // id makes loadChatDataFromDb query the key sj_1 instead.
    mHistoryAnchorMsg = intent.getStringExtra("history_anchor");
    String tip = intent.getStringExtra("chat_room_tip");
    // A missing tip_type counts as auto-dismiss.
    boolean autoDismiss = intent.getBooleanExtra("tip_type", true);

    MyLog.print(TAG + " handleIntent() targetId=" + targetId + " conversationId=" + conversationId + " mHistoryAnchorMsg=" + mHistoryAnchorMsg);
    handleTopTipViewState(tip, autoDismiss);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      int newChat = intent.getIntExtra("chat_target_id", 0);
      if (newChat != 0 && newChat != targetId) {
        setIntent(intent);
        startActivity(intent);
        finish();
      }
    }
  }

  /**
   * Creates the one dataList instance. The adapter, IMChatSImgMsgItemViewBinder and
   * AudioAutoPlayController all keep this object. Later code only clears, adds, removes or sets
   * elements and never assigns a new list.
   */
  private void initData() {
    dataList = new ArrayList<>();
  }


  /**
   * Pages by offset: the dataList.size() messages already shown are skipped, so each call returns
   * the next older batch. refreshDataList reverses the returned list before prepending it.
   */
  private List<ChatMessage> loadChatDataFromDb() {
    MyLog.print("loadChatDataFromDb() start");
    return DbManager.getInstance(getApplicationContext())
        .queryChatMsgListByOffset(dataList.size(), TextUtils.isEmpty(conversationId) ? "sj_1" : conversationId);
  }

  /**
   * Runs once from onCreate and again when the room title arrives. Each call resets visibility,
   * the title text and both click listeners. In history mode the room-detail icon is invisible and
   * the input bar is removed.
   */
  private void initToolbar() {
    mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
    TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
    TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
    TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);

    if (isViewHistoryChat()) {
      mImgToolbarRight.setVisibility(View.INVISIBLE);
      mGroupBottomBar.setVisibility(View.GONE);
    } else {
      mTvToolbarLeft.setVisibility(View.VISIBLE);
      mTvToolbarTitle.setVisibility(View.VISIBLE);
      mTvToolbarRight.setVisibility(View.GONE);
      mImgToolbarRight.setVisibility(View.VISIBLE);
    }

    mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_grey));
    mImgToolbarRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The right-hand icon opens the detail screen for this room.
        SJChatRoomDetailActivity.startActivity(SJChatActivity.this, targetId);
      }
    });
    mTvToolbarTitle.setText(mTitle);
    mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyLog.e(SJChatActivity.TAG, "mTvToolbarLeft click");
        finish();
      }
    });
  }


  /**
   * An empty or null tip hides the banner. Otherwise the banner shows the tip, and with auto true
   * a post 2000 ms later hides it again. A fixed tip (auto false) stays until replaced.
   */
  private void handleTopTipViewState(String tip, boolean auto) {
    if (TextUtils.isEmpty(tip)) {
      mTvTopTip.setVisibility(View.GONE);
      return;
    }
    mTvTopTip.setVisibility(View.VISIBLE);
    mTvTopTip.setText(tip);
    if (auto) {
      mTvTopTip.postDelayed(new Runnable() {
        @Override
        public void run() {
          mTvTopTip.setVisibility(View.GONE);
        }
      }, 2000);
    }
  }

  @Override
  public void onItemLongClickListener(final ChatMessage selectMsg, final int position, View view) {
    showMsgOptionMenu(selectMsg, position, view);
  }

  /**
   * Builds the long-press menu from the message. Delete is always offered. Own messages add
   * recall. Others' type 10 emoji add "add emoji" and save. Type 1 adds copy, and type 2 adds save
   * picture. The click handler identifies the chosen item by comparing its title with the same
   * string resources.
   */
  private void showMsgOptionMenu(final ChatMessage msg, final int position, View view) {
    final PopupMenuView menuView = new PopupMenuView(view.getContext());
    List<OptionMenu> list = new ArrayList<>();
    list.add(new OptionMenu(getString(R.string.msg_popmenu_option_del)));

    // Ownership is decided by comparing the sender uid with the saved uid, the same test the
    // ClassLinker uses.
    if (msg.getSUid() == SpManager.getSavedUid()) {
      list.add(new OptionMenu(getString(R.string.msg_popmenu_option_recall)));
    } else {
      if (10 == msg.getDataType()) {
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_add_emoji)));
        list.add(new OptionMenu(getString(R.string.save)));
      }
    }

    if (1 == msg.getDataType()) {
      list.add(new OptionMenu(getString(R.string.msg_popmenu_option_copy)));
    }
    if (2 == msg.getDataType()) {
      list.add(new OptionMenu(getString(R.string.msg_popmenu_option_save_picture)));
    }

    menuView.setMenuItems(list);
    menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
      @Override
      public boolean onOptionMenuClick(int type, OptionMenu menu) {
        // Every choice first shows its own title as a toast.
        IToast.showShortToast(menu.getTitle().toString());
        if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_recall))) {
          // Recall and delete read dataList.get(position), so they act on whatever sits at that
          // position when the item is clicked. The other options use msg, captured when the menu
          // opened.
          sjRecallMsg(dataList.get(position));
        } else if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_del))) {
          // The database row goes first, then the list entry. A full redraw follows, so rows after
          // the removed one move up by one position.
          DbManager.getInstance(getApplicationContext()).deleteChatMsg(dataList.get(position));
          dataList.remove(position);
          adapter.notifyDataSetChanged();
        } else if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_save_picture))) {
          Utils.savePicture(SJChatActivity.this, msg.getMsgContentStr(), "chat_" + System.currentTimeMillis(), new OnSaveFileCallBack() {
            @Override public void onSaveSuccess(String path) {
              IToast.showShortToast("图片已保存到相册");
            }

            @Override public void onFailure(int code, String errorMsg) {
              MyLog.print("Utils.savePicture()---->" + errorMsg);
              IToast.showShortToast("保存失败：" + errorMsg);
            }
          });
        } else if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_copy))) {
          ClipboardManager clipboardManager = (ClipboardManager) SJChatActivity.this.getSystemService(
              Context.CLIPBOARD_SERVICE);
          // Copies the message content as plain text with no label.
          ClipData clipData = ClipData.newPlainText(null, msg.getContent());
          clipboardManager.setPrimaryClip(clipData);
          IToast.showShortToast(getString(R.string.msg_popmenu_option_alter_copy_text));
        } else if (menu.getTitle().equals(getString(R.string.msg_popmenu_option_add_emoji))) {
          //添加自定义表情
          LyApiHelper.getInstance().addNewEmoji(String.valueOf(msg.getMsgContentStr()), new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
              BaseResult result = response.body();
              if (result != null && result.isSuccess()) {
                MyLog.print("onEmojiAdded() isSuccess");
                //保存成功后刷新列表，把新的表情带进去
                IToast.showShortToast("添加成功");
                EventBus.getDefault().post(new IEmojiListenerEvent(4));
              } else {
                IToast.showErrorToast(result);
              }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
              MyLog.print("onEmojiAdded() failed");
              IToast.showShortToast("操作失败");
            }
          });
        } else if (menu.getTitle().equals(getString(R.string.save))) {
          Utils.savePicture(SJChatActivity.this, msg.getMsgContentStr(), "chat_" + System.currentTimeMillis(), new OnSaveFileCallBack() {
            @Override public void onSaveSuccess(String path) {
              IToast.showShortToast("表情图已保存到相册");
            }

            @Override public void onFailure(int code, String errorMsg) {
              MyLog.print("Utils.savePicture()---->" + errorMsg);
              IToast.showShortToast("保存失败：" + errorMsg);
            }
          });
        }
        // Returning true marks every click as handled.
        return true;
      }

    });
    menuView.show(view);
  }

  /**
   * Registers one binder per sent and received variant of each message kind, all for the single
   * ChatMessage class. The ClassLinker picks a binder per item from dataType and the sender uid.
   * Binder clicks report a type code: 1 means resend on the sent binders, 2 means preview on the
   * sent image binder, and -1 means play on both voice binders.
   */
  private void initMultiTypeRecycleViewAdapter() {
    adapter = new MultiTypeAdapter();
    SJSendChatCourseMsgViewBinder sCourseBinder = new SJSendChatCourseMsgViewBinder();
    sCourseBinder.setmListener(new OnViewHolderItemClickListener() {
      @Override public void onTypeClick(int type, int position) {
        if (1 == type) {
          // Binder positions index dataList directly. That works only because the adapter's items
          // are this same list.
          resendMessage(dataList.get(position));
        }
      }
    });
    SJReceiveChatCourseMsgViewBinder rCourseBinder = new SJReceiveChatCourseMsgViewBinder();

    SJTextItemViewBinder sJPureTextAlertItemBinder = new SJTextItemViewBinder();

    SJChatSEvaluteItemViewBinder sJChatSEvaluteItemViewBinder = new SJChatSEvaluteItemViewBinder();
    sJChatSEvaluteItemViewBinder.setmListener(new OnViewHolderItemClickListener() {
      @Override public void onTypeClick(int type, int position) {
        if (1 == type) {
          resendMessage(dataList.get(position));
        }
      }
    });
    SJChatREvaluteItemViewBinder sJChatREvaluteItemViewBinder = new SJChatREvaluteItemViewBinder();

    SJRChatTaskItemViewBinder sJRChatTaskItemViewBinder = new SJRChatTaskItemViewBinder();

    SJSChatTaskItemViewBinder sJSChatTaskItemViewBinder = new SJSChatTaskItemViewBinder();
    sJSChatTaskItemViewBinder.setmListener(new OnViewHolderItemClickListener() {
      @Override public void onTypeClick(int type, int position) {
        if (1 == type) {
          resendMessage(dataList.get(position));
        }
      }
    });

    IMChatSMsgItemViewBinder iMChatSMsgItemViewBinder = new IMChatSMsgItemViewBinder();
    iMChatSMsgItemViewBinder.setOnItemLongClickListener(this);

    IMChatRMsgItemViewBinder iMChatRMsgItemViewBinder = new IMChatRMsgItemViewBinder();
    iMChatRMsgItemViewBinder.setOnItemLongClickListener(this);
    iMChatRMsgItemViewBinder.setHeadLongClickListener(new OnHeadLongClickListener() {
      @Override
      public void onheadlongclick(String username) {
        // Long-pressing a received message's avatar passes that user's name to the input box's
        // addAtContent.
        mEditTextContent.addAtContent("00",username,"00");
      }
    });

    IMChatRPictureMsgItemViewBinder iMChatRPictureMsgItemViewBinder = new IMChatRPictureMsgItemViewBinder();
    iMChatRPictureMsgItemViewBinder.setmListener(new OnViewHolderItemClickListener() {
      @Override public void onTypeClick(int type, int position) {
        startPreviewBigImage(dataList.get(position));
      }
    });
    iMChatRPictureMsgItemViewBinder.setOnItemLongClickListener(this);

    IMChatSImgMsgItemViewBinder iMChatSImgMsgItemViewBinder = new IMChatSImgMsgItemViewBinder();
    // The sent-image binder keeps the shared list too, which is one more reason dataList is never
    // replaced.
    iMChatSImgMsgItemViewBinder.setDataList(dataList);
    iMChatSImgMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
      @Override
      public void onTypeClick(int type, int position) {
        if (1 == type) {
          resendMessage(dataList.get(position));
        } else if (2 == type) {
          startPreviewBigImage(dataList.get(position));
        }
      }
    });
    iMChatSImgMsgItemViewBinder.setOnItemLongClickListener(this);

    IMChatRVoiceMsgItemViewBinder iMChatRVoiceMsgItemViewBinder = new IMChatRVoiceMsgItemViewBinder();
    iMChatRVoiceMsgItemViewBinder.setOnItemLongClickListener(this);
    iMChatRVoiceMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
      @Override public void onTypeClick(int type, final int position) {
        if (-1 == type) {
          // Playback is by adapter position. On start, an unread voice message is marked read in
          // memory, its row is redrawn and the change is saved to the database. Then the row's
          // icon animation starts; onPlayStop stops it on whatever view is at that position.
          AudioAutoPlayController.getInstance(getApplicationContext()).playAudio(position, new AudioAutoPlayController.AudioAutoPlayControllerListener() {
            @Override
            public void onPlayStart(int position) {
              if (!dataList.get(position).getIsRead()) {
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

    IMChatSAudioMsgItemViewBinder iMChatSAudioMsgItemViewBinder = new IMChatSAudioMsgItemViewBinder();
    iMChatSAudioMsgItemViewBinder.setOnItemLongClickListener(this);
    iMChatSAudioMsgItemViewBinder.setmItemClickListener(new OnViewHolderItemClickListener() {
      @Override
      public void onTypeClick(int type, final int position) {
        if (1 == type) {
          // The sent voice binder supports both resend (type 1) and play (type -1). Play uses the
          // same read-marking and animation steps as received voice.
          resendMessage(dataList.get(position));
        } else if (-1 == type) {
          AudioAutoPlayController.getInstance(getApplicationContext()).playAudio(position, new AudioAutoPlayController.AudioAutoPlayControllerListener() {
            @Override
            public void onPlayStart(int position) {
              if (!dataList.get(position).getIsRead()) {
                dataList.get(position).setIsRead(true);

                adapter.notifyItemChanged(position, dataList.size());
                DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(dataList.get(position).getMsgId(), dataList.get(position));
              }
              MyLog.print("onPlayStart() ----" + position);
              playAudioAnimation(true, position);
            }

            @Override
            public void onPlayStop(int position) {
              MyLog.print("onPlayStop() ----" + position);
              playAudioAnimation(false, position);
            }
          });
        }
      }
    });

    SJReceiveLetterViewBinder rLetterBinder = new SJReceiveLetterViewBinder();
    SJSendLetterViewBinder sLetterBinder = new SJSendLetterViewBinder();

    SJReceiveTimelineModifyBinder rModifyTimeBinder = new SJReceiveTimelineModifyBinder();
    SJSendTimelineModifyBinder sModifyTimeBinder = new SJSendTimelineModifyBinder();

    IMSendEmojiBinder sendEmojiBinder = new IMSendEmojiBinder();
    sendEmojiBinder.setOnItemLongClickListener(this);
    IMReceiveEmojiBinder receiveEmojiBinder = new IMReceiveEmojiBinder();
    receiveEmojiBinder.setOnItemLongClickListener(this);

    // Every class returned by index() below must appear in this list, or the adapter cannot find a
    // binder for the item.
    adapter.register(ChatMessage.class)
        .to(iMChatSMsgItemViewBinder,//1
            iMChatRMsgItemViewBinder,//1
            iMChatSImgMsgItemViewBinder,//2
            iMChatRPictureMsgItemViewBinder,//2
            iMChatRVoiceMsgItemViewBinder,//3
            iMChatSAudioMsgItemViewBinder,//3
            sJPureTextAlertItemBinder,//100
            sJRChatTaskItemViewBinder,//4&1009
            sJSChatTaskItemViewBinder,//4&1009
            sJChatSEvaluteItemViewBinder,//1008 & 1007
            sJChatREvaluteItemViewBinder,//1008 & 1007
            sCourseBinder,//6
            rCourseBinder,//6
            rLetterBinder,//12
            sLetterBinder,//12
            rModifyTimeBinder,//13
            sModifyTimeBinder,//13
            sendEmojiBinder,
            receiveEmojiBinder
        )
        .withClassLinker(new ClassLinker<ChatMessage>() {
          @NonNull
          @Override
          public Class<? extends ItemViewBinder<ChatMessage, ?>> index(@NonNull ChatMessage chatMessage) {

            // Sent versus received depends only on the sender uid matching the saved uid. Messages
            // from this account sent elsewhere also render on the sent side.
            boolean isSentMsg = chatMessage.getSUid() == SpManager.getSavedUid();
            if (chatMessage.getDataType() == 1) {
              if (isSentMsg) {
                return iMChatSMsgItemViewBinder.getClass();
              } else {
                return iMChatRMsgItemViewBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 2) {
              if (isSentMsg) {
                return iMChatSImgMsgItemViewBinder.getClass();
              } else {
                return iMChatRPictureMsgItemViewBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 3) {
              if (isSentMsg) {
                return iMChatSAudioMsgItemViewBinder.getClass();
              } else {
                return iMChatRVoiceMsgItemViewBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 100) {
              return sJPureTextAlertItemBinder.getClass();
            } else if (chatMessage.getDataType() == 4 || chatMessage.getDataType() == 1009) {
              if (isSentMsg) {
                return sJSChatTaskItemViewBinder.getClass();
              } else {
                return sJRChatTaskItemViewBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 1008 || chatMessage.getDataType() == 1007 || chatMessage.getDataType() == 1011 || chatMessage.getDataType() == 1010) {
              if (isSentMsg) {
                return sJChatSEvaluteItemViewBinder.getClass();
              } else {
                return sJChatREvaluteItemViewBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 6) {
              if (isSentMsg) {
                return sCourseBinder.getClass();
              } else {
                return rCourseBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 12) {
              if (isSentMsg) {
                return sLetterBinder.getClass();
              } else {
                return rLetterBinder.getClass();
              }
            } else if (chatMessage.getDataType() == 13) {
              if (isSentMsg) {
                return sModifyTimeBinder.getClass();
              } else {
                return rModifyTimeBinder.getClass();
              }
            } else if (10 == chatMessage.getDataType()) {
              if (isSentMsg) {
                return sendEmojiBinder.getClass();
              } else {
                return receiveEmojiBinder.getClass();
              }
            }  if (isSentMsg) {
              return iMChatSMsgItemViewBinder.getClass();
            } else {
              return iMChatRMsgItemViewBinder.getClass();
            }
          }
        });

    // The adapter receives the dataList instance itself, which is why in-place changes followed by
    // a notify call are enough.
    adapter.setItems(dataList);

    mGridLayoutManager = new LinearLayoutManager(this);
    collegeRecycleView.setLayoutManager(mGridLayoutManager);
    collegeRecycleView.setAdapter(adapter);

    adapter.notifyDataSetChanged();
  }

  /**
   * True when the controller's current index lies in the visible range. For example, visible rows
   * 10–18 with index 12 gives true, and index 25 gives false.
   */
  private boolean isPlayingItemVisible() {
    final int playingIndex = AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex();
    int lastVisibleIndex = mGridLayoutManager.findLastVisibleItemPosition();
    int firstVIsibleIndex = mGridLayoutManager.findFirstVisibleItemPosition();
    return ((firstVIsibleIndex <= playingIndex) && (playingIndex <= lastVisibleIndex));

  }

  /**
   * Only rows currently laid out have a view. For other positions findViewByPosition returns null
   * and nothing happens, so onScrolled reapplies the animation when the playing row scrolls back
   * in. The drawable is reset to the left or right animation list by sender before it is started
   * or stopped.
   */
  private void playAudioAnimation(boolean play, int position) {
    MyLog.print("playAudioAnimation() ---- start");
    if (position > -1 && mGridLayoutManager != null) {
      View view = mGridLayoutManager.findViewByPosition(position);
      if (view != null) {
        ImageView voiceImg = view.findViewById(R.id.iv_voice);
        if (voiceImg != null) {
          if (dataList.get(position).getSUid() == SpManager.getSavedUid()) {
            voiceImg.setImageResource(R.drawable.audio_animation_right_list);
          } else {
            voiceImg.setImageResource(R.drawable.audio_animation_left_list);
          }
          if (play) { showAnimation(voiceImg); } else { stopAnimation(voiceImg); }
        }
      }
    }
    MyLog.print("playAudioAnimation() ---- end");
  }

  private void showAnimation(ImageView voiceIconView) {
    MyLog.print("showAnimation() ---- ");

    // Starts only an AnimationDrawable that is not already running, so repeated calls during
    // scrolling do not restart it.
    if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
      AnimationDrawable animation = (AnimationDrawable) voiceIconView.getDrawable();
      if (!animation.isRunning()) {
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
      }
    }
  }

  private void stopAnimation(ImageView voiceIconView) {
    MyLog.print("stopAnimation() ---- ");
    if (voiceIconView != null && voiceIconView.getDrawable() instanceof AnimationDrawable) {
      AnimationDrawable animation = (AnimationDrawable) voiceIconView.getDrawable();
      if (animation.isRunning()) {
        animation.stop();
        // After stopping, the first frame is selected so the icon rests on its idle frame.
        animation.selectDrawable(0);
      }
    }
  }

  /**
   * Walks dataList for type 2 messages, numbering them 0, 1, 2 in list order and noting the number
   * of the tapped one. For example, with images at positions 3, 7 and 9, tapping the one at 7
   * gives selectPosition 1. On-screen images record their thumbnail's screen bounds, and others
   * keep an empty Rect. Only the selected URL is opened.
   */
  void startPreviewBigImage(ChatMessage selectMsg) {
    List<ChatMessage> images = dataList;
    if ((images != null) && (images.size() > 0)) {
      int selectPosition = 0;
      int index = 0;
      ArrayList<ThumbViewInfo> thumList = new ArrayList<>();
      for (int i = 0; i < images.size(); i++) {
        if (2 == images.get(i).getDataType()) {
          if (selectMsg.getMsgId().equals(images.get(i).getMsgId())) {
            selectPosition = index;
          }
          ThumbViewInfo thumbViewInfo = new ThumbViewInfo(images.get(i).getMsgContentStr());
          View itemView = mGridLayoutManager.findViewByPosition(i);
          Rect bounds = new Rect();
          if (itemView != null) {
            int resId = (selectMsg.getSUid() == SpManager.getSavedUid() ? R.id.iv_sendPicture : R.id.iv_sendPicture);
            ImageView thumbView = (ImageView) itemView.findViewById(resId);
            thumbView.getGlobalVisibleRect(bounds);
          }
          thumbViewInfo.setBounds(bounds);
          thumList.add(index, thumbViewInfo);
          index++;
        }
      }
      // Only the URL of the chosen entry goes to the dialog; the collected bounds are not passed
      // on.
      showImImageview(thumList.get(selectPosition).getUrl());
    }
  }

  /**
   * The dialog is created once and reused. Each time it is shown, its window is sized to fill the
   * screen before the image URL is set.
   */
  public void showImImageview(String url) {
    if (liveBackImgDialog == null) {
      liveBackImgDialog = new LiveBackImgDialog(this);
    }
    liveBackImgDialog.show();
    Window window = liveBackImgDialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
    Log.d("imageMessage--", ("" + url));
    liveBackImgDialog.setDialogimg(url);

  }

  /**
   * The event carries only ids, so the message is read from the database by msg id and must
   * already be stored there. Events for other conversations are ignored entirely.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveNewMsgEvent(SJOnReceiveChatMsgEvent msg) {
    MyLog.e("dev", TAG + " ---- onReceiveNewMsgEvent() msg---->" + msg.toString());
    final ChatMessage newMsg = DbManager.getInstance(getApplicationContext()).queryChatMsg(msg.getMsgId());
    //自己发出的消息在这里回调成功,此时更新下聊天面板
    dismissProgress();
    if (newMsg.get_id().equals(conversationId)) {
      if (newMsg.getSUid() == SpManager.getSavedUid()) {
        // Own messages of these types are appended because none of this screen's send paths add
        // them to dataList. Own types 1, 2, 3, 6 and 10 are already listed by those paths, so they
        // only get a redraw.
        if ((1007 == newMsg.getDataType()) || (1008 == newMsg.getDataType()) || (1011 == newMsg.getDataType()) || (1010 == newMsg.getDataType()) || (1009 == newMsg.getDataType()) || (4 == newMsg.getDataType()) || (13 == newMsg.getDataType()) || (12 == newMsg.getDataType())) {
          addNewMsgToListView(newMsg);
        } else {
          updateMsgState(newMsg);
        }
      } else {
        // Messages from others first raise the unseen counter. The bottom banner can then show it
        // if the user has scrolled up.
        mOnReceiveNewMsgCount++;
        refreshOnReceiveNewMsgUI();
        addNewMsgToListView(newMsg);
      }
      //清除这一条未读
      DbManager.getInstance(getApplicationContext())
          .clearUnreadState(msg.getConversitionID());
    }
  }

  /**
   * Sets state 3, the same state sjRecallMsg uses, on the loaded copy only; the database is not
   * written here. Messages not currently in dataList are left alone.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecallMsgEvent(SJOnReceiveMsgRecallEvent msg) {
    MyLog.e("dev", TAG + " ---- onRecallMsgEvent() msg---->" + msg.toString());
    if (msg.getConversitionID().equals(conversationId)) {
      int position = findMsgIndexInList(msg.getMsgId());
      if (position >= 0) {
        dataList.get(position).setSendState(3);
        adapter.notifyItemChanged(position);
      }
    }
  }

  /**
   * Sets the new avatar on every loaded message from that sender and redraws all rows. Database
   * copies are not touched here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveAvatarChangeEvent(SJAvatarChangedEvent event) {
    MyLog.e("dev", TAG + " ---- onReceiveAvatarChangeEvent() ---->" + event.toString());
    if (dataList != null && dataList.size() > 0 && adapter != null) {
      for (ChatMessage chatMessage : dataList) {
        if (event.getSenderUid() == chatMessage.getSUid()) {
          chatMessage.setSAvatar(event.getAvatar());
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Delivered on the posting thread, not MAIN, and it shows a dialog, so the event must be posted
   * from the main thread. While the dialog is already showing, further events are ignored.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onReceiveCourseSelectedEvent(SjTaskRelCourseItem event) {

    if (event != null && sjSendCourseDialog != null && !sjSendCourseDialog.isShowing()) {
      sjSendCourseDialog.setText(
          SpManager.getSavedName(),
          SpManager.getSavedAvatar(),
          event.getCourseTitle());
      sjSendCourseDialog.setDialogClick(new SJSendCourseDialog.dialogClick() {

        // Text typed in the dialog is sent first as its own text message, then the course card, so
        // they appear in that order.
        public void dialogClick(View view, String inputMsg) {
          if (!TextUtils.isEmpty(inputMsg)) {
            sendText(inputMsg);
          }
          sjSendCourseDialog.dismiss();
          //send course data
          sendCourseMsg(event);
          // Closes the bottom panel after sending.
          more.setVisibility(View.GONE);
        }
      });
      sjSendCourseDialog.show();
    }
  }

  /**
   * Linear scan for the first message with this msgId. Returns -1 for an empty list, an empty id
   * or no match.
   */
  private int findMsgIndexInList(String msgId) {
    int index = -1;
    if (dataList == null || dataList.size() == 0) {
      return index;
    }
    if (TextUtils.isEmpty(msgId)) {
      return index;
    }
    for (int i = 0; i < dataList.size(); i++) {
      if (msgId.equals(dataList.get(i).getMsgId())) {
        index = i;
        break;
      }
    }
    MyLog.print("findMsgIndexInList ---  index = " + index);
    return index;
  }

  /**
   * Prepends an older page. chatList is reversed into display order and placed before the existing
   * items, all inside the shared dataList. For example, with 20 messages shown and 15 loaded, the
   * list grows to 35 and scrolls to position 15, the first previously shown message. On the very
   * first load it scrolls to the last item instead.
   */
  private void refreshDataList(@NotNull List<ChatMessage> chatList) {
    MyLog.print("refreshDataList() start");

    List<ChatMessage> oldLIst = new ArrayList<>();
    oldLIst.addAll(dataList);
    dataList.clear();
    // Collections.reverse reorders the caller's list in place.
    Collections.reverse(chatList);
    dataList.addAll(chatList);
    dataList.addAll(oldLIst);
    adapter.setItems(dataList);
    // With 25 or more items the list stacks from the end, so the newest message sits at the
    // bottom. Shorter lists start at the top.
    mGridLayoutManager.setStackFromEnd(dataList.size() >= 25);
    // The redraw is skipped while the list scrolls or computes layout. The data is already in
    // place and shows on the next notify.
    if (collegeRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !collegeRecycleView.isComputingLayout()) {
      adapter.notifyDataSetChanged();
    }

    if (dataList.size() == chatList.size()) {
      collegeRecycleView.scrollToPosition(chatList.size() - 1);
    } else {
      collegeRecycleView.scrollToPosition(chatList.size());
    }
    //如果正在播放下标改变
    if (AudioAutoPlayController.getInstance(getApplicationContext()).isPlaying()) {
      int playingIndex = AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex();
      AudioAutoPlayController.getInstance(getApplicationContext()).setCurrentPlayIndex(chatList.size() + playingIndex);
    }
    MyLog.print("refreshDataList() end");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      MyLog.e("SJChatActivity", "onKeyDown() cliKEYCODE_BACK");
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Wires the input bar views not bound by ButterKnife and sets the touch, text and scroll
   * listeners. initChatToolView runs here with both rights still false, and again after the room
   * detail arrives.
   */
  protected void initView() {
    mEditTextContent = (EmojiconEditText) findViewById(R.id.et_sendmessage);
    // The cursor stays hidden until the input is touched or keyboard or emoji mode is chosen.
    mEditTextContent.setCursorVisible(false);
    buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
    edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
    buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
    buttonSend = findViewById(R.id.btn_send);
    buttonSend.setOnClickListener(this);

    buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
    emojiIconContainer = (FrameLayout) findViewById(R.id.ll_face_container);
    btnMore = (Button) findViewById(R.id.btn_more);
    more = findViewById(R.id.more);
    initChatToolView();

    edittext_layout.setBackgroundResource(R.drawable.btn_primary_bg);
    edittext_layout.requestFocus();
    // Recording is driven entirely by PressToSpeakListen touch events on this button.
    buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
    // Touching the input switches to keyboard mode. Both panels close, the voice button replaces
    // the keyboard button, and send or more shows depending on whether there is text. Returning
    // false lets the EditText still handle the touch itself.
    mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        emojiIconContainer.setVisibility(View.GONE);
        iv_keyboard_checked.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        btnContainer.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mEditTextContent.getText())) {
          btnMore.setVisibility(View.VISIBLE);
          buttonSend.setVisibility(View.GONE);

        } else {
          btnMore.setVisibility(View.GONE);
          buttonSend.setVisibility(View.VISIBLE);
        }
        mEditTextContent.requestFocus();
        mEditTextContent.setCursorVisible(true);
        showKeyboard(mEditTextContent);
        v.performClick();
        return false;
      }
    });
    // Keeps exactly one of send and more visible: send while there is text, more when the box is
    // empty.
    mEditTextContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
          btnMore.setVisibility(View.GONE);
          buttonSend.setVisibility(View.VISIBLE);
        } else {
          btnMore.setVisibility(View.VISIBLE);
          buttonSend.setVisibility(View.GONE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    mPullToRefreshLayout.setOnPullListener(this);
    mPullToRefreshLayout.setEnabled(true);

    // Any touch on the list closes the keyboard and every panel. Returning false keeps normal
    // scrolling.
    collegeRecycleView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        //滑动时隐藏输入框及软键盘
        hideKeyboard();
        mEditTextContent.clearFocus();
        more.setVisibility(View.GONE);
        emojiIconContainer.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_keyboard_checked.setVisibility(View.GONE);

        btnMore.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        return false;
      }
    });

    collegeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Recomputed on every scroll so addNewMsgToListView knows whether to follow new messages
        // to the bottom.
        mIsLastViewVisible = isLastViewVisible(recyclerView);//进入会询页面默认为true--最底部
        refreshOnReceiveNewMsgUI();


        // Scrolling up (dy < 0) with the first row fully visible starts the pull-to-refresh, which
        // ends in onRefreshStart loading the next older page.
        if (dy < 0 && isFirstViewVisible(recyclerView)) {
          mPullToRefreshLayout.autoRefresh();
        }
        //如果正在播放，并且播放的Item正好可见，则重新绘制Item视图，为了播放动画
        if (AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex() != -1) {
          if (isPlayingItemVisible()) {
            playAudioAnimation(true, AudioAutoPlayController.getInstance(getApplicationContext()).getCurrentPlayIndex());
          }
        }
      }
    });
  }

  /**
   * 更新收到新消息时UI
   */
  private void refreshOnReceiveNewMsgUI() {
    // At the bottom, or with nothing unseen, the counter resets and the banner hides. Otherwise
    // the banner shows the count, and tapping it jumps to the first unseen message. For example,
    // with 50 items and 3 unseen it scrolls to position 47.
    if (mIsLastViewVisible || mOnReceiveNewMsgCount <= 0) {
      mOnReceiveNewMsgCount = 0;
      mTvNewMsgBottom.setVisibility(View.GONE);
    } else {
      mTvNewMsgBottom.setVisibility(View.VISIBLE);
      mTvNewMsgBottom.setText(getString(R.string.live_new_msg_count, mOnReceiveNewMsgCount));
      mTvNewMsgBottom.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          collegeRecycleView.scrollToPosition(dataList.size() - mOnReceiveNewMsgCount);
          mOnReceiveNewMsgCount = 0;
          mTvNewMsgBottom.setVisibility(View.GONE);
        }
      });
    }
  }

  /**
   * Counts as at the bottom when the list has fewer than 3 items or the last visible position is
   * the last index. For example, with 30 items, last visible 29 gives true and 27 gives false. A
   * non-linear layout manager always gives false.
   */
  private boolean isLastViewVisible(RecyclerView recycleView) {
    RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
      int lastItemPosition = linearManager.findLastVisibleItemPosition();
      int firstItemPosition = linearManager.findFirstVisibleItemPosition();
      if ((dataList != null) && (dataList.size() >= 3) && (dataList.size() - 1) != lastItemPosition) {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * True only when position 0 is completely visible, so a partly shown first row does not trigger
   * loading.
   */
  private boolean isFirstViewVisible(RecyclerView recycleView) {
    RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
      int firstItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
      if (firstItemPosition == 0) {
        return true;
      }
    }
    return false;
  }

  /*
 *初始化聊天区域的拓展功能界面
 */
  private void initChatToolView() {
    // Camera and photo are always shown. By role: role 3 gets course, task and letter. Role 2 gets
    // course, plus task and survey only when the room detail granted them. Every other role gets
    // none of these four. INVISIBLE rather than GONE keeps each entry's space in the layout.
    btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
    findViewById(R.id.view_camera).setOnClickListener(this);
    findViewById(R.id.view_photo).setOnClickListener(this);

    View courseView = findViewById(R.id.view_course);
    courseView.setOnClickListener(this);

    View workView = findViewById(R.id.view_work);
    workView.setOnClickListener(this);

    View inviteView = findViewById(R.id.view_invite_consult);
    inviteView.setOnClickListener(this);

    View letterView = findViewById(R.id.view_letter);
    letterView.setOnClickListener(this);

    if (3 == SpManager.getRole()) {
      courseView.setVisibility(View.VISIBLE);
      workView.setVisibility(View.VISIBLE);
      inviteView.setVisibility(View.INVISIBLE);
      letterView.setVisibility(View.VISIBLE);
    } else if (2 == SpManager.getRole()) {
      courseView.setVisibility(View.VISIBLE);
      letterView.setVisibility(View.INVISIBLE);
      workView.setVisibility(hasTaskRight ? View.VISIBLE : View.INVISIBLE);
      inviteView.setVisibility(hasSurveyRight ? View.VISIBLE : View.INVISIBLE);
    } else {
      courseView.setVisibility(View.INVISIBLE);
      workView.setVisibility(View.INVISIBLE);
      inviteView.setVisibility(View.INVISIBLE);
      letterView.setVisibility(View.INVISIBLE);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results for the camera and the gallery produce messages. Each picked path
    // becomes a listed, stored image message through createImageChatMsg, and the whole set then
    // goes to one sendPictures upload.
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_CODE_CAMERA:// 发送照片
          // The camera wrote to cameraFile through EXTRA_OUTPUT, so the returned data intent is
          // not read. A missing file only shows a toast.
          if (cameraFile != null && cameraFile.exists()) {
            final ChatMessage imgMsg = createImageChatMsg(cameraFile.getAbsolutePath());
            sendPictures(Arrays.asList(new ChatMessage[]{imgMsg}));
            MyLog.e("dev", TAG + " --- onActivityResult()---->REQUEST_CODE_CAMERA ::: " + cameraFile.getAbsolutePath());
          } else {
            IToast.showShortToast("invalid photo path");
          }
          break;

        case REQUEST_SELECT_PICTURE:// 图库
          // The selector returns local paths under select_result. A null or empty list sends
          // nothing.
          ArrayList<String> images = data.getStringArrayListExtra("select_result");
          if (images != null && images.size() > 0) {
            List<ChatMessage> msgList = new ArrayList<>();
            for (String localPath: images) {
              msgList.add(createImageChatMsg(localPath));
            }
            if (msgList.size() > 1) {
              sendPictures(msgList);
            } else {
              sendPictures(msgList);
            }
          }

          break;

        case REQUEST_CODE_SELECT_VIDEO: // 本地选择的视频

          int duration = data.getIntExtra("dur", 0);
          String videoPath = data.getStringExtra("path");
          break;

        default:
          break;
      }
    } else {
      if (requestCode == REQUEST_CODE_SELECT_FILE) { // 选择的文件
        if (data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            MyLog.e("dev", TAG + " --- onActivityResult()---->REQUEST_CODE_SELECT_FILE ::: " + uri.toString());
          }
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Entries that open another screen or dialog also hide the keyboard. All but camera and photo
    // hide the bottom panel as well.
    final int id = view.getId();
    switch (id) {
      case R.id.view_camera://拍摄
        takePhotoWithCamera();
        hideKeyboard();
        break;
      case R.id.view_photo://相册
        hideKeyboard();
        // Opens the gallery picker with 9 as its limit. Its result comes back under
        // REQUEST_SELECT_PICTURE.
        ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_PICTURE, false, 9);
        break;
      case R.id.view_course:
        pickCourseFromList();
        hideKeyboard();
        hideBottomView();
        break;
      case R.id.view_work:
        SJNewTaskActivity.startActivity(this, targetId);
        hideKeyboard();
        hideBottomView();
        break;
      case R.id.view_invite_consult:
        showInviteDialog();
        hideKeyboard();
        hideBottomView();
        break;
      case R.id.view_letter:
        SJNewLetterActivity.startActivity(this, targetId);
        hideKeyboard();
        hideBottomView();
        break;
      case R.id.btn_send:
        // sendText ignores an empty string, so a tap on an empty box sends nothing.
        String s = mEditTextContent.getText().toString();
        sendText(s);
        break;

      default:
        break;
    }
  }

  /**
   * Builds the dialog only when none is cached. Send calls sjInviteEvalute for this room with type
   * 1007, and both of its callbacks close the dialog.
   */
  private void showInviteDialog() {
    if (mAlertDialog == null) {
      mAlertDialog = new AlertDialogFragment.Builder()
          .setCancelAble(true)
          .setResId(R.layout.common_alert_dialog)
          .setDialogPresenter(new AlertDialogFragment.IDialogPresenter() {
            @Override
            public boolean convertView(@NonNull View contentView) {
              TextView mTvContent = contentView.findViewById(R.id.tv_content);
              mTvContent.setText("是否确定向本组学生发送满意度问卷");
              Button okButton = contentView.findViewById(R.id.btn_ok);
              okButton.setText("发送");
              okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  sjInviteEvalute(targetId, 1007);
                }
              });
              Button cancelButton = contentView.findViewById(R.id.btn_cancel);
              cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dismissDialog();
                }
              });
              return false;
            }
          })
          .build();
    }
    mAlertDialog.show(getSupportFragmentManager(), TAG);
  }

  /**
   * Acts only when the dialog is visible. A built but hidden dialog stays cached and is shown
   * again next time.
   */
  private void dismissDialog() {
    if (mAlertDialog != null && mAlertDialog.isVisible()) {
      mAlertDialog.dismiss();
      mAlertDialog = null;
    }
  }

  /**
   * 拍照
   */
  public void takePhotoWithCamera() {
    // Needs external storage. Without it a toast is shown and the camera is not opened.
    if (!CommonUtils.isExitsSdcard()) {
      String st = getResources().getString(R.string.sd_card_does_not_exist);
      IToast.showShortToast(st);
      return;
    }
    // The file name is the current time in milliseconds, placed under SD_ROOT_PATH + "image".
    cameraFile = new File(TheValueOnAll.SD_ROOT_PATH + "image", System.currentTimeMillis() + ".jpg");
    cameraFile.getParentFile().mkdirs();
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(this , "com.telvinix.university" ,  cameraFile);
    } else {
      uri = Uri.fromFile(cameraFile);
    }
    Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH, "image");
    startActivityForResult(getCaptureIntent(uri), REQUEST_CODE_CAMERA);

  }

  /**
   * Builds an ACTION_IMAGE_CAPTURE intent that writes the photo to outPutUri and grants the
   * receiving app read access to that URI.
   */
  public static Intent getCaptureIntent(Uri outPutUri) {
    Intent captureIntent = new Intent();
    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    captureIntent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outPutUri);
    return captureIntent;
  }

  // 选择本地视频
  public void pickLocalVideoFile(View v) {
    Intent intent = new Intent();
    if (Build.VERSION.SDK_INT < 19) {
      intent.setAction(Intent.ACTION_GET_CONTENT);
      intent.setType("video/*");
    } else {
      intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("video/*");
    }
    startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 0);
  }

  private void pickCourseFromList() {
    SJCourseListActivity.startActivity(this, true);
  }

  /**
   * Builds a type 6 course card. The item's JSON goes into content, which createChatMsgBean sends
   * as data. Id, title, text and cover are copied into the extra fields for display. Unlike
   * sendText it sets chatType 5 and uses targetId as the group id.
   */
  private void sendCourseMsg(SjTaskRelCourseItem courseItem) {
    // The temporary id is "local" plus the current milliseconds. bbylSendMsgToUser replaces it
    // with the server id on success.
    String tempNsgId = String.valueOf("local" + System.currentTimeMillis());

    ChatMessage courseMsg = new ChatMessage();
    courseMsg.setChatType(5);
    courseMsg.setDataType(6);
    courseMsg.setGroupId(targetId);
    courseMsg.setSUid(SpManager.getSavedUid());
    courseMsg.setSName(SpManager.getSavedName());
    courseMsg.setSAvatar(SpManager.getSavedAvatar());

    courseMsg.setContent(courseItem.toJsonStr());
    courseMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));

    courseMsg.setExtraIntValue(courseItem.getCourseId());
    courseMsg.setExtraStringValue(courseItem.getCourseTitle());
    courseMsg.setExtraStringValue2(courseItem.getCourseContent());
    courseMsg.setUrl(courseItem.getCourseCover());
    // Records the add time of the message before it, or "0" when this is the first message.
    if (dataList.size() == 0) {
      courseMsg.setLatstMsgTime("0");
    } else {
      courseMsg.setLatstMsgTime(dataList.get(dataList.size() - 1).getAddTime());
    }

    courseMsg.set_id(conversationId);
    courseMsg.setMsgId(tempNsgId);
    courseMsg.setSendState(1);
    MyLog.e("dev", "sendCourseMsg()---->" + courseMsg.toString());
// 更新到UI&DB
    DbManager.getInstance(getApplicationContext()).insertChatMsg(courseMsg);
    dataList.add(courseMsg);
    adapter.notifyDataSetChanged();
    collegeRecycleView.scrollToPosition(dataList.size() - 1);
    // 发送到后台
    sendChatMsg(courseMsg);
  }

  /**
   * 发送文本消息
   */
  private void sendText(String s) {
    //发送文本
    if (s.length() > 0) {
      // Only non-empty strings get here, and whitespace-only text passes the check. The input is
      // cleared at once, so the same text cannot go out twice.
      mEditTextContent.setText("");
      String tempNsgId = String.valueOf("local" + System.currentTimeMillis());

      ChatMessage newMsg = new ChatMessage();
      // Group id, logo and name come from the saved group values, not from targetId.
      newMsg.setGroupId(SpManager.getSaveGid());
      newMsg.setLogo(SpManager.getGroupLogo());
      newMsg.setGroupName(SpManager.getGroupName());
      newMsg.setSUid(SpManager.getSavedUid());
      newMsg.setSName(SpManager.getSavedName());
      newMsg.setSAvatar(SpManager.getSavedAvatar());
      newMsg.setContent(s);
      // Add time is whole seconds since the epoch, stored as a string.
      newMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));

      if (dataList.size() == 0) {
        newMsg.setLatstMsgTime("0");
      } else {
        newMsg.setLatstMsgTime(dataList.get(dataList.size() - 1).getAddTime());
      }
      newMsg.set_id(conversationId);
      newMsg.setMsgId(tempNsgId);
      newMsg.setDataType(1);
      newMsg.setSendState(1);
      MyLog.e("dev", "sendTextMsg()---->" + newMsg.toString());
      // 更新到UI&DB
      DbManager.getInstance(getApplicationContext()).insertChatMsg(newMsg);
      dataList.add(newMsg);
      adapter.notifyDataSetChanged();
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
      // 发送到后台
      sendChatMsg(newMsg);
    }
  }

  private void sendVoiceMsg(final ChatMessage voiceMsg) {
    //Upload Audio
    final com.telvinix.university.qiniu.FileUploadManager audioUpLoadManager = new com.telvinix.university.qiniu.FileUploadManager(this, Arrays.asList(
        voiceMsg.getLocalUrl()), "audio", new UploadFileListResultCallback<List<String>>() {
      @Override
      public void onStart() {
        voiceMsg.setGroupId(SpManager.getSaveGid());
        voiceMsg.setGroupName(SpManager.getGroupName());
        voiceMsg.setLogo(SpManager.getGroupLogo());
        voiceMsg.setProgressa(100);
        voiceMsg.setSendState(1);

        voiceMsg.setSName(SpManager.getSavedName());
        voiceMsg.setSAvatar(SpManager.getSavedAvatar());
        voiceMsg.setMsgId("local" + System.currentTimeMillis());
        voiceMsg.setDataType(3);
        voiceMsg.set_id(conversationId);
        voiceMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
        voiceMsg.setSUid(SpManager.getSavedUid());
        MyLog.print("voiceMsg.setLocalUrl() :::" + voiceMsg.getLocalUrl());

        addNewMsgToListView(voiceMsg);
        DbManager.getInstance(getApplicationContext()).insertChatMsg(voiceMsg);
      }

      @Override public void onProgress(int p, int t) {
        voiceMsg.setSendState(1);
        voiceMsg.setProgress(p);
      }

      @Override public void onSuccess(List<String> tokenList) {
        voiceMsg.setUrl(tokenList.get(0));
        sendChatMsg(voiceMsg);
      }

      @Override public void onFailure(String errorMsg, int errorCod) {
        MyLog.print("UploadFileListResultCallback --- onFailure() ::: " + errorMsg);
        //上传失败
        Observable.create(new ObservableOnSubscribe() {
          @Override public void subscribe(ObservableEmitter emitter) throws Exception {
            MyLog.print("subscribe() --- subscribe() ::: " + Thread.currentThread().getName());
            voiceMsg.setSendState(2);
            DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(voiceMsg.getMsgId(), voiceMsg);
          }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
              @Override public void accept(Object o) throws Exception {
                MyLog.print("subscribe() --- accept() ::: " + Thread.currentThread().getName());
                updateMsgState(voiceMsg);
              }
            });
      }
    });
    audioUpLoadManager.start();
  }

  /**
   * Uploads one recording and sends it as a type 3 message. The tag is the current time so this
   * upload's tasks can be found by getAllUploading right after build(). Per-task listeners are
   * registered there, before start().
   */
  private void sendAudioMsg(@NonNull final ChatMessage voiceMsg) {
    String topic = DateUtil.getTime(System.currentTimeMillis());
    newUploader = new FileUploadManager.Builder().with(this)
        .addAll(Arrays.asList(voiceMsg.getLocalUrl()))
        .asAudio()
        .tag(topic).listener(new IAllTaskListener() {
          @Override public void onAllTaskUploadStart() {
            MyLog.e(TAG, " onAllTaskUploadStart() -->");
            // The message is completed, listed and stored only when the upload starts, so it has
            // its id and conversation before any progress, finish or error callback uses them.
            voiceMsg.setGroupId(SpManager.getSaveGid());
            voiceMsg.setGroupName(SpManager.getGroupName());
            voiceMsg.setLogo(SpManager.getGroupLogo());
            voiceMsg.setProgressa(100);
            voiceMsg.setSendState(1);

            voiceMsg.setSName(SpManager.getSavedName());
            voiceMsg.setSAvatar(SpManager.getSavedAvatar());
            // Setting the temporary id here lets the database updates in onError match the row
            // inserted a few lines below.
            voiceMsg.setMsgId("local" + System.currentTimeMillis());
            voiceMsg.setDataType(3);
            voiceMsg.set_id(conversationId);
            voiceMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
            voiceMsg.setSUid(SpManager.getSavedUid());
            MyLog.print("voiceMsg.setLocalUrl() :::" + voiceMsg.getLocalUrl());

            addNewMsgToListView(voiceMsg);
            DbManager.getInstance(getApplicationContext()).insertChatMsg(voiceMsg);
          }

          @Override public void onAllTaskUploadFinish() {

          }
        }).build();

    List<Task> list = newUploader.getAllUploading(topic);
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        list.get(i).registerListener(new IUploadListener<Entity>() {
          @Override public void onProgress(Entity entity, int progress) {
            MyLog.e(TAG, " onProgress() -->" + progress);
            voiceMsg.setSendState(1);
            voiceMsg.setProgress(progress);
          }

          @Override public void onFinish(Entity result) {
            MyLog.e(TAG, " onFinish() -->" + result.toString());
            // The server file becomes the message URL, which createChatMsgBean sends as data for
            // type 3 together with the length set by the record listener.
            voiceMsg.setUrl(result.getServerFile());
            sendChatMsg(voiceMsg);
          }

          @Override public void onError(Throwable e) {
            MyLog.e(TAG, " onError() -->" + e.getMessage());

            // The failure is written to the database on an io thread. The list redraw is then
            // posted to the UI thread because updateMsgState touches views.
            Observable.create(new ObservableOnSubscribe() {
              @Override
              public void subscribe(ObservableEmitter emitter) throws Exception {
                MyLog.print("subscribe() --- subscribe() ::: " + Thread.currentThread().getName());
                voiceMsg.setSendState(2);
                DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(voiceMsg.getMsgId(), voiceMsg);

                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    MyLog.print("subscribe() --- accept() ::: " + Thread.currentThread().getName());
                    updateMsgState(voiceMsg);
                  }
                });
              }
            })
                .subscribeOn(Schedulers.io())
                .subscribe();

          }
        });
      }
    }

    newUploader.start();
  }

  /**
   * Uploads all given image messages in one batch; createImageChatMsg has already listed and
   * stored them. Listeners are attached per task when the upload starts, and task i is matched to
   * imgMsg.get(i). That holds only if getAllUploading returns tasks in the same order as uriList.
   * Each finished task sends its own message.
   */
  @TargetApi(19)
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  private void sendPictures(@NonNull final List<ChatMessage> imgMsg) {
    List<String> uriList = new ArrayList<>();
    for (int i = 0; i < imgMsg.size(); i++) {
      uriList.add(imgMsg.get(i).getLocalUrl());
    }

    String topic = TAG;
    newUploader = new FileUploadManager.Builder().with(this)
        .addAll(uriList)
        .asPicture()
        .tag(topic).listener(new IAllTaskListener() {
          @Override public void onAllTaskUploadStart() {
            MyLog.e(TAG, " onAllTaskUploadStart() -->");
            List<Task> list = newUploader.getAllUploading(topic);
            if (list != null && list.size() > 0) {
              for (int i = 0; i < list.size(); i++) {
                final int finalIndex = i;
                list.get(i).registerListener(new IUploadListener<Entity>() {
                  @Override
                  public void onProgress(Entity entity, int progress) {
                    MyLog.e(TAG, " onProgress() -->" + progress);
                    ChatMessage msg = imgMsg.get(finalIndex);
                    // Each progress tick stores the percentage on the message and redraws the
                    // list.
                    msg.setProgress(progress);
                    updateMsgState(msg);
                  }

                  @Override public void onFinish(Entity entityResult) {
                    MyLog.e(TAG, " onFinish() -->" + entityResult.toString());
                    ChatMessage msg = imgMsg.get(finalIndex);
                    msg.setUrl(entityResult.getServerFile());
                    sendChatMsg(msg);
                  }

                  @Override public void onError(Throwable e) {
                    MyLog.e(TAG, " onError() -->" + e.getMessage());
                    ChatMessage msg = imgMsg.get(finalIndex);
                    // Only the failed image is marked state 2, in memory. The other images in the
                    // batch carry on.
                    msg.setSendState(2);
                    updateMsgState(msg);
                  }
                });
              }
            }
          }

          @Override public void onAllTaskUploadFinish() {
          }
        }).build();
    newUploader.start();
  }

  private ChatMessage createImageChatMsg(String imgLocalUrl) {
    ChatMessage imgMsg = new ChatMessage();
    // A UUID is appended to the time-based id so several images picked together in the same
    // millisecond still get distinct ids. updateChatMsgByMsgId relies on those ids being distinct.
    String tempNsgId = String.valueOf("local" + System.currentTimeMillis() + "_" + UUID.randomUUID());
    imgMsg.setSUid(SpManager.getSavedUid());
    imgMsg.setSName(SpManager.getSavedName());
    imgMsg.setSAvatar(SpManager.getSavedAvatar());
    imgMsg.setMsgId(tempNsgId);
    imgMsg.set_id(conversationId);
    imgMsg.setGroupId(SpManager.getSaveGid());
    imgMsg.setLogo(SpManager.getGroupLogo());
    imgMsg.setGroupName(SpManager.getGroupName());
    imgMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
    if (dataList.size() == 0) {
      imgMsg.setLatstMsgTime("0");
    } else {
      imgMsg.setLatstMsgTime(dataList.get(dataList.size() - 1).getAddTime());
    }
    imgMsg.setDataType(2);
    imgMsg.setSendState(1);
    imgMsg.setLocalUrl(imgLocalUrl);
    // 更新到UI&DB
    DbManager.getInstance(getApplicationContext()).insertChatMsg(imgMsg);
    dataList.add(imgMsg);
    adapter.notifyDataSetChanged();
    collegeRecycleView.scrollToPosition(dataList.size() - 1);
    return imgMsg;
  }

  /**
   * 添加新的一条数据到聊天页面列表的底端并刷新,列表在最底部时滚到底部显示
   */
  private void addNewMsgToListView(ChatMessage newMsg) {
    // Does nothing until the adapter, list and view exist. It stamps the previous last message's
    // time, appends and redraws. It scrolls to the bottom only when the user was already there, so
    // reading older messages is not interrupted.
    if (adapter == null || collegeRecycleView == null || dataList == null) {
      return;
    }
    MyLog.print(TAG + "--addNewMsgToListView()---->newMsg" + newMsg.toString());

    if (dataList.size() == 0) {
      newMsg.setLatstMsgTime("0");
    } else {
      newMsg.setLatstMsgTime(dataList.get(dataList.size() - 1).getAddTime());
    }
    dataList.add(newMsg);
    adapter.notifyDataSetChanged();
    if (mIsLastViewVisible) {
      collegeRecycleView.scrollToPosition(dataList.size() > 0 ? dataList.size() - 1 : 0);
    }
  }

  /**
   * 更新一条数据的发送状态并刷新
   */
  private void updateMsgState(ChatMessage newMsg) {
    MyLog.print("updateMsgState()---->start");
    if (adapter == null || collegeRecycleView == null || dataList == null) {
      return;
    }

    // Finds the message with List.indexOf, which uses ChatMessage.equals, and writes it back in
    // place. A message not in the list just triggers the redraw.
    int index = dataList.indexOf(newMsg);
    if (index > -1) {
      dataList.set(index, newMsg);
      MyLog.print("updateMsgState()---->newMsg:::" + newMsg.toString());
    }
    adapter.notifyDataSetChanged();
    // Always scrolls to the last item, even when the user had scrolled up.
    collegeRecycleView.scrollToPosition(dataList.size() - 1);
    MyLog.print("updateMsgState()---->end");
  }

  /**
   * 聊天发送消息至服务器
   */
  private void sendChatMsg(ChatMessage newMsg) {
    // Every send path ends here once any file URL is known.
    ChatMsgBean chatMsgBean = createChatMsgBean(newMsg);
    bbylSendMsgToUser(newMsg, chatMsgBean);
  }

  /**
   * Maps a message to the request bean. rUid and groupId are both the room id, and type is
   * chatType from the intent. Data comes from content for types 1 and 6 and from the uploaded URL
   * for types 2, 3 and 10; type 3 also sends its length. Other types get no data, and a null
   * message gives null.
   */
  private ChatMsgBean createChatMsgBean(ChatMessage newMsg) {
    if (newMsg == null) {
      return null;
    }
    ChatMsgBean chatMsgBean = new ChatMsgBean();
    chatMsgBean.setrUid(targetId);
    chatMsgBean.setGroupId(targetId);
    chatMsgBean.setDataType(newMsg.getDataType());
    chatMsgBean.setType(chatType);
    if (1 == newMsg.getDataType()) {
      chatMsgBean.setData(newMsg.getContent());
    } else if (3 == newMsg.getDataType()) {
      chatMsgBean.setData(newMsg.getUrl());
      chatMsgBean.setLength(newMsg.getLength());
    } else if (2 == newMsg.getDataType()) {
      chatMsgBean.setData(newMsg.getUrl());
    } else if (6 == newMsg.getDataType()) {
      chatMsgBean.setData(newMsg.getContent());
    } else if (10 == newMsg.getDataType()) {
      chatMsgBean.setData(newMsg.getUrl());
    }
    return chatMsgBean;
  }

  /**
   * Marks the message as sending again (state 1) and redraws. Image and voice messages whose
   * upload never produced a URL are uploaded again from the local file first. Everything else is
   * reposted straight away with the bean built here.
   */
  private void resendMessage(final ChatMessage msg) {
    if (msg == null) {
      return;
    }
    msg.setSendState(1);
    adapter.notifyDataSetChanged();
    final ChatMsgBean chatMsgBean = createChatMsgBean(msg);

    if ((3 == msg.getDataType() || 2 == msg.getDataType()) && TextUtils.isEmpty(msg.getUrl())) {
      String mediaType = 3 == msg.getDataType() ? "audio" : "image";
      // Uses the callback-style uploader with "audio" or "image" as the media type, chosen from
      // dataType.
      com.telvinix.university.qiniu.FileUploadManager uploadManager = new com.telvinix.university.qiniu.FileUploadManager(this, Arrays.asList(msg.getLocalUrl()), mediaType, new UploadFileListResultCallback<List<String>>() {
        @Override public void onStart() {

        }

        @Override public void onProgress(int p, int t) {
          msg.setProgress(p);
          updateMsgState(msg);
        }

        @Override public void onSuccess(List<String> tokenList) {
          msg.setUrl(tokenList.get(0));
          // The bean was built before the upload with an empty URL, so its data is filled in now.
          chatMsgBean.setData(msg.getUrl());
          bbylSendMsgToUser(msg, chatMsgBean);
        }

        @Override public void onFailure(String errorMsg, int errorCod) {
          // Error code -100 gets a toast chosen by media type. Every failure marks the message
          // state 2.
          if (-100 == errorCod) {
            if (3 == msg.getDataType()) {
              IToast.showShortToast("音频缓存已被清理，请重新录音～");
            } else {
              IToast.showShortToast("图片缓存已被清理，操作失败～");
            }
          }
          msg.setSendState(2);
          updateMsgState(msg);
        }
      });
      uploadManager.start();
    } else {
      bbylSendMsgToUser(msg, chatMsgBean);
    }
  }

  /**
   * 显示语音图标按钮
   */
  @OnClick(R.id.btn_set_mode_voice)
  public void setModeVoice(View view) {
    // Voice mode: the text field and keyboard go away, the hold-to-talk button and the tool button
    // row appear, and the list jumps to the newest message.
    hideKeyboard();
    edittext_layout.setVisibility(View.GONE);
    more.setVisibility(View.GONE);
    view.setVisibility(View.GONE);
    buttonSetModeKeyboard.setVisibility(View.VISIBLE);

    //send
    iv_keyboard_checked.setVisibility(View.GONE);
    iv_emoticons_normal.setVisibility(View.VISIBLE);

    buttonSend.setVisibility(View.GONE);
    btnMore.setVisibility(View.VISIBLE);
    buttonPressToSpeak.setVisibility(View.VISIBLE);
    btnContainer.setVisibility(View.VISIBLE);
    emojiIconContainer.setVisibility(View.GONE);
    if (dataList.size() > 0) {
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
    }
  }

  /**
   * 显示文字图标按钮
   *
   */
  @OnClick(R.id.btn_set_mode_keyboard)
  public void setModeKeyboard(View view) {
    // Keyboard mode: shows the text field, closes all panels, swaps the keyboard button for the
    // voice button and opens the soft keyboard. The view argument is not read, so callers may pass
    // any view.
    edittext_layout.setVisibility(View.VISIBLE);
    more.setVisibility(View.GONE);
    emojiIconContainer.setVisibility(View.GONE);
    btnContainer.setVisibility(View.GONE);
    //send
    buttonSetModeKeyboard.setVisibility(View.GONE);
    buttonSetModeVoice.setVisibility(View.VISIBLE);
    buttonPressToSpeak.setVisibility(View.GONE);

    if (TextUtils.isEmpty(mEditTextContent.getText())) {
      btnMore.setVisibility(View.VISIBLE);
      buttonSend.setVisibility(View.GONE);

    } else {
      btnMore.setVisibility(View.GONE);
      buttonSend.setVisibility(View.VISIBLE);
    }

    mEditTextContent.requestFocus();
    mEditTextContent.setCursorVisible(true);
    showKeyboard(mEditTextContent);
    if (dataList.size() > 0) {
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
    }
  }


  /**
   * more按钮点击事件
   *
   */
  @OnClick(R.id.btn_more)
  public void more(View view) {
    // Toggles the tool panel. If the panel is open without the emoji grid, it returns to keyboard
    // mode. Otherwise it closes the keyboard and opens the tool buttons with the emoji grid
    // hidden.
    if (dataList.size() > 0) {
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
    }
    if (more.getVisibility() != View.GONE && emojiIconContainer.getVisibility() != View.VISIBLE) {
      setModeKeyboard(buttonSetModeKeyboard);
    } else {
      hideKeyboard();
      mEditTextContent.clearFocus();
      more.setVisibility(View.VISIBLE);
      btnContainer.setVisibility(View.VISIBLE);
      emojiIconContainer.setVisibility(View.GONE);
      iv_keyboard_checked.setVisibility(View.GONE);
      iv_emoticons_normal.setVisibility(View.VISIBLE);

      //send
      buttonSetModeKeyboard.setVisibility(View.GONE);
      edittext_layout.setVisibility(View.VISIBLE);
      buttonSetModeVoice.setVisibility(View.VISIBLE);
      buttonPressToSpeak.setVisibility(View.GONE);
    }

  }

  /**
   * 显示表情图标按钮
   *
   */
  @OnClick(R.id.iv_emoticons_normal)
  public void showEmojiMode(View view) {
    // Opens the emoji grid inside the more panel and hides the tool buttons and the keyboard. The
    // cursor stays in the text field so picked emoji are typed into it.
    if (dataList.size() > 0) {
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
    }
    view.setVisibility(View.GONE);
    iv_keyboard_checked.setVisibility(View.VISIBLE);
    more.setVisibility(View.VISIBLE);
    btnContainer.setVisibility(View.GONE);
    emojiIconContainer.setVisibility(View.VISIBLE);
    hideKeyboard();
    edittext_layout.setVisibility(View.VISIBLE);
    buttonSetModeVoice.setVisibility(View.VISIBLE);
    buttonSetModeKeyboard.setVisibility(View.GONE);
    buttonPressToSpeak.setVisibility(View.GONE);
    mEditTextContent.setCursorVisible(true);
    mEditTextContent.requestFocus();
    if (TextUtils.isEmpty(mEditTextContent.getText())) {
      btnMore.setVisibility(View.VISIBLE);
      buttonSend.setVisibility(View.GONE);

    } else {
      btnMore.setVisibility(View.GONE);
      buttonSend.setVisibility(View.VISIBLE);
    }

  }

  /**
   * 隐藏表情图标按钮
   */
  @OnClick(R.id.iv_keyboard_checked)
  public void hideEmojiMode(View view) {
    // Swaps the icons back, then reuses setModeKeyboard, which ignores the view passed to it.
    iv_keyboard_checked.setVisibility(View.GONE);
    iv_emoticons_normal.setVisibility(View.VISIBLE);
    setModeKeyboard(buttonPressToSpeak);
  }

  /**
   * 点击文字输入框
   */
  @OnClick(R.id.et_sendmessage)
  public void editClick(View v) {
    // A tap on the input jumps to the newest message and closes the bottom panel if it is open.
    if (dataList.size() > 0) {
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
    }
    if (more.getVisibility() == View.VISIBLE) {
      more.setVisibility(View.GONE);
    }
  }

  /**
   * 判断手指所在位置是否在触摸控件上
   */
  private boolean isCancelled(View view, MotionEvent event) {

    // Treats the finger as cancelling when it leaves the button to the left or right, or rises
    // more than 40 px above its top edge. Moving below the button is not checked. For example,
    // with the button's top at y = 1800, rawY under 1760 cancels.
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1]
        - 40) {
      return true;
    }

    return false;
  }

  @Override
  public void onEmojiconClicked(BaseEmoji emojicon) {
    if (emojicon instanceof CustomEmoji) {//发送自定义表情(图片)，走发送图片的逻辑，但不需要上传图片了
      String tempNsgId = String.valueOf("local" + System.currentTimeMillis());
      ChatMessage newMsg = new ChatMessage();
      newMsg.setGroupId(SpManager.getSaveGid());
      newMsg.setLogo(SpManager.getGroupLogo());
      newMsg.setGroupName(SpManager.getGroupName());
      newMsg.setSUid(SpManager.getSavedUid());
      newMsg.setSName(SpManager.getSavedName());
      newMsg.setSAvatar(SpManager.getSavedAvatar());
      newMsg.setUrl(String.valueOf(emojicon.getResObj()));
      newMsg.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));

      if (dataList.size() == 0) {
        newMsg.setLatstMsgTime("0");
      } else {
        newMsg.setLatstMsgTime(dataList.get(dataList.size() - 1).getAddTime());
      }
      newMsg.set_id(conversationId);
      newMsg.setMsgId(tempNsgId);
      newMsg.setDataType(10);
      newMsg.setSendState(1);
      MyLog.print("sendCustomEmoji()---->" + newMsg.toString());
      // 更新到UI&DB
      DbManager.getInstance(getApplicationContext()).insertChatMsg(newMsg);
      dataList.add(newMsg);
      adapter.notifyDataSetChanged();
      collegeRecycleView.scrollToPosition(dataList.size() - 1);
      // 发送到后台
      sendChatMsg(newMsg);
    } else {
      EmojiconsFragment.input(mEditTextContent, (Emojicon) emojicon);
    }

  }

  @Override
  public void onEmojiAdded(final CustomEmoji emojicon, final EmojiOperationCallback callback) {
    com.telvinix.university.qiniu.FileUploadManager uploadManager = new com.telvinix.university.qiniu.FileUploadManager(this, Arrays.asList(String.valueOf(emojicon.getResObj())), "image", new UploadFileListResultCallback<List<String>>() {
      @Override public void onStart() {

      }

      @Override public void onProgress(int p, int t) {

      }

      @Override public void onSuccess(List<String> tokenList) {
        // The resource object switches from the local path to the first uploaded token before
        // registration.
        emojicon.setResObj(tokenList.get(0));
        LyApiHelper.getInstance().addNewEmoji(String.valueOf(emojicon.getResObj()), new retrofit2.Callback<BaseResult>() {
          @Override
          public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
            BaseResult result = response.body();
            if (result != null && result.isSuccess()) {
              MyLog.print("onEmojiAdded() isSuccess");
              emojicon.setId(result.getUid());
              callback.onSuccess(1, Arrays.asList(emojicon));
            } else {
              MyLog.print("onEmojiAdded() failed");
              callback.onFailed(1, result == null ? "" : result.getErrorMsg());
            }
          }

          @Override
          public void onFailure(Call<BaseResult> call, Throwable t) {
            MyLog.print("onEmojiAdded() failed");
            IToast.showShortToast("操作失败");
            callback.onFailed(1, "操作失败");
          }
        });
      }

      @Override public void onFailure(String errorMsg, int errorCod) {
        callback.onFailed(1, "操作失败");
      }
    });
    uploadManager.start();

  }

  @Override
  public void onLoadEmoji(MyEmojiconManager emojiconManager, final EmojiOperationCallback callback) {
    LyApiHelper.getInstance().getEmojiList(new retrofit2.Callback<GetEmojiListResult>() {
      @Override
      public void onResponse(Call<GetEmojiListResult> call, Response<GetEmojiListResult> response) {
        GetEmojiListResult result = response.body();
        if (result != null && result.isSuccess()) {
          MyLog.print("onLoadAllEmoji() isSuccess");
          List<CustomEmoji> customEmojis = new ArrayList<>(result.getmEmojiList().size());
          for (GetEmojiListResult.CustomEmojiBean bean : result.getmEmojiList()) {
            CustomEmoji customEmoji = new CustomEmoji(bean.getUrl());
            customEmoji.setId(bean.getId());
            customEmoji.setAddTime(result.getLastModify());
            customEmojis.add(customEmoji);
          }
          callback.onSuccess(3, customEmojis);
        } else {
          MyLog.print("onLoadAllEmoji() failed");
          IToast.showErrorToast(result);
        }
      }

      @Override
      public void onFailure(Call<GetEmojiListResult> call, Throwable t) {
        MyLog.print("onLoadAllEmoji() failed");
        IToast.showShortToast("操作失败");
      }
    });
  }

  /**
   * Deletes all given emoji by id in one request. Code 2 is used for both success and failure, and
   * a null or empty list sends nothing.
   */
  @Override public void onEmojiRemove(final List<CustomEmoji> emojiconList, final EmojiOperationCallback callback) {
    if (emojiconList != null && emojiconList.size() > 0) {
      ArrayList<Integer> idList = new ArrayList<>(emojiconList.size());
      for (CustomEmoji emojicon: emojiconList) {
        idList.add(emojicon.getId());
      }
      LyApiHelper.getInstance().deleteEmoji(idList, new retrofit2.Callback<BaseResult>() {
        @Override
        public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
          BaseResult result = response.body();
          if (result != null && result.isSuccess()) {
            MyLog.print("onEmojiRemove() isSuccess");
            callback.onSuccess(2, emojiconList);
          } else {
            MyLog.print("onEmojiRemove() failed");
            callback.onFailed(2, result == null ? "" : result.getErrorMsg());
          }
        }

        @Override
        public void onFailure(Call<BaseResult> call, Throwable t) {
          MyLog.print("onEmojiRemove() failed");
          callback.onFailed(2, null);
          IToast.showShortToast("操作失败");
        }
      });
    }
  }

  @Override
  public void onEmojiconBackspaceClicked(View v) {
    EmojiconsFragment.backspace(mEditTextContent);
  }

  private void setEmojiconFragment(boolean useSystemDefault) {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.ll_face_container, EmojiconsFragment.newInstance(useSystemDefault))
        .commit();
  }

  private void hideBottomView() {
    more.setVisibility(View.GONE);
    btnContainer.setVisibility(View.GONE);
    emojiIconContainer.setVisibility(View.GONE);
  }

  private void hideKeyboard() {
    // Skips when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. The whole mode field
    // is compared, so the ALWAYS_HIDDEN value set in onCreate does not match. When it runs,
    // nothing happens unless a view has focus.
    if ((WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN == getWindow().getAttributes().softInputMode)) {

    } else {
      if (getCurrentFocus() != null) {
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  private void showKeyboard(View view) {
    // Skips only when the mode field equals SOFT_INPUT_STATE_VISIBLE. Otherwise it asks the input
    // method to show implicitly for the given view.
    if ((WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE == getWindow().getAttributes().softInputMode)) {

    } else {
      manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }
  /**
   * Pull-down loads the next older page from the database and ends the refresh indicator 20 ms
   * later. When the database has nothing older, the sync service is asked to fetch more, and
   * onReceiveRestoreEvent ends the refresh.
   */
  @Override
  public void onRefreshStart(AnythingPullLayout pull) {
    final List<ChatMessage> data = loadChatDataFromDb();
    if (data != null && data.size() > 0) {
      refreshDataList(data);
      pull.postDelayed(new Runnable() {
        @Override
        public void run() {
          handleRefreshCallbackUI(true);
        }
      }, 20);
    } else {
      restoreHistoryData(false);
    }
  }

  @Override
  public void onLoadStart(AnythingPullLayout pull) {
  }

  /**
   * Both branches end the refresh; the failure branch also ends loading with false. The list is
   * redrawn either way.
   */
  private void handleRefreshCallbackUI(boolean isSucess) {
    if (isSucess) {
      mPullToRefreshLayout.responseRefresh(true);
    } else {
      mPullToRefreshLayout.responseRefresh(true);
      mPullToRefreshLayout.responseload(false);
    }
    adapter.notifyDataSetChanged();
  }

  public void back(View view) {
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (more.getVisibility() == View.VISIBLE) {
      hideBottomView();
      finish();
    } else {
      finish();
    }
  }

  /**
   * 按住说话按钮的触摸监听
   *
   */
  private class PressToSpeakListen implements View.OnTouchListener {

    /**
     * Maps the touch gesture to recording. Down scrolls to the newest message, stops any playing
     * voice and starts recording. Move switches between cancel and continue using isCancelled.
     * Every other action, including up and cancel, stops and destroys the recording. Returning
     * true keeps the whole gesture on this button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN://点击事件
          if (dataList.size() > 0) {
            collegeRecycleView.scrollToPosition(dataList.size() - 1);
          }
          //本地存储的语音stop
          AudioPlayManager.getInstance().stopPlay();
          AudioRecordManager.getInstance(getApplicationContext()).startRecord();
          break;
        case MotionEvent.ACTION_MOVE: {
          v.setPressed(true);
          if (isCancelled(v, event)) {
            AudioRecordManager.getInstance(getApplicationContext()).willCancelRecord();
          } else {
            AudioRecordManager.getInstance(getApplicationContext()).continueRecord();
          }
          break;
        }
        default: {
          // 松开等其他事件
          MyLog.e("dev", "PressToSpeakListen --- ACTION_default :::" + event.getAction());
          v.clearFocus();
          v.setPressed(false);
          AudioRecordManager.getInstance(getApplicationContext()).stopRecord();
          AudioRecordManager.getInstance(getApplicationContext()).destroyRecord();
          break;
        }


      }
      return true;
    }
  }

  /**
   * Asks the server to send the survey invite for roomId. Success and server errors show toasts, a
   * null body shows nothing, and the invite dialog is closed in every outcome.
   */
  final void sjInviteEvalute(int roomId, int type) {
    LyApiHelper.getInstance().sjInviteEvalute(roomId, type, new retrofit2.Callback<BaseResult>() {
      @Override
      public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
        BaseResult result = response.body();
        if (result != null && result.isSuccess()) {
          IToast.showShortToast("邀请发送成功");
        } else if (result != null) {
          IToast.showShortToast(result.getErrorMsg());
        }
        dismissDialog();
      }

      @Override
      public void onFailure(Call<BaseResult> call, Throwable t) {
        IToast.showShortToast("邀请发送失败");
        dismissDialog();
      }
    });
  }

  /**
   * A message still holding a local id was never confirmed by the server, so it is recalled
   * locally only. Otherwise the server recall must succeed before state 3 is set. In both cases
   * the change is in memory only.
   */
  private void sjRecallMsg(final ChatMessage chatMessage) {
    if (chatMessage.getMsgId().contains("local")) {
      chatMessage.setSendState(3);
      updateMsgState(chatMessage);
      return;
    }
    LyApiHelper.getInstance().sjRecallMsg(chatMessage.getMsgId(), new retrofit2.Callback<BaseResult>() {
      @Override
      public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
        BaseResult result = response.body();
        if (result != null && result.isSuccess()) {
          IToast.showShortToast("消息已撤回");
          chatMessage.setSendState(3);
          updateMsgState(chatMessage);
        } else {
          IToast.showErrorToast(result);
        }
      }

      @Override
      public void onFailure(Call<BaseResult> call, Throwable t) {
        IToast.showShortToast("消息撤回失败");
      }
    });
  }

  //  获取聊天组的信息
  private void sJGetChatRoomDetailInfo() {
    // On success, a non-empty title rebuilds the toolbar, and a non-empty top tip shows as a fixed
    // banner. The survey and task rights are stored before initChatToolView re-evaluates the
    // panel. Failures are only logged, which leaves both rights false.
    LyApiHelper.getInstance().sJGetChatRoomDetailInfo(targetId, new retrofit2.Callback<SJChatRoomDetailResult>() {
      @Override
      public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
        SJChatRoomDetailResult result = response.body();
        if (result != null && result.isSuccess()) {
          if (!TextUtils.isEmpty(result.getTitle())) {
            mTitle = result.getTitle();
            initToolbar();
          }
          if (!TextUtils.isEmpty(result.getTopTip())) {
            handleTopTipViewState(result.getTopTip(), false);
          }
          hasSurveyRight = result.canSendSurvey();
          hasTaskRight = result.canSendTask();
          initChatToolView();
        }
      }

      @Override
      public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
        MyLog.e("dev", "resfresh::" + t.toString());
      }
    });
  }

  /**
   * @param onlineState 1 在线 2 离线
   */
  private void reportOnline(final int onlineState) {
    // Reports entering (1, from onResume) or leaving (2, from onPause) this room. The state is
    // saved to preferences only when the server confirms, and failures are ignored.
    LyApiHelper.getInstance().sJGetChatRoomNoticeOnline(targetId, onlineState,
        new retrofit2.Callback<BaseResult>() {
          @Override
          public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
            BaseResult result = response.body();
            if (result != null && result.isSuccess()) {
              SpManager.putInt("online_state", onlineState);
            }
          }

          @Override
          public void onFailure(Call<BaseResult> call, Throwable t) {

          }
        });
  }

  /**
   * Sends the message to the server. On success the server id replaces the temporary "local…" id,
   * and the state goes from 1 to 0. On a rejected send, or if the body is null, the state
   * becomes 2.
   */
  private void bbylSendMsgToUser(final ChatMessage newMsg, ChatMsgBean chatMsgBean) {
    LyApiHelper.getInstance().sjSendChatMsg(chatMsgBean, new retrofit2.Callback<SendMsgResult>() {
      @Override
      public void onResponse(Call<SendMsgResult> call, Response<SendMsgResult> response) {
        SendMsgResult reuslt = response.body();
        if (reuslt != null) {
          if (reuslt.isSuccess()) {
            // The temporary id has to be read before setMsgId, because the database row is still
            // keyed by it.
            String tempNsgId = newMsg.getMsgId();
            MyLog.e(TAG, "sendMsgToUser() ----> SendMsgResult:::true" + reuslt.toString());
            newMsg.setMsgId(reuslt.getId());
            newMsg.setSendState(0);
            newMsg.setSName(SpManager.getSavedName());
            newMsg.setSAvatar(SpManager.getSavedAvatar());
            updateMsgState(newMsg);
            // 修改新发消息的
            DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(tempNsgId, newMsg);
          } else {
            IToast.showShortToast(reuslt.getErrorMsg());
            MyLog.e("dev", "sendMsgToUser() ----> SendMsgResult:::false" + reuslt.toString());
            // 修改新发消息的
            newMsg.setSendState(2);
            updateMsgState(newMsg);
            // 更新到UI&DB
            DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(newMsg.getMsgId(), newMsg);
          }
        } else {
          MyLog.e("dev", "sendMsgToUser() ----> SendMsgResult:::reuslt is null");
          newMsg.setSendState(2);
          updateMsgState(newMsg);
          DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(newMsg.getMsgId(), newMsg);
        }
      }

      @Override
      public void onFailure(Call<SendMsgResult> call, Throwable t) {
        // A transport failure leaves the temporary id in place as well, so the sent binders can
        // offer a resend of the stored row.
        newMsg.setSendState(2);
        updateMsgState(newMsg);
        DbManager.getInstance(getApplicationContext()).updateChatMsgByMsgId(newMsg.getMsgId(), newMsg);
      }
    });
  }

  //********判断是否需要同步数据************
  private boolean isNeedRestoreData() {
    //1,数据库被清空了
    if (null == DbManager.getInstance(getApplicationContext()).queryConversationById(conversationId)) {
      // Sync is needed when no conversation row exists for this id, or on the app's first start.
      MyLog.print("isNeedRestoreData ::: chatEntity is null");
      return true;
    }
    //2, 第一次启动应用
    if (SpManager.isAppFirstStart()) {
      return true;
    }
    return false;
  }

  //**********同步历史数据到本地*************
  private void restoreHistoryData(boolean isRecursive) {
    // Starts PullMessageInnerService for this room. Subscriber_Name carries TAG so
    // onReceiveRestoreEvent can ignore progress meant for other screens. Both callers pass false
    // for is_recursive.
    final Intent restoreIntent = new Intent(this, PullMessageInnerService.class);
    restoreIntent.putExtra("room_id", targetId);
    restoreIntent.putExtra("is_recursive", isRecursive);
    restoreIntent.putExtra("Subscriber_Name", TAG);
    startService(restoreIntent);
  }

  /**
   * 显示更新对话框
   */
  private void showProgressDialog(String alertMsg) {
    // Reuses one dialog: non-cancelable, horizontal bar with max 100 and percent text, and the
    // count text turned off. onReceiveRestoreEvent feeds it progress values.
    if (pDialog == null) {
      pDialog = new ProgressDialog(this);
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

  private void dismissProgress() {
    MyLog.e(TAG, "-----------dismissProgress()");
    if (pDialog != null && pDialog.isShowing()) {
      pDialog.dismiss();
    }
  }

  /**
   * Handles the sync service's progress codes. 0 means nothing more exists, so pull-to-refresh is
   * disabled. 9999 means done and reloads from the database. Values from 1 to 9998 move the bar.
   * Negative values are errors: -1 and other values get different toasts unless the network is
   * down.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveRestoreEvent(@NotNull SjRestoreDataEvent event) {
    MyLog.e(TAG, "onReceiveRestoreEvent::" + event.toString());
    if (!TAG.equals(event.getmSubscriberName())) {
      return;
    }
    if (0 == event.getProcess()) {
      dismissProgress();
      mPullToRefreshLayout.setEnabled(false);
      handleRefreshCallbackUI(false);

      IToast.showShortToast("没有更多消息了～");
    } else {
      if (9999 == event.getProcess()) {
        if (pDialog != null && pDialog.isShowing()) {
          pDialog.setMessage("同步完成！");
          // The 500 ms delay keeps the completion message readable before the list loads and the
          // dialog closes.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              loadDataSource();
              dismissProgress();
            }
          }, 500);
        } else {
          // With no visible dialog, the pull indicator is ended and the next page is loaded from
          // the database.
          handleRefreshCallbackUI(true);
          loadDataSource();
        }
      } else if ((0 < event.getProcess()) && (9999 != event.getProcess())) {
        if (pDialog != null && pDialog.isShowing()) {
          pDialog.setProgress(event.getProcess());
        }
      } else {
        if (!BbylApplication.isNetAvailable(getApplicationContext())) {
          IToast.showShortToast("network is not available");
        } else {
          if (-1 == event.getProcess()) {
            IToast.showShortToast("请求失败，请稍后重试～");
          } else {
            IToast.showShortToast("数据获取失败了呢，请将问题反馈给客服吧～");
          }
        }
        // Every error path closes the dialog and ends the refresh as a failure, so the pull
        // indicator never stays spinning.
        dismissProgress();
        handleRefreshCallbackUI(false);
      }
    }
  }
}
