/*
 * Shows two images for choosing where to go and keeps the user's data in step with the server. It
 * fetches the card info and user info, stores the results in SpManager and the local database, and
 * opens a role main screen or MainActivity when an image is tapped. bbylGetUserCardInfo is the
 * shared refresh path: it runs from onCreate and again on each HasNewRoleEvent or
 * ClassMessageEvent. It compares the server roles with the stored roles and shows the change-roles
 * dialog when they differ. The isLogOut flag is set by either logout path and decides in onDestroy
 * whether the process exits.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.bean.NewUserInfoBean;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.HasNewRoleEvent;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.DialogHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJDoubleRolesActivity extends BaseActivity {


    @BindView(R.id.view_group)
    RelativeLayout viewGroup;
    @BindView(R.id.ic_head)
    RoundedImageView icHead;
    @BindView(R.id.sj)
    ImageView sj;
    @BindView(R.id.university)
    ImageView university;

    String imgUrl;

    GetUserCardInfoResult result;
    /**
     * Set on both logout paths. If it is still false at onDestroy, closing this screen sends the
     * user home and ends the process.
     */
    boolean isLogOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjdouble_roles);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        MyLog.print("SJDoubleRolesActivity----SJDoubleRolesActivity");
        viewGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.main_bg));
        bbylGetUserCardInfo();
        imgUrl = SpManager.getSavedAvatar();
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(icHead);
        }
        // The loading dialog belongs to the user info request only, and both the success and
        // failure callbacks dismiss it.
        showDialog();
        LyApiHelper.getInstance().getUserinfo(SpManager.getSavedUid(), new Callback<NewUserInfoBean>() {
            @Override
            public void onResponse(Call<NewUserInfoBean> call, Response<NewUserInfoBean> response) {
                dismisDialog();
                NewUserInfoBean newUserInfoBean = response.body();
                // A response without a body, such as an HTTP error, returns early and leaves the
                // saved team id unchanged.
                if (newUserInfoBean == null) {
                    return;
                }
                SpManager.saveTeamId(newUserInfoBean.getTeam_id());
                MyLog.print("team_id---" + newUserInfoBean.getTeam_id()+"保存成功");
            }

            @Override
            public void onFailure(Call<NewUserInfoBean> call, Throwable t) {
                dismisDialog();
                MyLog.print("team_id---" + t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
         /*
         *将上次进的role设为-1
         */
        SpManager.setLastRole(-1);
        SijiaoAudioPlayUtils.getInstance().stop();
        // Each time this screen comes to the front, playback is stopped and the shared player
        // reference is dropped.
        SijiaoAudioPlayUtils.getInstance().mMediaPlayer = null;
    }

    private void bbylGetUserCardInfo() {
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                // Kept in a field, so each refresh replaces the previous result.
                result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                        // The address becomes the shipping info JSON, or an empty string when
                        // there is no shipping info.
                        result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                        // The shared dialog's click handler performs a logout: it clears cookies,
                        // stops MsgService, clears the saved user data and opens LoginActivity.
                        // isLogOut is set in the same click, before onDestroy runs after finish,
                        // so onDestroy skips the exit.
                        DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                            @Override
                            public void onClick(View v) {
                                LyApiFactory.getInstance().removeCookies();
                                stopService(new Intent(SJDoubleRolesActivity.this, MsgService.class));
                                finish();
                                SpManager.handleUserLogout();
                                LogUtil.e("??????");
                                isLogOut = true;
                                Intent intent = new Intent(SJDoubleRolesActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        DialogHelper.getInstance().setChangeRoles(SJDoubleRolesActivity.this);


                        for (String s : SpManager.getRolesArray()) {
                            LogUtil.e(s);
                        }
                        // The dialog shows when the counts differ, or when the counts match but
                        // some server role, as a string, is missing from the stored array. For
                        // example, server [1,3] against stored ["1","2"] shows it, while against
                        // ["3","1"] it does not. The break keeps it to one call.
                        if (result.getRoles().size() == SpManager.getRolesArray().size()) {
                            for (int role : result.getRoles()) {
                                if (!SpManager.getRolesArray().contains(String.valueOf(role))) {
                                    DialogHelper.getInstance().showDialog();
                                    LogUtil.e("2");
                                    break;
                                }
                            }
                        } else {
                            DialogHelper.getInstance().showDialog();
                            LogUtil.e("1");
                        }

                        // The whole result, with its rewritten address, is written to the local
                        // database on each successful refresh.
                        DbManager.getInstance(SJDoubleRolesActivity.this.getApplicationContext()).insertUserInfoToDb(result);

                        SpManager.saveAvatar(result.getAvatar());
                        // Loads the server avatar only if nothing was read from storage in
                        // onCreate. Otherwise the new URL is just saved.
                        if (imgUrl == null) {
                            Glide.with(SJDoubleRolesActivity.this.getApplicationContext()).load(result.getAvatar()).into(icHead);
                        }
                        SpManager.saveUid(result.getUid());
                        // The comparison runs before the new logo is saved. A changed group logo
                        // posts OnChatlistChangedEvent and updates the logo in the database, and
                        // an equal logo skips both.
                        if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                            EventBus.getDefault().post(new OnChatlistChangedEvent());
                            DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                        }
                        SpManager.saveGroupLogo(result.getGroupLogo());
                        SpManager.saveUserGid(result.getGroupId());
                        SpManager.setRegisterPhone(result.getMobile());

                        SpManager.saveUserName(result.getNickname());
                        SpManager.putString("study_number", result.getNumberID());
                        // JPush is set up again when the server has no push id or its id differs
                        // from the saved one.
                        if (TextUtils.isEmpty(result.getJpush_id())
                                || !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                            JPushUtil.initJPushApi();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
            }
        });
    }

    @OnClick({R.id.sj, R.id.university})
    public void onViewClicked(View view) {
        // The sj image opens the main screen for the stored role. Any role other than 1, 2, 3 or 5
        // opens nothing, but the last role is still saved.
        if (R.id.sj == view.getId()) {
            SpManager.setLastRole(SpManager.getRole());
            MyLog.print("myroal" + SpManager.getRole());
            switch (SpManager.getRole()) {
                /*
                 * 学员
                 * */
                case 1:
                    SJMainActivity.startActivity(this);
                    break;
                /*
                 * 助教
                 * */
                case 2:
                    SJAssitantMainActivity.startActivity(this);
                    break;
                /*
                 * 老师
                 * */
                case 3:

                    SJTeacherMainActivity.startActivity(this);
                    break;

                /*
                 * 见习队员
                 * */
                case 5:
                    SJJianxiMainActivity.startActivity(this);
                    break;
            }

        } else {

            // The university image opens MainActivity for every role and also records the current
            // role as the last one.
            SpManager.setLastRole(SpManager.getRole());
            MainActivity.startActivity(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HasNewRoleEvent event) {
        bbylGetUserCardInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent event) {

        IToast.showShortToast(event.getMsg());
        isLogOut = true;
        LyApiFactory.getInstance().removeCookies();
        SpManager.handleUserLogout();
        stopService(new Intent(SJDoubleRolesActivity.this, MsgService.class));
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassMessageEvent(ClassMessageEvent event) {
        bbylGetUserCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.getInstance().dialogInDestory();
        // Leaving this screen in any way other than a logout sends the user to the launcher and
        // ends the process. In that case System.exit(0) runs before the unregister below.
        if (!isLogOut) {
            SijiaoAudioPlayUtils.getInstance().stop();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
        }
        EventBus.getDefault().unregister(this);

    }
}
