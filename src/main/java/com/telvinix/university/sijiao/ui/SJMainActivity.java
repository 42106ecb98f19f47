package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskItem;
import com.telvinix.university.audioutils.AudioProgress;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.bean.GetCourseTaskResult;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.component.ChatRoomComponent;
import com.telvinix.university.component.TaskComponent;
import com.telvinix.university.component.TeacherComponent;
import com.telvinix.university.component.TimeLineComponent;
import com.telvinix.university.event.ChangeUserAvatar;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.CourseTaskCounterEvent;
import com.telvinix.university.event.DownloadFinishEvent;
import com.telvinix.university.event.HasNewRoleEvent;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.event.LoginSuccessEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.event.SendAndReceiveMsgEvent;
import com.telvinix.university.guideview.Guide;
import com.telvinix.university.guideview.GuideBuilder;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.sijiao.event.SJOnReceiveChatMsgEvent;
import com.telvinix.university.sijiao.event.SjTaskCreatedEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.CallStateListener;
import com.telvinix.university.utils.DialogHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.PhoneReceiver;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.AudioBottomBar;
import com.telvinix.university.view.DashCircleMenu;
import com.telvinix.university.view.SJBlurPopWin;
import com.telvinix.university.view.SJWelcomDialog;
import com.telvinix.university.widget.VersionComponent;
import com.bumptech.glide.Glide;
import com.commonlibrary.event.NewFeatureEvent;
import com.google.gson.Gson;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen with a five-item DashCircleMenu, a header avatar and an audio bar. Menu clicks use
 * the card info in result, and red points are refreshed from EventBus events. The call-state
 * callbacks are empty.
 */
public class SJMainActivity extends BaseActivity implements CallStateListener {

    public static int actionHeight;
    DashCircleMenu dashCircle;
    RelativeLayout itemView;
    AppCompatTextView count, redPoint;
    GetUserCardInfoResult result;
    @BindView(R.id.ic_head)
    public ImageView icHead;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.img_bg)
    public ImageView imgBg;
    @BindView(R.id.layout)
    public RelativeLayout viewGroup;
    @BindView(R.id.myrights)
    ImageView myrights;
    @BindView(R.id.courselist)
    ImageView courselist;
    @BindView(R.id.noroom)
    TextView noroom;
    @BindView(R.id.customAudioPlayerBar)
    public AudioBottomBar mBottomPlayerBar;
    @BindView(R.id.doble_quit)
    RelativeLayout dobleQuit;
    Guide guide;
    int unDoTaskCount;
    String imgUrl;
    private int[] mItemImgs = {R.drawable.sj_home1, R.drawable.sj_home2, R.drawable.sj_home3, R.drawable.sj_home4, R.drawable.sj_home5};

    PhoneReceiver phoneReceiver;
    boolean hasInitBottombar = false;
    SJBlurPopWin myBlurPopWin;

    public SJMainActivity() {
        // Pauses audio as soon as the activity object is constructed, before onCreate runs.
        SijiaoAudioPlayUtils.getInstance().pause();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SJMainActivity.class);
        context.startActivity(intent);
    }

    VersionComponent versionComponent;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRedPoint(2);
        setRedPoint(3);
        // The bar shows only when isShowbar is set and getisSijaoCourse() is true; in every other
        // case it is hidden.
        if (SijiaoAudioPlayUtils.isShowbar)
        {  //判断是不是私教课程

            if (!SpManager.getisSijaoCourse()) {

                mBottomPlayerBar.setVisibility(View.GONE);

            } else {

                mBottomPlayerBar.setVisibility(View.VISIBLE);
                mBottomPlayerBar.setImg(SijiaoAudioPlayUtils.PLAYING_IMG);
                mBottomPlayerBar.setDuration(SijiaoAudioPlayUtils.PLAYING_INTRO + "");
                mBottomPlayerBar.setTitle(SijiaoAudioPlayUtils.PLAYING_TITLE);

            }

        } else {
            mBottomPlayerBar.setVisibility(View.GONE);

        }

    }

    private void setRedPoint(int i) {//设置红点 和 个数
        LogUtil.e(i + "???");
        // i picks one of the five menu items built from mItemImgs in onCreate. Valid values are 0
        // to 4, and dashCircle must already be set.
        itemView = (RelativeLayout) dashCircle.items.get(i);
        count = (AppCompatTextView) itemView.findViewById(R.id.count);
        redPoint = (AppCompatTextView) itemView.findViewById(R.id.red_point);
        switch (i) {
            case 0:
                if (SpManager.hasNewFeatureAlert()) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
                // myBlurPopWin is created in onCreate before EventBus registration, so it exists
                // whenever an event reaches here.
                myBlurPopWin.notifyAdapter();
                break;
            case 1:

                break;
            case 2://聊天个数
                int msgCount = DbManager.getInstance(getApplicationContext()).sjQueryAllUnreadMsgCount(SpManager.getSavedUid());
                count.setVisibility(msgCount == 0 ? View.GONE : View.VISIBLE);
                // Counts up to 99 show as digits, 100 or more show "···", and zero hides the
                // badge.
                if (msgCount < 100) {
                    count.setText(String.valueOf(msgCount));
                } else {
                    count.setText("···");
                }
                break;
            case 3:


                // This red point follows the saved new-task count, not unDoTaskCount. Tapping menu
                // item 3 resets that count to zero.
                if (SpManager.getNewTaskCount() == 0) {

                    redPoint.setVisibility(View.GONE);
                } else {

                    redPoint.setVisibility(View.VISIBLE);
                }
                break;
            case 4:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeatureEvent(NewFeatureEvent newFeatureEvent) {
        setRedPoint(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SendAndReceiveMsgEvent eventMsg) {
        // Messages whose sender id equals the saved uid are skipped.
        if (eventMsg != null && eventMsg.getsUid() != SpManager.getSavedUid()) {

            setRedPoint(4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SJOnReceiveChatMsgEvent eventMsg) {

        setRedPoint(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveewMsgEvent(SjTaskCreatedEvent counterEvent) {
        // Fetches card info again so the task ids used by menu item 3 include the new task.
        bbylGetUserCardInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(CourseTaskCounterEvent counterEvent) {

        // Stored for later use; the red point refresh below reads the saved count instead.
        unDoTaskCount = counterEvent.getCount();

        setRedPoint(3);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(DownloadFinishEvent downloadFinishEvent) {
        // Only the exact value "ok" triggers a refresh; any other value is ignored.
        if (downloadFinishEvent.ok.equals("ok")) {

            setRedPoint(0);

            if (myBlurPopWin != null) {
                myBlurPopWin.notifyAdapter();
            }
        }

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneRegisterEvent(PersonInfoUpdateEvent eventMsg) {
        // Only type -1 reloads the header image. It loads the saved avatar; the event object is
        // only checked for null.
        if (-1 == eventMsg.getType()) {

            final UserEntity newUserInfo = (UserEntity) eventMsg.getUpdateObj();

            if (newUserInfo != null) {
                Glide.with(this).load(SpManager.getSavedAvatar()).into(icHead);
            }

        }
    }

    //引导图
    public void showTeacherGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(dashCircle.items.get(1))
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showChatRoomGuide();
            }
        });
        builder.addComponent(new TeacherComponent());
        // guide holds only the guide currently on screen, and each step replaces it.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);

    }

    //引导图
    public void showChatRoomGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(dashCircle.items.get(2))
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {


                showTaskGuide();

            }
        });
        builder.addComponent(new ChatRoomComponent());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);


    }


    //引导图
    public void showTaskGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(dashCircle.items.get(3))
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

                showTimeLineGuide();
            }
        });
        builder.addComponent(new TaskComponent());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);


    }

    //引导图
    public void showTimeLineGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(dashCircle.items.get(4))
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

                DialogHelper.getInstance().visitorInstructionsDialog(SJMainActivity.this);
                DialogHelper.getInstance().showDialog();
                DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        });
        builder.addComponent(new TimeLineComponent());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjmain);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, which fills mBottomPlayerBar. The matching removals are in
        // onDestroy.
        SijiaoAudioPlayUtils.getInstance().setAudioPlayCallbackObservers(mBottomPlayerBar.getAudioPlayCallback());

        SijiaoAudioPlayUtils.getInstance().setPlayImageState(mBottomPlayerBar);

        MyLog.print("SJMainActivity---SJMainActivity");
        viewGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.main_bg));
        // Must exist before EventBus registration below, because setRedPoint(0) uses it.
        myBlurPopWin = new SJBlurPopWin(this);
        bbylGetUserCardInfo();//网络获取个人信息            需要网络


        DisplayMetrics dm = new DisplayMetrics();

        phoneReceiver = new PhoneReceiver();
        PhoneReceiver.RegisterReceiver(this, phoneReceiver);
        phoneReceiver.setmCallStateListener(this);
        EventBus.getDefault().register(this);
        //判断是否有任务
        LyApiHelper.getInstance().getClassCourseTaskList(SpManager.getSaveGid(), new Callback<GetCourseTaskResult>() {
            @Override
            public void onResponse(Call<GetCourseTaskResult> call, Response<GetCourseTaskResult> response) {
                GetCourseTaskResult result = response.body();
                if (result == null) return;

                List<CourseTaskItem> itemsList = result.getList();
                if (itemsList != null) {

                    int undo = 0;
                    for (CourseTaskItem itemBean : itemsList) {
                        // Statuses 1 and 3 both count as undone. For example, statuses 1, 2, 3, 3
                        // give 3. A null body or null list posts nothing, and failures are
                        // ignored, so the badge keeps its previous state.
                        if (itemBean.getStatus() == 3 || itemBean.getStatus() == 1) {
                            undo += 1;
                        }
                    }

                    // Delivered on the main thread to
                    // onReceiveTaskCountEvent(CourseTaskCounterEvent).
                    EventBus.getDefault().post(new CourseTaskCounterEvent(undo));
                }
            }

            @Override
            public void onFailure(Call<GetCourseTaskResult> call, Throwable t) {

            }


        });

        dashCircle = (DashCircleMenu) findViewById(R.id.dashCircle);
        dashCircle.setItems(mItemImgs);
        dashCircle.setOverDraw(new DashCircleMenu.overDraw() {
            @Override
            public void overDraw() {

                // The flag is saved before the dialog is shown. The welcome dialog and the guide
                // sequence therefore appear only once, even if the dialog is left without a tap.
                if (!SpManager.getReadSJInstructinos()) {

                    SpManager.setSJInstructinos(true);

                    SJWelcomDialog welcomDialog = new SJWelcomDialog(SJMainActivity.this);
                    welcomDialog.setTxt(SpManager.getSavedName());
                    welcomDialog.setDialogClick(new SJWelcomDialog.dialogClick() {
                        @Override
                        public void dialogClick(View v) {
                            // The guides start from the welcome dialog's button. Each guide's
                            // onDismiss starts the next one for items 1 to 4, and the last opens
                            // the visitor instructions dialog.
                            showTeacherGuide();
                            welcomDialog.dismiss();
                            LogUtil.e("dialogClick");
                        }
                    });
                    welcomDialog.show();
                }

            }
        });
        if (SpManager.getDoubleRole()) {
            dobleQuit.setVisibility(View.VISIBLE);
            dobleQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.getInstance().setDoubleRoleQuitDialog(SJMainActivity.this, "私教服务");
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override
                        public void onClick(View v) {
                            SJMainActivity.this.finish();
                            DialogHelper.getInstance().dissmissDialog();
                        }
                    });
                    DialogHelper.getInstance().showDialog();
                }

            });

        }


        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpManager.getHasLogin()) {
                    SJMeActivity.launch(SJMainActivity.this, SpManager.getSavedUid(), SpManager.getRole() + "");
                } else {
                    IToast.showShortToast(getString(R.string.un_login));
                }
            }
        });
        dashCircle.setOnMenuItemClick(new DashCircleMenu.OnMenuItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void itemClick(int position) {
                Intent intent;
                switch (position) {
                    case 0:
                        myBlurPopWin.show();
                        myBlurPopWin.notifyAdapter();
                        break;
                    case 1://教师
                        // Without card info the tap does nothing. A null or empty teacher list
                        // shows the no-room notice, and several teachers open the list. A single
                        // teacher opens the detail only when there is exactly one room id.
                        if (result != null) {
                            if (result.getTeacher_uids() == null) {
                                noroom.setVisibility(View.VISIBLE);
                                return;
                            } else if (result.getTeacher_uids().size() == 0) {
                                noroom.setVisibility(View.VISIBLE);
                                return;
                            } else if (result.getTeacher_uids().size() > 1) {
                                intent = new Intent(SJMainActivity.this, SJTeacherlistActivity.class);
                                SJMainActivity.this.startActivity(intent);
                            } else {
                                if (result.getRoom_ids().size() == 1) {
                                    intent = new Intent(SJMainActivity.this, SJTeacherDetailActivity.class);
                                    intent.putExtra("target", (Serializable) result.getTeacher_uids().get(0));

                                    SJMainActivity.this.startActivity(intent);

                                }

                            }


                        }
                        break;
                    case 2://咨询
                        if (result != null) {
                            // Several rooms open the room list. Exactly one room opens its chat,
                            // using the id prefixed with "sj_". An empty list does nothing.
                            if (result.getRoom_ids() == null) {

                                IToast.showShortToast("暂无房间");
                                return;
                            } else if (result.getRoom_ids().size() > 1) {
                                intent = new Intent(SJMainActivity.this, SJAdvisoryRoomListActivity.class);
                                SJMainActivity.this.startActivity(intent);
                            } else {
                                if (result.getRoom_ids().size() == 1) {
                                    SJChatActivity.startActivity(SJMainActivity.this, result.getRoom_ids().get(0), "sj_" + String.valueOf(result.getRoom_ids().get(0)));


                                }
                            }

                        }
                        break;
                    case 3://作业
                        // The count is cleared before result is checked, so the item 3 badge
                        // clears even when card info has not loaded.
                        SpManager.saveNewTaskCount(0);
                        if (result == null) return;
                        else if (result.getTask_ids() != null) {
                            SpManager.saveNewTaskCount(0);
                            // Several tasks open the task list, none shows a toast, and exactly
                            // one opens its detail directly.
                            if (result.getTask_ids().size() > 1) {
                                intent = new Intent(SJMainActivity.this, SJTeacherTaskListActivity.class);
                                SJMainActivity.this.startActivity(intent);
                            } else if (result.getTask_ids().size() == 0) {
                                IToast.showShortToast("暂无作业");
                                return;

                            } else {
                                SJTaskDetailActivity.startActivity(SJMainActivity.this, result.getTask_ids().get(0), 0);

                            }
                        } else {

                            IToast.showShortToast("暂无作业");
                        }


                        break;


                    case 4:
                        intent = new Intent(SJMainActivity.this, SJMyTimeLineActivity.class);
                        SJMainActivity.this.startActivity(intent);


                        break;
                }

            }

            @Override
            public void itemCenterClick(View view) {

            }


        });
        // Restores the audio bar state saved earlier, but only when getisSijaoCourse() is true.
        // The seek is applied only if a media player already exists.
        if (SpManager.getPlayBarInfo(this) != null) {
            if (SpManager.getisSijaoCourse()) {
                AudioProgress audioProgress = SpManager.getPlayBarInfo(this);
                SijiaoAudioPlayUtils.isShowbar = true;
                SijiaoAudioPlayUtils.PLAYING_DURATION = audioProgress.getDuration();
                SijiaoAudioPlayUtils.PLAYING_ID = audioProgress.getCourseId();
                SijiaoAudioPlayUtils.PLAYING_TITLE = audioProgress.getString1();
                // A downloaded file for this course id is used in place of the saved remote URL.
                if (OkDownloadUtils.getinstance().sjDownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID) == null) {
                    SijiaoAudioPlayUtils.PLAYING_URL = audioProgress.getString2();
                } else {
                    SijiaoAudioPlayUtils.PLAYING_URL = OkDownloadUtils.getinstance().sjDownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID);
                }

                SijiaoAudioPlayUtils.PLAYING_IMG = audioProgress.getString3();
                SijiaoAudioPlayUtils.PLAYING_INTRO = audioProgress.getString4() + "";
                if (audioProgress.getDuration() != 0) {

                    // This is the saved position as a percent. For example, progress 30000 of
                    // duration 120000 gives 30000*100/120000 = 25. Multiplying before dividing
                    // keeps integer precision, and the zero check above prevents division by zero.
                    SijiaoAudioPlayUtils.PLAYING_PERCENT = (int) (audioProgress.getProgress() * 100 / audioProgress.getDuration());
                }
                if (SijiaoAudioPlayUtils.getInstance().mMediaPlayer != null) {
                    SijiaoAudioPlayUtils.getInstance().setSeekTime(audioProgress.getProgress(), SijiaoAudioPlayUtils.PLAYING_ID);
                }

            }
        }
        //初始化okdownload 数据库
        List<DownloadTask> downloadTasks = OkDownload.restore(DownloadManager.getInstance().getAll());
        // Each task restored from the download database gets the finish listener from
        // OkDownloadUtils.
        for (DownloadTask task : downloadTasks) {
            OkDownloadUtils.getinstance().setTaskFinishListener(task);
        }
        //初始化极光推送
        if (SpManager.getHasLogin()) {
            String registerId = JPushInterface.getRegistrationID(getApplicationContext());
            SpManager.putString("ipush_id", registerId);
            MyLog.print("SJMainActivity --- 极光推送key ::: " + registerId);
            JPushUtil.initJPushApi();

            // Sent with only the action string set, so receivers are matched by that action.
            Intent intentToService = new Intent("com.telvinix.university.msgservice");
            sendBroadcast(intentToService);
            // Posted sticky so that subscribers registering after this point still receive the
            // login event.
            EventBus.getDefault().postSticky(new LoginSuccessEvent());

        }


        versionComponent = new VersionComponent(this);
        versionComponent.runVersionCheck();

        /**
         * 全局目录初始化
         */
        Utils.deletePath(TheValueOnAll.SD_ROOT_PATH);
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH);

        initLinkedView();
    }

    private void initLinkedView() {
        TextView mTvLinked = (TextView) findViewById(R.id.tvQuestion1);
        String text = getString(R.string.main_notification_alert);
        mTvLinked.setText(text);
        final SJMainActivity activity = SJMainActivity.this;
        mTvLinked.setOnClickListener(v -> SJListActivity.startActivity(activity, SJListActivity.SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST, "消息提醒设置"));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogUtil.e("event" + event.getAction());
        // Back is handled here without calling super. An open popup is dismissed first. Otherwise
        // double-role users confirm quitting through a dialog, and others finish at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Without the popup there is nothing to dismiss, so the screen just closes.
            if (myBlurPopWin == null) {
                finish();
                return true;
            }
            Log.e("zz", "keyback" + myBlurPopWin.isShowing());
            if (myBlurPopWin.isShowing()) {

                myBlurPopWin.mPopupWindow.dismiss();

            } else {
                if (SpManager.getDoubleRole()) {

                    DialogHelper.getInstance().setDoubleRoleQuitDialog(this, "私教服务");
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override
                        public void onClick(View v) {
                            SJMainActivity.this.finish();
                            DialogHelper.getInstance().dissmissDialog();

                        }
                    });
                    DialogHelper.getInstance().showDialog();

                } else {
                    finish();
                }

            }

            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//logout
    public void onMessageEvent(final LogOutEvent event) {
        IToast.showShortToast(event.getMsg());

        // Logout stops push, clears cookies, stops the message service, finishes all tracked
        // activities and clears notifications, then opens the login screen.
        JPushUtil.stopPush(getApplicationContext());
        LyApiFactory.getInstance().removeCookies();
        stopService(new Intent(SJMainActivity.this, MsgService.class));
        BbylApplication.mActivityManager.finishAll();
        JPushUtil.clearAllNotifications(getApplicationContext());
        LogUtil.e("??????");
        Intent loginActivity = new Intent(SJMainActivity.this, LoginActivity.class);
        SJMainActivity.this.startActivity(loginActivity);


    }

    @Override
    public void isCalling() {


    }

    @Override
    public void overCall() {


    }

    @OnClick({R.id.myrights, R.id.courselist})
    public void onViewClicked(View view) {
        Intent intet;
        switch (view.getId()) {
            case R.id.myrights:
                if (result != null) {
                    // A null list does nothing. Several service ids open the list; otherwise the
                    // first id opens its detail.
                    if (result.getService_ids() == null) return;
                    else if (result.getService_ids().size() > 1) {
                        intet = new Intent(SJMainActivity.this, SJServiceListActivity.class);
                        startActivity(intet);
                    } else {

                        intet = new Intent(SJMainActivity.this, SJServiceInfoActivity.class);
                        intet.putExtra("id", (Serializable) result.getService_ids().get(0));
                        startActivity(intet);

                    }
                }

                break;
            case R.id.courselist:
                intet = new Intent(SJMainActivity.this, SJCourseListActivity.class);
                startActivity(intet);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SijiaoAudioPlayUtils.seekPostion = 0;
        DialogHelper.getInstance().dialogInDestory();
        SijiaoAudioPlayUtils.getInstance().removeImageState(mBottomPlayerBar);//移除监听
        SijiaoAudioPlayUtils.getInstance().removeAudioPlayCallback(mBottomPlayerBar.getAudioPlayCallback());
        stopService(new Intent(SJMainActivity.this, MsgService.class));
        PhoneReceiver.unregisterReceiver(this, phoneReceiver);

        DialogHelper.getInstance().dialogInDestory();

        // Only a logged-in single-role user reaches this branch. System.exit ends the process, so
        // for that user the context reset and the EventBus unregister below never run. The home
        // intent is started first, before the process ends.
        if (!SpManager.getDoubleRole() && SpManager.getHasLogin()) {

            SijiaoAudioPlayUtils.getInstance().stop();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            System.exit(0);
        }

        if (SijiaoAudioPlayUtils.getInstance().getContext() != null) {
            SijiaoAudioPlayUtils.getInstance().setContext(null);
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start. The prompt appears while the "notify_alert" flag is false and
        // notifications are disabled.
        if (!SpManager.getBoolean("notify_alert", false) && !JPushUtil.isNotificationEnabled(getApplicationContext())) {
            DialogHelper.getInstance().setNotifyDialog(this, getString(R.string.sj_notify_alert));
            DialogHelper.getInstance().showDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 接收班级变化的广播
    public void onReceiveClassMessageEvent(ClassMessageEvent classMessageEvent) {
        // Hides the no-room notice; teacher taps show it again if the refetched card info still
        // has no teachers.
        noroom.setVisibility(View.GONE);
        bbylGetUserCardInfo();
        setRedPoint(2);
        showAlertDialog(classMessageEvent.getMsg(), SJMainActivity.this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)//更换头像
    public void onMessgeEvent(ChangeUserAvatar changeUserAvatar) {
        Glide.with(SJMainActivity.this).load(SpManager.getSavedAvatar()).into(icHead);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    //新增角色
    public void onMessageEvent(HasNewRoleEvent hasNewRoleEvent) {

        DialogHelper.getInstance().setNewRoleDialog(this, hasNewRoleEvent.getMsg());
        DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
            @Override
            public void onClick(View v) {

                // Confirming the new-role dialog clears cookies, opens login and finishes all
                // tracked activities.
                LyApiFactory.getInstance().removeCookies();
                Intent loginActivity = new Intent(SJMainActivity.this, LoginActivity.class);
                SJMainActivity.this.startActivity(loginActivity);
                BbylApplication.mActivityManager.finishAll();
            }
        });

    }


    public void showAlertDialog(String msg, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through its button.
        builder.setMessage(msg)
                .setCancelable(false)

                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void bbylGetUserCardInfo() {
        // The loading dialog is dismissed on both success and failure.
        showDialog();
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(),
                new Callback<GetUserCardInfoResult>() {
                    @Override
                    public void onResponse(Call<GetUserCardInfoResult> call,
                                           Response<GetUserCardInfoResult> response) {
                        dismisDialog();

                        // result is replaced before the success check. A null or unsuccessful
                        // response therefore leaves the menu handlers holding null or the failed
                        // result, not the earlier card info.
                        result = response.body();

                        MyLog.print("userinfo---" + new Gson().toJson(result));
                        if (result == null || !result.isSuccess()) {
                            return;
                        }

                        // Address becomes an empty string when there is no shipping info, and the
                        // shipping info as JSON otherwise.
                        result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                        DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(result);
                        SpManager.saveAvatar(result.getAvatar());
                        // Registers a DialogHelper click handler that clears cookies, stops the
                        // message service, logs out and reopens login.
                        DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                            @Override
                            public void onClick(View v) {
                                LyApiFactory.getInstance().removeCookies();
                                stopService(new Intent(SJMainActivity.this, MsgService.class));
                                SJMainActivity.this.finish();
                                SpManager.handleUserLogout();
                                Intent loginActivity = new Intent(SJMainActivity.this, LoginActivity.class);
                                SJMainActivity.this.startActivity(loginActivity);
                            }
                        });
                        LogUtil.e(SpManager.getRolesArray().size() + "rolesArraySize");
                        Glide.with(getApplicationContext()).load(result.getAvatar()).into(icHead);

                        SpManager.saveUid(result.getUid());
                        // This compares the new logo with the saved one, so it must run before
                        // saveGroupLogo below overwrites it. A changed logo posts
                        // OnChatlistChangedEvent and rewrites the logo stored in the database.
                        if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                            EventBus.getDefault().post(new OnChatlistChangedEvent());
                            DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                        }
                        SpManager.saveGroupLogo(result.getGroupLogo());

                        SpManager.saveUserGid(result.getGroupId());
                        SpManager.setRegisterPhone(result.getMobile());
                        SpManager.saveUserName(result.getNickname());
                        SpManager.putString("study_number", result.getNumberID());

                        // Push setup runs again when the server has no push id or has one that
                        // differs from the saved id.
                        if (TextUtils.isEmpty(result.getJpush_id()) ||
                                !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                            JPushUtil.initJPushApi();
                        }

                    }

                    @Override
                    public void onFailure(Call<GetUserCardInfoResult> call,
                                          Throwable t) {
                        dismisDialog();
                        MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                        // On failure the header falls back to the avatar saved earlier.
                        imgUrl = SpManager.getSavedAvatar();
                        Glide.with(getApplicationContext()).load(imgUrl).into(icHead);
                    }
                });
    }


}
