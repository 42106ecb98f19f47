package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.event.HasNewRoleEvent;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.event.LoginSuccessEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.sijiao.event.SJOnReceiveChatMsgEvent;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.DialogHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.BlurPopupWindow;
import com.telvinix.university.view.Dash4CircleMenu;
import com.telvinix.university.view.SJTeacherBlurPopWin;
import com.bumptech.glide.Glide;
import com.commonlibrary.event.NewFeatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师(role 3) home: 4-item Dash4CircleMenu. 0 popup menu (SJTeacherBlurPopWin), 1 counselling
 * rooms (unread badge), 2 visitors → their tasks, 3 timetable. Avatar → own teacher card.
 */
public class SJTeacherMainActivity extends BaseActivity {

    @BindView(R.id.layout)
    RelativeLayout viewGroup;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ic_head)
    ImageView icHead;
    @BindView(R.id.doble_quit)
    RelativeLayout dobleQuit;
    @BindView(R.id.courselist)
    ImageView courselist;
    @BindView(R.id.dashCircle)
    Dash4CircleMenu dashCircle;

    BlurPopupWindow myBlurPopWin;
    boolean isLogOut;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SJTeacherMainActivity.class));
    }

    int[] menuImages() {
        return new int[]{R.drawable.sj_home1, R.drawable.sj_home3, R.drawable.sj_home4, R.drawable.sj_home5};
    }

    BlurPopupWindow createPopWin() {
        return new SJTeacherBlurPopWin(this);
    }

    void onMenuItemClick(int position) {
        switch (position) {
            case 0:
                myBlurPopWin.show();
                break;
            case 1:
                startActivity(new Intent(this, SJAdvisoryRoomListActivity.class));
                break;
            case 2:
                SJTeacherVisitorTaskListActivity.startActivity(this);
                break;
            case 3:
                SJMyTimeLineActivity.startActivity(this);
                break;
        }
    }

    void onHeadClick() {
        SJTeacherDetailActivity.startActivity(this, SpManager.getSavedUid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjteacher_main);
        ButterKnife.bind(this);
        viewGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.main_bg));
        myBlurPopWin = createPopWin();
        Glide.with(this).load(SpManager.getSavedAvatar()).into(icHead);
        bbylGetUserCardInfo();
        EventBus.getDefault().register(this);

        dashCircle.setItems(menuImages());
        dashCircle.setOnMenuItemClick(new Dash4CircleMenu.OnMenuItemClickListener() {
            @Override
            public void itemClick(int position) {
                onMenuItemClick(position);
            }

            @Override
            public void itemCenterClick(View view) {
            }
        });
        rlHead.setOnClickListener(v -> {
            if (SpManager.getHasLogin()) {
                onHeadClick();
            } else {
                IToast.showShortToast(getString(R.string.un_login));
            }
        });
        if (SpManager.getDoubleRole()) {
            dobleQuit.setVisibility(View.VISIBLE);
            dobleQuit.setOnClickListener(v -> showDoubleRoleQuitDialog());
        }
        TextView tvQuestion = findViewById(R.id.tvQuestion1);
        tvQuestion.setText(getString(R.string.main_notification_alert));
        tvQuestion.setOnClickListener(v -> SJListActivity.startActivity(this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_GUIDE_LIST, "消息提醒设置"));

        if (SpManager.getHasLogin()) {
            JPushUtil.initJPushApi();
            sendBroadcast(new Intent("com.telvinix.university.msgservice"));
            EventBus.getDefault().postSticky(new LoginSuccessEvent());
        }
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRedPoint(0);
        setRedPoint(1);
    }

    private void setRedPoint(int index) {
        View item = dashCircle.items.get(index);
        if (index == 0) {
            item.findViewById(R.id.red_point).setVisibility(SpManager.hasNewFeatureAlert() ? View.VISIBLE : View.GONE);
        } else if (index == 1) {
            TextView count = item.findViewById(R.id.count);
            int unread = DbManager.getInstance(getApplicationContext()).sjQueryAllUnreadMsgCount(SpManager.getSavedUid());
            count.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
            count.setText(unread < 100 ? String.valueOf(unread) : "···");
        }
    }

    private void showDoubleRoleQuitDialog() {
        DialogHelper.getInstance().setDoubleRoleQuitDialog(this, "私教服务");
        DialogHelper.getInstance().setDialogClick(v -> {
            finish();
            DialogHelper.getInstance().dissmissDialog();
        });
        DialogHelper.getInstance().showDialog();
    }

    @OnClick(R.id.courselist)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, SJCourseListActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeatureEvent(NewFeatureEvent event) {
        setRedPoint(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMsgEvent(SJOnReceiveChatMsgEvent event) {
        setRedPoint(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HasNewRoleEvent event) {
        DialogHelper.getInstance().setNewRoleDialog(this, event.getMsg());
        DialogHelper.getInstance().setDialogClick(v -> {
            LyApiFactory.getInstance().removeCookies();
            startActivity(new Intent(this, LoginActivity.class));
            BbylApplication.mActivityManager.finishAll();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent event) {
        IToast.showShortToast(event.getMsg());
        isLogOut = true;
        JPushUtil.stopPush(getApplicationContext());
        LyApiFactory.getInstance().removeCookies();
        stopService(new Intent(this, MsgService.class));
        BbylApplication.mActivityManager.finishAll();
        JPushUtil.clearAllNotifications(getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myBlurPopWin.isShowing()) {
                myBlurPopWin.mPopupWindow.dismiss();
            } else if (SpManager.getDoubleRole()) {
                showDoubleRoleQuitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.getInstance().dialogInDestory();
        if (!isLogOut) {
            stopService(new Intent(this, MsgService.class));
        }
        EventBus.getDefault().unregister(this);
    }

    private void bbylGetUserCardInfo() {
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                GetUserCardInfoResult result = response.body();
                if (result == null || !result.isSuccess()) {
                    return;
                }
                result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(result);
                SpManager.saveAvatar(result.getAvatar());
                Glide.with(getApplicationContext()).load(result.getAvatar()).into(icHead);

                // Roles changed on the server: the dialog's button logs out and reopens login.
                DialogHelper.getInstance().setDialogClick(v -> {
                    LyApiFactory.getInstance().removeCookies();
                    stopService(new Intent(SJTeacherMainActivity.this, MsgService.class));
                    finish();
                    SpManager.handleUserLogout();
                    startActivity(new Intent(SJTeacherMainActivity.this, LoginActivity.class));
                });
                DialogHelper.getInstance().setChangeRoles(SJTeacherMainActivity.this);
                boolean changed = result.getRoles().size() != SpManager.getRolesArray().size();
                for (int role : result.getRoles()) {
                    if (!SpManager.getRolesArray().contains(String.valueOf(role))) {
                        changed = true;
                    }
                }
                if (changed) {
                    DialogHelper.getInstance().showDialog();
                }
                SpManager.saveUid(result.getUid());
                if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                    EventBus.getDefault().post(new OnChatlistChangedEvent());
                    DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                }
                SpManager.saveGroupLogo(result.getGroupLogo());
                SpManager.saveUserGid(result.getGroupId());
                SpManager.setRegisterPhone(result.getMobile());
                SpManager.saveUserName(result.getNickname());
                SpManager.putString("study_number", result.getNumberID());
                if (TextUtils.isEmpty(result.getJpush_id()) || !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                    JPushUtil.initJPushApi();
                }
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
            }
        });
    }
}
