/*
 * Home screen for the private tutoring assistant role. On creation it binds its views and
 * registers with the shared audio player, a phone-state receiver and EventBus. It then requests
 * the user card and the course-task list, restores the saved playback bar and pending downloads,
 * and sets up push when the user is logged in. A circular menu sends taps to the list, timeline
 * and popup screens. Badges on the first two menu items are re-read from preferences and the local
 * database in onResume and whenever a feature, chat, class or download event arrives on the main
 * thread. onDestroy undoes the registrations, and for a single-role user who has not logged out it
 * goes to the home screen and ends the process.
 */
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
import android.widget.Space;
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
import com.telvinix.university.event.ChangeUserAvatar;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.CourseTaskCounterEvent;
import com.telvinix.university.event.DownloadFinishEvent;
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
import com.telvinix.university.sijiao.event.SJOnReceiveChatMsgEvent;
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
import com.telvinix.university.view.Dash4CircleMenu;
import com.telvinix.university.view.SJBlurPopWin;
import com.telvinix.university.widget.VersionComponent;
import com.bumptech.glide.Glide;
import com.commonlibrary.event.NewFeatureEvent;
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

public class SJAssitantMainActivity extends BaseActivity implements CallStateListener {

    public static final String TAG = "SJAssitantMainActivity";
    /**
     * Passed in this order to dashCircle.setItems in onCreate, so the menu positions used by
     * setRedPoint and itemClick follow this array.
     */
    private int[] mItemImgs = new int[]{R.drawable.sj_home1, R.drawable.sj_amain2,
            R.drawable.sj_amain3, R.drawable.sj_amain4};

    /**
     * Its playback callback and image state are registered with SijiaoAudioPlayUtils in onCreate
     * and removed in onDestroy, so the shared player can update this bar while the screen exists.
     */
    @BindView(R.id.customAudioPlayerBar) public AudioBottomBar mBottomPlayerBar;
    @BindView(R.id.doble_quit) RelativeLayout dobleQuit;
    @BindView(R.id.courselist) ImageView courselist;
    @BindView(R.id.rl_head) public RelativeLayout rlHead;
    @BindView(R.id.img_bg) public ImageView imgBg;
    @BindView(R.id.layout) public RelativeLayout viewGroup;
    @BindView(R.id.ic_head) public ImageView icHead;
    @BindView(R.id.space) Space space;
    @BindView(R.id.myrights) ImageView myrights;

    /**
     * Created in onCreate. setRedPoint(0), the menu's position 0 and the back key all use it.
     */
    SJBlurPopWin myBlurPopWin;
    Dash4CircleMenu dashCircle;

    /**
     * These three are overwritten on every setRedPoint call, so they hold only the views of the
     * item looked up last, not state kept per item.
     */
    RelativeLayout itemView;
    AppCompatTextView count;
    AppCompatTextView redPoint;
    VersionComponent versionComponent;

    /**
     * Set only in the user-card onFailure branch. While it stays null, a later successful response
     * loads the server avatar into icHead.
     */
    String imgUrl;
    /**
     * Number of course tasks with status 1 or 3, taken from CourseTaskCounterEvent.
     */
    int unDoTaskCount;
    /**
     * Body of the last user-card response. It is null before the reply arrives or when the body is
     * empty; onViewClicked checks it before use.
     */
    GetUserCardInfoResult result;
    PhoneReceiver phoneReceiver;
    /**
     * Set by the LogOutEvent handler before it finishes all activities, so onDestroy skips the
     * go-home-and-exit branch during logout.
     */
    boolean isLogOut;

    /**
     * Adds no extras. Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
     * and this method does not add that flag.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SJAssitantMainActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onResume() {
        super.onResume();

        // Re-reads the feature badge and the unread-message badge each time the screen returns to
        // the front.
        setRedPoint(0);
        setRedPoint(1);

        // The bar is shown only when the player flag isShowbar is set and SpManager marks the
        // current audio as a tutoring course. The duration field is given PLAYING_INTRO, not
        // PLAYING_DURATION.
        if (SijiaoAudioPlayUtils.isShowbar) {
            if (SpManager.getisSijaoCourse() == false) {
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

    /**
     * Takes the menu item view at index from dashCircle.items and its count and red_point
     * children, so dashCircle must already have its items; onCreate sets them before onResume
     * runs. Index 0 needs myBlurPopWin to be non-null. Index 2 looks up the views and changes
     * nothing.
     */
    private void setRedPoint(int index) {
        LogUtil.e(index + "???");
        itemView = (RelativeLayout) dashCircle.items.get(index);
        count = (AppCompatTextView) itemView.findViewById(R.id.count);
        redPoint = (AppCompatTextView) itemView.findViewById(R.id.red_point);

        switch (index) {
            case 0:
                // The red point follows the new-feature flag kept in SpManager. The popup adapter
                // is refreshed afterwards so its list matches the flag.
                if (SpManager.hasNewFeatureAlert()) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
                myBlurPopWin.notifyAdapter();
                break;
            case 1:

                // Unread chat count for the saved uid. At 0 the badge is hidden. Below 100 the
                // number is shown, for example 42 shows "42". At 100 or more, for example 150,
                // three middle dots are shown instead.
                int i = DbManager.getInstance(getApplicationContext()).sjQueryAllUnreadMsgCount(SpManager.getSavedUid());
                count.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                if (i < 100) {
                    count.setText(String.valueOf(i));
                } else {
                    count.setText("\u00b7\u00b7\u00b7");
                }
                break;
            case 2:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeatureEvent(NewFeatureEvent event) {
        setRedPoint(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SendAndReceiveMsgEvent msg) {
        if (msg != null) {
            int senderId = msg.getsUid();
            int mySelfUid = SpManager.getSavedUid();
        }
    }

    /**
     * Stores the count and then calls setRedPoint(2), which only looks up the views of item 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(CourseTaskCounterEvent event) {
        unDoTaskCount = event.getCount();
        setRedPoint(2);
    }

    /**
     * Acts only when the event payload equals "ok". equals is called on event.ok, so that field
     * must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTaskCountEvent(DownloadFinishEvent event) {
        if (event.ok.equals("ok")) {
            setRedPoint(0);
            if (myBlurPopWin != null) {
                myBlurPopWin.notifyAdapter();
            }
        }
    }

    /**
     * Only type -1 with a non-null UserEntity reloads the avatar. The image comes from the saved
     * avatar preference, not from the event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneRegisterEvent(PersonInfoUpdateEvent personInfoUpdateEvent) {
        if (-1 == personInfoUpdateEvent.getType()) {
            UserEntity newUserInfo = (UserEntity) personInfoUpdateEvent.getUpdateObj();
            if (newUserInfo != null) {
                Glide.with(SJAssitantMainActivity.this).load(SpManager.getSavedAvatar()).into(icHead);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjassitant_main);
        // Binding must come before the next lines, which use mBottomPlayerBar and the other bound
        // views.
        ButterKnife.bind(this);
        SijiaoAudioPlayUtils.getInstance().setAudioPlayCallbackObservers(mBottomPlayerBar.getAudioPlayCallback());
        SijiaoAudioPlayUtils.getInstance().setPlayImageState(mBottomPlayerBar);
        space.setVisibility(View.GONE);
        myrights.setVisibility(View.GONE);
        LogUtil.e("message+onCreate");
        viewGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.main_bg));
        myBlurPopWin = new SJBlurPopWin(this);
        // Shows a progress dialog and starts the user-card request. The reply arrives later
        // through the Retrofit callback.
        bbylGetUserCardInfo();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        phoneReceiver = new PhoneReceiver();
        // The receiver is registered here and unregistered in onDestroy. Its CallStateListener is
        // this activity, whose call callbacks are empty.
        PhoneReceiver.RegisterReceiver(this, phoneReceiver);
        phoneReceiver.setmCallStateListener(this);
        // Unregistered at the end of onDestroy. Every subscriber method here runs on the main
        // thread.
        EventBus.getDefault().register(this);

        //课程任务的counter标示,刚进界面获取一下
        LyApiHelper.getInstance().getClassCourseTaskList(SpManager.getSaveGid(), new Callback<GetCourseTaskResult>() {
            @Override
            public void onResponse(Call<GetCourseTaskResult> call, Response<GetCourseTaskResult> response) {
                GetCourseTaskResult result = response.body();
                if (result == null) {
                    return;
                }

                List<CourseTaskItem> courseTaskItemList = result.getList();
                if (courseTaskItemList != null) {
                    int counter = 0;
                    for (CourseTaskItem courseTaskItem : courseTaskItemList) {
                        if (courseTaskItem.getStatus() == 3 ||
                                courseTaskItem.getStatus() == 1)
                            counter++;
                    }
                    EventBus.getDefault().post(new CourseTaskCounterEvent(counter));
                }
            }

            @Override public void onFailure(Call<GetCourseTaskResult> call, Throwable t) {
            }
        });

        // setItems builds the menu children that setRedPoint later reads by index.
        dashCircle = (Dash4CircleMenu) findViewById(R.id.dashCircle);
        dashCircle.setItems(mItemImgs);


        // Users with two roles get a quit button. Confirming the dialog finishes only this
        // activity, and onDestroy then skips the process exit because getDoubleRole is true.
        if (SpManager.getDoubleRole()) {
            dobleQuit.setVisibility(View.VISIBLE);
            dobleQuit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DialogHelper.getInstance().setDoubleRoleQuitDialog(SJAssitantMainActivity.this, "私教服务");
                    DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                        @Override public void onClick(View v) {
                            finish();
                            DialogHelper.getInstance().dissmissDialog();
                        }
                    });
                    DialogHelper.getInstance().showDialog();
                }
            });
        }
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When logged in, opens SJMeActivity with the saved uid and the role as a string.
                // Otherwise shows the not-logged-in toast.
                if (SpManager.getHasLogin()) {

                    SJMeActivity.launch(SJAssitantMainActivity.this, SpManager.getSavedUid(), "" + SpManager.getRole());
                } else {
                    IToast.showShortToast(getString(R.string.un_login));
                }
            }
        });


        dashCircle.setOnMenuItemClick(new Dash4CircleMenu.OnMenuItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override public void itemClick(int position) {
                // Position 0 shows the popup and refreshes it. Positions 1 to 3 open
                // SJAdvisoryRoomListActivity, and 2 and 3 add a "title" extra. Position 4 opens
                // the timeline. Any other position does nothing.
                switch (position) {
                    case 0:
                        myBlurPopWin.show();
                        myBlurPopWin.notifyAdapter();
                        break;
                    case 1: {
                        Intent intent = new Intent(SJAssitantMainActivity.this, SJAdvisoryRoomListActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(SJAssitantMainActivity.this, SJAdvisoryRoomListActivity.class);
                        intent.putExtra("title", "选择咨询记录");
                        startActivity(intent);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(SJAssitantMainActivity.this, SJAdvisoryRoomListActivity.class);
                        intent.putExtra("title", "满意度回访管理");
                        startActivity(intent);
                    }
                    break;

                    case 4: {
                        Intent intent1 = new Intent(SJAssitantMainActivity.this, SJMyTimeLineActivity.class);
                        startActivity(intent1);
                    }
                    break;
                }

            }

            @Override public void itemCenterClick(View v) {
            }
        });

        // Restores the saved playback bar, but only for a tutoring course. The URL is the local
        // download path when sjDownloadUrl finds one for the course id, and the saved remote
        // string otherwise.
        if (SpManager.getPlayBarInfo(this) != null && SpManager.getisSijaoCourse()) {
            AudioProgress audioProgress = SpManager.getPlayBarInfo(this);
            SijiaoAudioPlayUtils.isShowbar = true;
            SijiaoAudioPlayUtils.PLAYING_DURATION = audioProgress.getDuration();
            SijiaoAudioPlayUtils.PLAYING_ID = audioProgress.getCourseId();
            SijiaoAudioPlayUtils.PLAYING_TITLE = audioProgress.getString1();
            if (OkDownloadUtils.getinstance().sjDownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID) == null) {
                SijiaoAudioPlayUtils.PLAYING_URL = audioProgress.getString2();
            } else {
                SijiaoAudioPlayUtils.PLAYING_URL = OkDownloadUtils.getinstance().sjDownloadUrl(SijiaoAudioPlayUtils.PLAYING_ID);
            }
            SijiaoAudioPlayUtils.PLAYING_IMG = audioProgress.getString3();
            SijiaoAudioPlayUtils.PLAYING_INTRO = audioProgress.getString4() + "";

            // Percent is progress times 100 divided by duration. For example, progress 30000 and
            // duration 120000 give 25. The step is skipped when duration is 0, which leaves
            // PLAYING_PERCENT unchanged.
            if (audioProgress.getDuration() != 0) {
                SijiaoAudioPlayUtils.PLAYING_PERCENT = (int) (audioProgress.getProgress() * 100 / audioProgress.getDuration());
            }
            SijiaoAudioPlayUtils.getInstance().setSeekTime(audioProgress.getProgress(), SijiaoAudioPlayUtils.PLAYING_ID);
        }

        // Restores every download task stored by OkGo's DownloadManager and attaches the
        // OkDownloadUtils finish listener to each one.
        List<DownloadTask> tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
        for (DownloadTask task : tasks) {
            OkDownloadUtils.getinstance().setTaskFinishListener(task);
        }

        // Stores the JPush registration id under "ipush_id", starts the push API and broadcasts
        // the message-service action. The LoginSuccessEvent is posted sticky, so subscribers that
        // register later still receive it.
        if (SpManager.getHasLogin()) {
            String jpushID = JPushInterface.getRegistrationID(getApplicationContext());
            SpManager.putString("ipush_id", jpushID);
            MyLog.print("SJAssitantMainActivity--- 极光推送key ::: " + jpushID);
            JPushUtil.initJPushApi();

            Intent intent = new Intent("com.telvinix.university.msgservice");
            sendBroadcast(intent);

            EventBus.getDefault().postSticky(new LoginSuccessEvent());
        }

        versionComponent = new VersionComponent(this);
        versionComponent.runVersionCheck();
        // Deletion comes first, so initFileDirs runs last and the directories exist again after
        // this step.
        Utils.deletePath(TheValueOnAll.SD_ROOT_PATH);
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH);
        initLinkedView();
    }

    /**
     * Fills the notification hint text. Tapping it opens SJListActivity with the guide-list type
     * and a title.
     */
    private void initLinkedView() {
        TextView mTvLinked = (TextView) findViewById(R.id.tvQuestion1);
        String text = getString(R.string.main_notification_alert);
        mTvLinked.setText(text);
        mTvLinked.setOnClickListener(v -> {
            SJListActivity.startActivity(this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST, "消息提醒设置");
        });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("event" + event.getAction());
        // Back closes the popup while it is showing and finishes the activity otherwise. When the
        // popup was never created, the activity finishes and the key is consumed. In the other two
        // branches false is returned and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myBlurPopWin == null) {
                finish();
                return true;
            }
            Log.e("zz", "keyback" + myBlurPopWin.isShowing());
            if (myBlurPopWin.isShowing()) {
                myBlurPopWin.mPopupWindow.dismiss();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the avatar from the saved preference rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessgeEvent(ChangeUserAvatar event) {
        Glide.with(SJAssitantMainActivity.this).load(SpManager.getSavedAvatar()).into(icHead);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent event) {
        IToast.showShortToast(event.getMsg());
        // Set before finishAll so this activity's onDestroy skips the exit branch. The steps then
        // stop push, clear cookies, stop MsgService, close the tracked activities, clear
        // notifications and open LoginActivity.
        isLogOut = true;

        JPushUtil.stopPush(getApplicationContext());
        LyApiFactory.getInstance().removeCookies();
        stopService(new Intent(this, MsgService.class));
        BbylApplication.mActivityManager.finishAll();
        JPushUtil.clearAllNotifications(getApplicationContext());

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Call start and call end have no effect on this screen.
     */
    @Override public void isCalling() {

    }

    @Override public void overCall() {

    }

    /**
     * courselist opens the course list. myrights does nothing until result is loaded or when its
     * service ids are null. With more than one id it opens the service list; otherwise it passes
     * the first id as the "id" extra.
     */
    @OnClick({R.id.courselist, R.id.myrights})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courselist:
                // 查看课程
                Intent intent = new Intent(this, SJCourseListActivity.class);
                startActivity(intent);
                break;
            case R.id.myrights:
                if (result != null) {

                    if (result.getService_ids() == null) {
                        return;
                    }
                    if (result.getService_ids().size() > 1) {
                        Intent intent2 = new Intent(SJAssitantMainActivity.this, SJServiceListActivity.class);
                        startActivity(intent2);
                    } else {
                        Intent intent1 = new Intent(SJAssitantMainActivity.this, SJServiceInfoActivity.class);
                        intent1.putExtra("id", (Serializable) result.getService_ids().get(0));
                        startActivity(intent1);
                    }
                }
                break;


        }
    }

    /**
     * Releases the dialog and the audio-bar registrations, stops MsgService and unregisters the
     * phone receiver.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        DialogHelper.getInstance().dialogInDestory();
        SijiaoAudioPlayUtils.getInstance().removeImageState(mBottomPlayerBar);
        SijiaoAudioPlayUtils.getInstance().removeAudioPlayCallback(mBottomPlayerBar.getAudioPlayCallback());

        stopService(new Intent(this, MsgService.class));

        PhoneReceiver.unregisterReceiver(SJAssitantMainActivity.this, phoneReceiver);

        // A single-role user who has not logged out stops playback, goes to the home screen and
        // ends the process with System.exit(0). In that case the lines below never run; they are
        // reached only on the double-role or logout paths.
        if (!SpManager.getDoubleRole()) {
            if (!isLogOut) {
                SijiaoAudioPlayUtils.getInstance().stop();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }
        }

        if (SijiaoAudioPlayUtils.getInstance().getContext() != null) {
            SijiaoAudioPlayUtils.getInstance().setContext(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onStart() {
        super.onStart();
        // The dialog appears on every start while the "notify_alert" preference is false and
        // notifications are disabled.
        if (!SpManager.getBoolean("notify_alert", false)
                && !JPushUtil.isNotificationEnabled(getApplicationContext())) {
            DialogHelper.getInstance().setNotifyDialog(this, getString(R.string.sj_notify_alert));
            DialogHelper.getInstance().showDialog();
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassMessageEvent(ClassMessageEvent event) {
        // Refreshes the unread badge first, then shows the class message in a blocking alert.
        setRedPoint(1);
        showAlertDialog(event.getMsg(), this);
    }

    /**
     * setCancelable(false) means back and outside taps do not close the dialog; only its single
     * button does.
     */
    public void showAlertDialog(final String message, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses the saved uid. Both callbacks dismiss the progress dialog that showDialog opened.
     */
    private void bbylGetUserCardInfo() {
        showDialog();
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {

                dismisDialog();
                result = response.body();
                // An empty or unsuccessful body stops here, but result keeps that value, and
                // onViewClicked sees it.
                if (result == null || !result.isSuccess()) {
                    return;
                }

                MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                // Address becomes the shipping info as JSON, or an empty string when there is
                // none, before the record is written to the database.
                result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());

                DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(result);
                SpManager.saveAvatar(result.getAvatar());

                if (imgUrl == null) {
                    Glide.with(getApplicationContext()).load(result.getAvatar()).into(icHead);
                }

                // This click handler belongs to the role-change dialog set up on the next line. It
                // clears cookies, stops MsgService, finishes, logs the user out and opens
                // LoginActivity.
                DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                    @Override public void onClick(View v) {
                        LyApiFactory.getInstance().removeCookies();
                        stopService(new Intent(SJAssitantMainActivity.this, MsgService.class));
                        finish();
                        SpManager.handleUserLogout();
                        LogUtil.e("??????");
                        Intent intent = new Intent(SJAssitantMainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                DialogHelper.getInstance().setChangeRoles(SJAssitantMainActivity.this);
                // The dialog is shown when the counts differ or when any server role, as a string,
                // is missing from the saved roles. Server [2, 5] against saved ["2", "5"] shows
                // nothing. Against ["2", "6"] the dialog is shown at 5.
                if (result.getRoles().size() == SpManager.getRolesArray().size()) {
                    for (int role : result.getRoles()) {
                        if (!SpManager.getRolesArray().contains(String.valueOf(role))) {
                            DialogHelper.getInstance().showDialog();
                            break;
                        }
                    }
                } else {
                    DialogHelper.getInstance().showDialog();
                }
                SpManager.saveUid(result.getUid());
                // The comparison needs the old saved logo, so saveGroupLogo comes after it. A
                // change posts OnChatlistChangedEvent and updates the logo in the database.
                if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                    EventBus.getDefault().post(new OnChatlistChangedEvent());
                    DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                }
                SpManager.saveGroupLogo(result.getGroupLogo());
                SpManager.saveUserGid(result.getGroupId());
                SpManager.setRegisterPhone(result.getMobile());
                SpManager.saveUserName(result.getNickname());
                SpManager.putString("study_number", result.getNumberID());
                // Push is set up again when the server has no push id or when its id differs from
                // the one saved locally.
                if (TextUtils.isEmpty(result.getJpush_id())) {
                    // 服务器返回的jpush_id为空
                    JPushUtil.initJPushApi();
                } else if (!SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                    // 本地保存的jpush_id与服务器返回的不一致
                    JPushUtil.initJPushApi();
                }
            }

            @Override public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                dismisDialog();
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                // Sets imgUrl and shows the saved avatar when the request fails.
                imgUrl = SpManager.getSavedAvatar();
                Glide.with(getApplicationContext()).load(imgUrl).into(icHead);
            }


        });
    }

    /**
     * A new chat message only refreshes the unread badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SJOnReceiveChatMsgEvent msg) {
        setRedPoint(1);
    }


}
