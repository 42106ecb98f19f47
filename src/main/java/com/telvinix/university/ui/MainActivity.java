/*
 * The home screen: a five-item circular menu whose badges are refreshed from preferences, the
 * download database, the local unread-message count and a task count delivered over EventBus. It
 * also restores the last audio playback into a bottom player bar and fetches the user's card info
 * and team id, writing both into SpManager. onCreate must run first: it binds the views, creates
 * the popup, builds the menu items and registers with EventBus before any network callback can
 * post to it. Logout, role-change, avatar and class-message events arrive on the main thread, and
 * onDestroy undoes the registrations made in onCreate.
 */
package com.telvinix.university.ui;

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
import com.telvinix.university.bean.NewUserInfoBean;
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
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.sijiao.ui.SJListActivity;
import com.telvinix.university.utils.CacheCleanManager;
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
import com.telvinix.university.view.MyBlurPopWin;
import com.telvinix.university.widget.VersionComponent;
import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;
import com.commonlibrary.event.NewFeatureEvent;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CallStateListener so the PhoneReceiver registered in onCreate can report the start
 * and end of calls; both callbacks do nothing here.
 */
public class MainActivity extends BaseActivity implements CallStateListener {

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    PhoneReceiver phoneReceiver;
    /**
     * count, redPoint and itemView are scratch fields that each setRedPoint call overwrites, so
     * they only hold the views of the menu item refreshed most recently.
     */
    AppCompatTextView count;
    /**
     * Looked up and filled in onCreate; setRedPoint indexes its items, so it must be set before
     * the first onResume.
     */
    DashCircleMenu dashCircle;
    AppCompatTextView redPoint;
    RelativeLayout itemView;
    /**
     * Created in onCreate before any badge refresh, because setRedPoint(0) and menu position 0
     * both call notifyAdapter on it.
     */
    MyBlurPopWin myBlurPopWin;
    VersionComponent versionComponent;
    /**
     * Written only by CourseTaskCounterEvent; it starts at 0, so the task badge stays hidden until
     * a count arrives.
     */
    int unDoTaskCount;//未完成任务的数量
    /**
     * Kept in a field so the welcome dialog's OK handler can dismiss the same fragment it was
     * added as.
     */
    AlertDialogFragment alertDialogFragment;
    @BindView(R.id.img_bg)
    public ImageView imgBg;
    @BindView(R.id.customAudioPlayerBar)
    public AudioBottomBar mBottomPlayerBar;
    /**
     * Five icons; an icon's index is the menu position used by itemClick and setRedPoint (0 to 4).
     */
    private int[] mItemImgs = {R.drawable.home_mbank_1_normal, R.drawable.home_mbank_2_normal,
            R.drawable.home_mbank_3_normal, R.drawable.home_mbank_4_normal, R.drawable.home_mbank_5_normal};
    @BindView(R.id.ic_head)
    public ImageView icHead;

    @BindView(R.id.doble_quit)
    RelativeLayout dobleQuit;//双角色退出按钮

    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;

    @BindView(R.id.layout)
    public RelativeLayout viewGroup;

    /**
     * Launches this screen with a plain intent and no extras.
     */
    public static void startActivity(Context contxt) {
        Intent intent = new Intent(contxt, MainActivity.class);
        contxt.startActivity(intent);
    }

    /**
     * Written only in the user-card failure path, as the fallback avatar address.
     */
    String imgUrl;

    /**
     * Set by the logout event and by the logout dialog; onDestroy checks it to skip sending the
     * user to the launcher and ending the process.
     */
    boolean isLogOut = false;

    @Override
    protected void onResume() {
        super.onResume();
        //刷新各菜单项的小红点
        setRedPoint(0);
        setRedPoint(2);
        setRedPoint(4);

        //audio 底部顶栏控制
        if (SijiaoAudioPlayUtils.isShowbar) {
            if (!SpManager.getisSijaoCourse()) {
                mBottomPlayerBar.setVisibility(View.VISIBLE);
                mBottomPlayerBar.setImg(SijiaoAudioPlayUtils.PLAYING_IMG);
                mBottomPlayerBar.setDuration("" + SijiaoAudioPlayUtils.PLAYING_INTRO);
                mBottomPlayerBar.setTitle(SijiaoAudioPlayUtils.PLAYING_TITLE);
            } else
                mBottomPlayerBar.setVisibility(View.GONE);
        } else
            mBottomPlayerBar.setVisibility(View.GONE);//没有播放任务 隐藏顶栏
    }

    /**
     * Fetches the menu item view at index, finds its count and red_point children, then updates
     * them for that index; an index other than 0, 2 or 4 changes nothing, and the index must exist
     * in dashCircle.items.
     */
    private void setRedPoint(int index) {
        LogUtil.e(index+"???");
        itemView = (RelativeLayout) dashCircle.items.get(index);
        count = (AppCompatTextView) itemView.findViewById(R.id.count);
        redPoint = (AppCompatTextView) itemView.findViewById(R.id.red_point);
        switch (index) {
            case 0:
                // The visibility set here is overwritten by the download check below, so item 0's
                // dot ends up depending only on whether any download is in progress.
                if (SpManager.hasNewFeatureAlert())
                    redPoint.setVisibility(View.VISIBLE);
                else
                    redPoint.setVisibility(View.GONE);
                myBlurPopWin.notifyAdapter();
                //有正在下载的任务时显示小红点
                LogUtil.e(DownloadManager.getInstance().getDownloading().size() + "size");
                // For example, two downloads in progress show the dot, and none hides it.
                if (DownloadManager.getInstance().getDownloading().size() != 0) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }

                break;
            case 2:
                // With unDoTaskCount 3 the badge shows "3"; with 0 it is hidden, although its text
                // is still set to "0".
                count.setVisibility(unDoTaskCount == 0 ? View.GONE : View.VISIBLE);
                count.setText(String.valueOf(unDoTaskCount));
                break;
            case 4:
                // Counts unread messages in the local database for the saved user id.
                int msgCoun = DbManager.getInstance(getApplicationContext()).queryAllUnreadMsgCount(SpManager.getSavedUid());
                LogUtil.e(msgCoun + "msgCoun");
                count.setVisibility(msgCoun == 0 ? View.GONE : View.VISIBLE);
                // For example, 42 shows "42", while 100 or more shows an ellipsis so the badge
                // stays short.
                if (msgCoun < 100)
                    count.setText(String.valueOf(msgCoun));
                else
                    count.setText("···");
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeatureEvent(NewFeatureEvent msg) {
        setRedPoint(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SendAndReceiveMsgEvent msg) {
        // Messages whose sender id equals the saved user id do not refresh the message badge.
        if (msg != null && msg.getsUid() != SpManager.getSavedUid())
            setRedPoint(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(CourseTaskCounterEvent event) {
        unDoTaskCount = event.getCount();
        setRedPoint(2);
    }

    /**
     * 下载完成设置红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(DownloadFinishEvent event) {
        // Only an event whose ok value is "ok" refreshes the download dot and the popup list.
        if (event.ok.equals("ok")) {
            setRedPoint(0);
            if (myBlurPopWin != null) {
                myBlurPopWin.notifyAdapter();
            }
        }
    }

    /**
     * 完善信息后，头像修改接收
     *
     * @param personInfoUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneRegisterEvent(PersonInfoUpdateEvent personInfoUpdateEvent) {
        // Only type -1 updates the avatar; the event object is used just as a non-null check, and
        // the image is loaded from the avatar saved in preferences.
        if (-1 == personInfoUpdateEvent.getType()) {
            UserEntity newUserInfo = (UserEntity) personInfoUpdateEvent.getUpdateObj();

            if (newUserInfo != null) {
                Glide.with(this).load(SpManager.getSavedAvatar()).into(icHead);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pauses the shared player before the layout is built, so audio started on an earlier
        // screen stops when this screen is created.
        SijiaoAudioPlayUtils.getInstance().pause();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the @BindView fields resolve; viewGroup is used on
        // the next line.
        ButterKnife.bind(this);
        MyLog.print("MainActivity--MainActivity");
        viewGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.main_bg));
        myBlurPopWin = new MyBlurPopWin(this);
        // Both this call and saveTeamid show a loading dialog and fill in preferences
        // asynchronously.
        bbylGetUserCardInfo();//获取用户信息
        saveTeamid();//保存team_id
        DisplayMetrics display = new DisplayMetrics();
        //注册电话监听
        phoneReceiver = new PhoneReceiver();
        PhoneReceiver.RegisterReceiver(this,  phoneReceiver);
        phoneReceiver.setmCallStateListener(this);
        // Registering before the task-count request is sent ensures the CourseTaskCounterEvent
        // posted from its callback reaches this activity.
        EventBus.getDefault().register(this);
        // 预获取班级的课程任务数量
        LyApiHelper.getInstance().getClassCourseTaskList(SpManager.getSaveGid(), new Callback<GetCourseTaskResult>() {
            @Override
            public void onResponse(Call<GetCourseTaskResult> call, Response<GetCourseTaskResult> response) {
                GetCourseTaskResult result = response.body();
                if (result==null)
                    return;
                List<CourseTaskItem> list = result.getList();
                if (list!=null){

                    int unDoCount=0;

                    // For example, statuses [1, 2, 3, 3] give unDoCount 3.
                    for (CourseTaskItem item:list){
                        // 只统计状态为 3 或 1 的任务
                        if (item.getStatus()!=3&&item.getStatus()!=1)
                            continue;
                        ++unDoCount;
                    }
                    // Delivered to onReceiveTaskCountEvent on the main thread, which stores the
                    // count and redraws badge 2.
                    EventBus.getDefault().post(new CourseTaskCounterEvent(unDoCount));
                }
            }

            @Override
            public void onFailure(Call<GetCourseTaskResult> call, Throwable t) {

            }
        });

        // Users with two roles get an extra quit button; confirming its dialog finishes this
        // screen.
        if (SpManager.getDoubleRole()) {
            dobleQuit.setVisibility(View.VISIBLE);
            dobleQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.getInstance().setDoubleRoleQuitDialog(MainActivity.this, "研修班服务");
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override
                        public void onClick(View view) {
                            // Because getDoubleRole is true on this path, onDestroy skips the
                            // branch that sends the user home and ends the process.
                            MainActivity.this.finish();
                            DialogHelper.getInstance().dissmissDialog();
                        }
                    });
                    DialogHelper.getInstance().showDialog();
                }
            });
        }

        // Looked up by id rather than bound; setItems builds one menu item per icon in mItemImgs.
        dashCircle = (DashCircleMenu) findViewById(R.id.dashCircle);
        dashCircle.setItems(mItemImgs);

        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head area opens the user's own profile only when logged in, and otherwise
                // shows a not-logged-in toast.
                if (SpManager.getHasLogin()) {
                    ChatFriendDetailInfoActivity.launch(MainActivity.this, SpManager.getSavedUid());
                } else {
                    IToast.showShortToast(getString(R.string.un_login));
                }
            }
        });

        dashCircle.setOnMenuItemClick(new DashCircleMenu.OnMenuItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void itemClick(int position) {
                // Positions follow the order of mItemImgs: 0 is the popup, 1 the counsellor screen
                // for the saved team id, 2 the course task list, 3 the classroom and 4 the
                // messages.
                switch (position) {
                    case 0:
                        // The popup is shown first and then told to refresh, so its list reflects
                        // the current download state.
                        myBlurPopWin.show();
                        myBlurPopWin.notifyAdapter();
                        break;

                    case 1:
                        MyConslorActivity.lunch(MainActivity.this, SpManager.getTeamId());
                        break;
                    case 2:
                        Intent intent = new Intent(MainActivity.this, CourseTaskListActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        ClassRoomActivity.startActivity(MainActivity.this);
                        break;
                    case 4:
                        intent = new Intent(MainActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void itemCenterClick(View view) {

            }
        });
        LogUtil.e(SpManager.getisSijaoCourse() + "isSjCOurse");
        // Restores saved playback into the player's static fields, but only when the saved flag
        // says the audio is not a sijiao course; the bar itself is shown later in onResume.
        if (SpManager.getPlayBarInfo(this) != null) {
            AudioProgress progress = SpManager.getPlayBarInfo(this);
            if (!SpManager.getisSijaoCourse()) {
                SijiaoAudioPlayUtils.isShowbar = true;
                SijiaoAudioPlayUtils.PLAYING_DURATION = progress.getDuration();
                SijiaoAudioPlayUtils.PLAYING_ID = progress.getCourseId();
                SijiaoAudioPlayUtils.PLAYING_TITLE = progress.getString1();
                // A finished local download for this course id is used in preference to the remote
                // address stored in the saved progress.
                if (OkDownloadUtils.getinstance().DownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID) == null) {
                    SijiaoAudioPlayUtils.PLAYING_URL = progress.getString2();
                } else {
                    SijiaoAudioPlayUtils.PLAYING_URL = OkDownloadUtils.getinstance().DownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID);
                }

                SijiaoAudioPlayUtils.PLAYING_IMG = progress.getString3();
                SijiaoAudioPlayUtils.PLAYING_INTRO = "" + progress.getString4();
                // For example, progress 30000 and duration 120000 give 30000 × 100 / 120000 = 25;
                // the 100L makes the multiplication long so large positions do not overflow int,
                // and a duration of 0 gives 0.
                SijiaoAudioPlayUtils.PLAYING_PERCENT = progress.getDuration() == 0 ? 0 : (int) (progress.getProgress() * 100L / progress.getDuration());
                SijiaoAudioPlayUtils.getInstance().setSeekTime(progress.getProgress(), SijiaoAudioPlayUtils.PLAYING_ID);
                mBottomPlayerBar.btnProgressbar.setProgress(SijiaoAudioPlayUtils.PLAYING_PERCENT);
            }
        }
        // Both registrations tie the player to this bar and are removed again in onDestroy.
        SijiaoAudioPlayUtils.getInstance().setAudioPlayCallbackObservers(mBottomPlayerBar.getAudioPlayCallback());
        SijiaoAudioPlayUtils.getInstance().setPlayImageState(mBottomPlayerBar);

        // Rebuilds download tasks from the download database and attaches a finish listener to
        // each.
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getAll());
        for (DownloadTask task : taskList) {
            //恢复之前的下载任务并监听完成
            OkDownloadUtils.getinstance().setTaskFinishListener(task);
        }
        // Only for a logged-in user: saves the push registration id under "ipush_id", initialises
        // push, broadcasts the message-service action and posts a sticky LoginSuccessEvent, which
        // subscribers that register later still receive.
        if (SpManager.getHasLogin()) {
            //极光推送 Registraion ID取出保存
            String keyId = JPushInterface.getRegistrationID(getApplicationContext());
            SpManager.putString("ipush_id", keyId);
            MyLog.print("MainActivity --- 极光推送key ::: " + keyId);
            JPushUtil.initJPushApi();
            Intent intent = new Intent("com.telvinix.university.msgservice");
            sendBroadcast(intent);
            EventBus.getDefault().postSticky(new LoginSuccessEvent());
        }

        // Runs the version check after the menu and player bar are set up.
        versionComponent = new VersionComponent(this);
        versionComponent.runVersionCheck();
        //清理缓存
        CacheCleanManager.clearAllCache(getApplicationContext());

        //项目目录初始化
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH);
        //链接视图
        initLinkedView();
    }

    private void initLinkedView() {
        // Sets a fixed text and opens SJListActivity in guide-list mode with a fixed title when
        // tapped.
        TextView mTvLinked = (TextView) findViewById(R.id.tvQuestion1);
        final String mLinked = getString(R.string.main_notification_alert);
        mTvLinked.setText(mLinked);
        final MainActivity activity = this;
        mTvLinked.setOnClickListener(v -> SJListActivity.startActivity(activity, SJListActivity.SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST, "消息提醒设置"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("event" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myBlurPopWin == null) {
                finish();
                return true;
            }
            Log.e("zz", "keyback" + myBlurPopWin.isShowing());
            if (myBlurPopWin.isShowing()) {
                myBlurPopWin.mPopupWindow.dismiss();
            } else if (SpManager.getDoubleRole()) {
                DialogHelper.getInstance().setDoubleRoleQuitDialog(this, "私教服务");
                DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.this.finish();
                        DialogHelper.getInstance().dissmissDialog();
                    }
                });
                DialogHelper.getInstance().showDialog();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent logOutEvent) {
        isLogOut = true;
        IToast.showShortToast(logOutEvent.getMsg());
        LyApiFactory.getInstance().removeCookies();//删除Cookies信息
        stopService(new Intent(this, MsgService.class));//退出服务
        BbylApplication.mActivityManager.finishAll();
        //清除所有通知
        JPushUtil.clearAllNotifications(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 角色切换
     *
     * @param roleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HasNewRoleEvent roleEvent) {
        saveTeamid();//切换班级保存teamid
        bbylGetUserCardInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessgeEvent(ChangeUserAvatar msg) {
        Glide.with(this).load(SpManager.getSavedAvatar()).into(icHead);
    }

    @Override
    public void isCalling() {
    }

    @Override
    public void overCall() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.getInstance().dialogInDestory();

        SijiaoAudioPlayUtils.getInstance().removeImageState(mBottomPlayerBar);
        SijiaoAudioPlayUtils.getInstance().removeAudioPlayCallback(mBottomPlayerBar.getAudioPlayCallback());
        stopService(new Intent(this, MsgService.class));
        PhoneReceiver.unregisterReceiver(this, phoneReceiver);
        // 退出播放
        SijiaoAudioPlayUtils.getInstance().pause();

        // For a single-role user who did not log out, closing this screen goes to the launcher and
        // calls System.exit(0), which ends the process, so the lines after this block run only
        // when the branch is skipped.
        if (!SpManager.getDoubleRole() && !isLogOut) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
        }
        if (SijiaoAudioPlayUtils.getInstance().getContext() != null)
            SijiaoAudioPlayUtils.getInstance().setContext(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 班级消息提示
     *
     * @param classEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassMessageEvent(ClassMessageEvent classEntity) {
        showAlertDialog(classEntity.getMsg(), this);
    }

    /**
     * Builds a dialog that cannot be cancelled from outside and has one button that closes it.
     */
    public void showAlertDialog(String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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

    /**
     * 欢迎页面
     */
    private void showWelcomeDIalog() {
        // The flag defaults to true, so the welcome dialog appears on every card-info success
        // until its OK button is tapped while the dialog is visible.
        if (SpManager.getBoolean("is_first_login", true)) {
            alertDialogFragment = new AlertDialogFragment.Builder()
                    .setAnimType(0)
                    .setCancelAble(false)
                    .setResId(R.layout.dialog_layout_new_in)
                    .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                        @Override
                        public void onShow(View dialog, View view) {
                            super.onShow(dialog, view);
                            // Each laid-out view is handled by id: OK gets the dismiss handler,
                            // the title gets the saved name, and the message is formatted with the
                            // study number and group name saved just before this dialog is shown.
                            switch (view.getId()) {
                                case R.id.dialog_btn_ok:
                                    view.setOnClickListener(v -> {
                                        if (alertDialogFragment != null)
                                            if (alertDialogFragment.isVisible()) {
                                                alertDialogFragment.dismissAllowingStateLoss();
                                                SpManager.putBoolean("is_first_login", false);
                                            }
                                    });
                                    break;
                                case R.id.dialog_tv_title:
                                    setText(view, SpManager.getSavedName());
                                    break;
                                case R.id.dialog_tv_message:
                                    setText(view, MainActivity.this.getString(R.string.welcome_dialog, SpManager.getString("study_number", ""), SpManager.getGroupName()));
                                    break;
                            }
                        }
                    }).build();
            // Called from a network callback, so the transaction allows state loss in case the
            // activity has already saved its state, and it is skipped while finishing.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().add(alertDialogFragment, "welcome").commitAllowingStateLoss();
            }

        }
    }

    /**
     * Shows a loading dialog, fetches the user's info and saves the team id; the dialog is
     * dismissed on both outcomes, and a null body saves nothing.
     */
    private void saveTeamid() {
        showDialog();
        LyApiHelper.getInstance().getUserinfo(SpManager.getSavedUid(), new Callback<NewUserInfoBean>() {
            @Override
            public void onResponse(Call<NewUserInfoBean> call, Response<NewUserInfoBean> response) {
                dismisDialog();
                NewUserInfoBean bean = response.body();
                if (bean == null)
                    return;
                SpManager.saveTeamId(bean.getTeam_id());
                MyLog.print("team_id" + "---" + bean.getTeam_id() + "保存成功");
            }

            @Override
            public void onFailure(Call<NewUserInfoBean> call, Throwable t) {
                dismisDialog();
                MyLog.print("team_id" + "---" + t.toString());
            }
        });
    }

    /**
     * On success it caches the card data in the database and preferences, loads the avatar, checks
     * whether the server's roles differ from the saved role and shows the welcome dialog; on
     * failure it loads the last saved avatar.
     */
    private void bbylGetUserCardInfo() {
        showDialog();
        // 获取用户数据
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                dismisDialog();
                GetUserCardInfoResult result = response.body();
                if (result != null && result.isSuccess()) {
                    MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                    result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                    // The logout action is prepared before the role check decides whether to show
                    // the role dialog, whose click clears the session and opens the login screen.
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override
                        public void onClick(View v) {

                            isLogOut = true;
                            LyApiFactory.getInstance().removeCookies();
                            stopService(new Intent(MainActivity.this, MsgService.class));
                            finish();
                            SpManager.handleUserLogout();
                            LogUtil.e("??????");
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    DialogHelper.getInstance().setChangeRoles(MainActivity.this);
                    //判断角色信息
                    if (result.getRoles().size() != 0) {
                        if (result.getRoles().size() > 1) {//多种服务
                            int loginRole = SpManager.getRole();
                            for (int role : result.getRoles()) {
                                if (role != 4) {//登录时保存最后一个非4的角色
                                    loginRole = role;
                                }
                            }
                            if (SpManager.getRole() != loginRole) {//与当前角色不同时弹出提示
                                DialogHelper.getInstance().showDialog();
                            }
                        } else {
                            if (SpManager.getRole() != result.getRoles().get(0))
                                DialogHelper.getInstance().showDialog();
                        }
                    }
                    DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(result);//保存所有用户信息到本地数据库

                    SpManager.saveAvatar(result.getAvatar());
                    Glide.with(getApplicationContext()).load(result.getAvatar()).into(icHead);

                    SpManager.saveUid(result.getUid());

                    // 群组头像变化时刷新聊天列表
                    if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                        EventBus.getDefault().post(new OnChatlistChangedEvent());
                        DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                    }

                    SpManager.saveGroupLogo(result.getGroupLogo());

                    SpManager.saveUserGid(result.getGroupId());
                    SpManager.setRegisterPhone(result.getMobile());
                    SpManager.saveUserName(result.getNickname());
                    SpManager.putString("study_number", result.getNumberID());
                    SpManager.saveGroupName(result.getGroupName());
                    // Runs after the name, study number and group name are saved, because the
                    // welcome dialog reads them from preferences.
                    showWelcomeDIalog();

                    // 服务端推送id为空或与本地不一致时重新初始化推送
                    if (TextUtils.isEmpty(result.getJpush_id()) || !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                        JPushUtil.initJPushApi();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                dismisDialog();
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                // Falls back to the last saved avatar when the card request fails.
                imgUrl = SpManager.getSavedAvatar();
                Glide.with(getApplicationContext()).load(imgUrl).into(icHead);
            }
        });

    }
}
