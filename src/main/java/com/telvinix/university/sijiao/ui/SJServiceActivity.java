/*
 * Shows a service page with two fixed images and a contact button, and each time it resumes it
 * fetches the user's card info from the server and copies it into local preferences and the
 * database. The "showback" extra decides whether the toolbar offers a back button or a logout
 * action, and the logout action posts a LogOutEvent. The activity is registered with EventBus from
 * onCreate to onDestroy. While registered, a LogOutEvent clears cookies, stops MsgService,
 * finishes all tracked activities and opens LoginActivity, and a HasNewRoleEvent shows a
 * DialogHelper dialog whose click takes the same route to login. The card-info response can also
 * raise a role-change dialog with that same click path.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.MsgService;
import com.telvinix.university.R;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.event.HasNewRoleEvent;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.DialogHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.bumptech.glide.Glide;
import com.commonlibrary.components.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJServiceActivity extends BaseActivity{
    /**
     * A new dialog is built on each contact-button click, and showAlertDialog and
     * dismissAlertDialog both act on whichever instance is held here.
     */
    public AlertDialogFragment mAlertDialog;
    /**
     * Copied from the "showback" extra in onCreate; true means the back button is visible and the
     * logout action is hidden.
     */
    boolean showback = true;
    boolean isLogOut = true;

    /**
     * No extra is set, so onCreate falls back to true and the back button is shown.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, SJServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing false hides the back button and shows a logout text in its place.
     */
    public static void startActivity(Context context, boolean showback){
        Intent intent = new Intent(context, SJServiceActivity.class);
        intent.putExtra("showback", showback);
        context.startActivity(intent);
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjservice);
        ButterKnife.bind(this);
        toolbarTvTitle.setText("查看服务");

        showback = getIntent().getBooleanExtra("showback", true);
        if (!showback){
            toolbarLeftTv.setVisibility(View.GONE);
            toolbarTvRight.setVisibility(View.VISIBLE);
            toolbarTvRight.setText(R.string.logout);
            toolbarTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbarTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts with code 0 to the default bus; this activity's own LogOutEvent
                    // handler receives it because registration happens in onCreate, before any
                    // click can arrive.
                    EventBus.getDefault().post(new LogOutEvent(getString(R.string.logout),0));
                }
            });
        }else {
            toolbarLeftTv.setVisibility(View.VISIBLE);
            toolbarTvRight.setVisibility(View.GONE);

        }
        // Must be matched by the unregister in onDestroy; the two @Subscribe handlers below
        // receive events only after this call.
        EventBus.getDefault().register(this);
        Glide.with(this).load(R.drawable.service_header).into(mImgServiceHeader);
        Glide.with(this).load(R.drawable.service_list).into(mImgServiceLst);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog = new AlertDialogFragment.Builder()
                        .setResId(R.layout.layout_dialog_kefu)
                        .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                            @Override
                            public List<Integer> onBindView() {
                                return Arrays.asList(R.id.dialog_btn_cancel, R.id.tv_copy, R.id.tv_weixin);
                            }

                            @Override
                            public void onShow(View dialogView, View targetView) {
                                super.onShow(dialogView, targetView);
                                TextView wx = (TextView) dialogView.findViewById(R.id.tv_weixin);
                                // Only the copy view gets a click listener here, and it copies the
                                // current text of the tv_weixin view, so that layout text is what
                                // lands on the clipboard.
                                if (targetView.getId() == R.id.tv_copy) {
                                    targetView.setOnClickListener((v)->{
                                        CommonUtils.copyText(SJServiceActivity.this, wx.getText().toString());
                                        IToast.showShortToast("微信号已复制");
                                        // Dismisses under the same "kefu" tag that showAlertDialog
                                        // used, so the fragment lookup by tag finds this dialog.
                                        dismissAlertDialog("kefu");
                                    });
                                }
                            }

                            @Override
                            public void onBtnClickNO(View targetView) {
                                super.onBtnClickNO(targetView);
                                dismissAlertDialog("kefu");
                            }
                        })
                        .build();
                showAlertDialog("kefu");
            }

        });
    }

    /**
     * 显示对话框
     */
    public void showAlertDialog(String tag) {
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        // Any earlier fragment under the same tag is removed first, so repeated taps don't leave
        // two dialogs under one tag.
        dismissAlertDialog(tag);
        if (null != mAlertDialog) mAlertDialog.show(ft, tag);
    }

    /**
     * 隐藏对话框
     */
    public void dismissAlertDialog(String tag) {
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        // A null or empty tag is looked up as "".
        Fragment prev = fg.findFragmentByTag(TextUtils.isEmpty(tag) ? "" : tag);
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
        // Also dismisses the held instance when it is still attached and visible, in case it was
        // not found by the tag lookup.
        if (mAlertDialog != null && mAlertDialog.isAdded() && mAlertDialog.isVisible()) {
            mAlertDialog.dismiss();
        }
    }
    /**
     * Runs from onResume, so the profile is fetched again every time the page returns to the
     * foreground, always for the currently saved uid.
     */
    private void bbylGetUserCardInfo() {
        LyApiHelper.getInstance()
                .getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
                    @Override
                    public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                        GetUserCardInfoResult result = response.body();
                        // A null body or an unsuccessful result returns before any local state
                        // changes; the toast shows the server's error message, or empty text when
                        // the body is null.
                        if (result == null || !result.isSuccess()) {
                            MyLog.e("SjserviceActivity", "GetUserCardInfoResult failed::" + (result == null ? "" : result.getErrorMsg()));
                            IToast.showShortToast(result == null ? "" : result.getErrorMsg());
                            return;
                        }
                        MyLog.e("SJServiceActivity,","bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                        // The address becomes the shipping info as JSON, or "" when there is no
                        // shipping info.
                        result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                        // The click handler is set before any dialog is shown: it clears cookies,
                        // opens LoginActivity and finishes all tracked activities.
                        DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
                            @Override
                            public void onClick(View v) {
                                LyApiFactory.getInstance().removeCookies();
                                Intent loginActivity = new Intent(SJServiceActivity.this, LoginActivity.class);
                                startActivity(loginActivity);
                                BbylApplication.mActivityManager.finishAll();
                            }
                        });
                        DialogHelper.getInstance().setChangeRoles(SJServiceActivity.this);
                        MyLog.e("ServiceAcitvity","setChangeRoles" + " role size=" + result.getRoles().size());
                        // An empty role list shows no dialog. With one role, the dialog shows when
                        // it differs from the saved role. With several, it shows when the saved
                        // role is not the last one other than 4, the one a login saves.
                        if (result.getRoles().size() != 0){
                            if (result.getRoles().size() > 1){
                                // The search starts from the saved role, so if every role is 4 it
                                // stays unchanged and no dialog appears. Example: with roles [2,
                                // 4, 3] and saved role 2, loginRole ends as 3 and the dialog
                                // shows; with roles [4, 4] and saved role 1, it stays 1 and
                                // nothing shows.
                                int loginRole = SpManager.getRole();
                                for (int role : result.getRoles()) {
                                    // role 4 is skipped
                                    if (role != 4) {
                                        loginRole = role;
                                    }
                                }
                                if (SpManager.getRole() != loginRole) {
                                    DialogHelper.getInstance().showDialog();
                                }

                            }else if (SpManager.getRole() != result.getRoles().get(0)){
                                DialogHelper.getInstance().showDialog();
                                MyLog.e("ServiceAcitvity", " showDialog change role");
                            }
                        }

                        // Profile fields are saved after the role check, whether or not the dialog
                        // appeared.
                        DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(result);
                        SpManager.saveAvatar(result.getAvatar());
                        SpManager.saveUid(result.getUid());
                        // The logo is compared before it is overwritten below, so the chat-list
                        // event and the database update fire only when the logo has changed.
                        if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {
                            EventBus.getDefault().post(new OnChatlistChangedEvent());
                            DbManager.getInstance(getApplicationContext()).updateGroupLogo(result.getGroupLogo());
                        }
                        SpManager.saveGroupLogo(result.getGroupLogo());
                        SpManager.saveUserGid(result.getGroupId());
                        SpManager.setRegisterPhone(result.getMobile());
                        SpManager.saveUserName(result.getNickname());
                        SpManager.putString("study_number",result.getNumberID());
                        // The push API is set up again when the server has no push id or its id
                        // differs from the saved one.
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

    @Override
    protected void onResume() {
        super.onResume();
       bbylGetUserCardInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HasNewRoleEvent event) {
        // The dialog text comes from the event message, and its click handler uses the same
        // cookie-clear and login path as the role-change dialog.
        DialogHelper.getInstance().setNewRoleDialog(this, event.getMsg());
        DialogHelper.getInstance().setDialogClick(new DialogHelper.dialogClick() {
            @Override
            public void onClick(View v) {
                LyApiFactory.getInstance().removeCookies();
                Intent loginActivity = new Intent(SJServiceActivity.this, LoginActivity.class);
                startActivity(loginActivity);
                BbylApplication.mActivityManager.finishAll();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogOutEvent event) {
        isLogOut = true;
        IToast.showShortToast(event.getMsg());
        // Cookies are cleared and the message service is stopped before the activities are
        // finished, then the login screen is started from this context.
        LyApiFactory.getInstance().removeCookies();
        stopService(new Intent(this, MsgService.class));
        BbylApplication.mActivityManager.finishAll();
        Intent loginActivity = new Intent(this, LoginActivity.class);
        startActivity(loginActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; DialogHelper is notified here because
        // setChangeRoles and setNewRoleDialog were handed this activity.
        EventBus.getDefault().unregister(this);
        DialogHelper.getInstance().dialogInDestory();
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * SJServiceActivity_ViewBinding, and they are null before that call.
     */
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarTvRight;
    @BindView(R.id.btn_add)
    Button imgAdd;
    @BindView(R.id.img_service_header)
    ImageView mImgServiceHeader;
    @BindView(R.id.img_service_list)
    ImageView mImgServiceLst;
}
