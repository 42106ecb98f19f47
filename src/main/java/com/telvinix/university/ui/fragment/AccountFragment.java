/*
 * Shows the signed-in user's avatar and nickname and turns taps on its rows into screens: friend,
 * fan and follow lists, settings, a school bag, a class room and a download page. On every resume,
 * and on every ClassMessageEvent or PersonInfoUpdateEvent, it requests the user's card info. A
 * successful reply is written to the local database and SpManager, and then the header is redrawn
 * from SpManager. The fragment stays registered with EventBus from onCreate to onDestroy, so a
 * refresh can start after the view is gone, and the callback checks getView before touching any
 * view. showGuideView lays a circular highlight over the class icon, and a tap on its component
 * closes it.
 */
package com.telvinix.university.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.component.MutiComponent;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.OnChatlistChangedEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.guideview.Guide;
import com.telvinix.university.guideview.GuideBuilder;
import com.telvinix.university.guideview.GuideViewClick;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.ui.ClassRoomActivity;
import com.telvinix.university.ui.DownloadPackActivity;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.MySchoolBagActivity;
import com.telvinix.university.ui.SettingActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.account_avatar_image)
    RoundedImageView mImgAvatar;
    @BindView(R.id.account_name)
    AppCompatTextView mTvNickName;

    /**
     * Each of these three rows opens ListActivity in onClick, with its own PAGE_TYPE and title.
     */
    @BindView(R.id.group_my_friends)
    public ViewGroup mGroupFriends;
    @BindView(R.id.my_quanzi)
    public ViewGroup mGroupFollowers;
    @BindView(R.id.group_my_fans)
    public ViewGroup mGroupFans;

    @BindView(R.id.setting_my_class_layout)
    public ViewGroup mGroupMyClass;
    @BindView(R.id.setting_account_security_layout)
    public ViewGroup mGroupMySchoolBag;

    @BindView(R.id.text_me_fans_amount)
    public TextView mTvFansAmount;
    @BindView(R.id.text_me_follow_amount)
    public TextView mTvFollowerAmount;
    @BindView(R.id.text_me_friends_amount)
    public TextView mTvFriendsAmount;
    /**
     * Bound to R.id.setting_about_layout_setting, and a tap on it opens SettingActivity in
     * onClick.
     */
    @BindView(R.id.setting_about_layout_setting)
    RelativeLayout settingLookLayout;


    /**
     * Holds the root inflated in the latest onCreateView, and every onCreateView replaces it.
     */
    View mMainView;

    /**
     * showGuideView uses this icon as the highlight target and names the R.id.layout container as
     * its full-size view.
     */
    @BindView(R.id.myclass)
    AppCompatImageView myclass;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Keeps the guide from the latest showGuideView so that the component's click callback can
     * dismiss it.
     */
    Guide guide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts until onDestroy, which covers the whole time the two @Subscribe
        // handlers below can receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // The refresh starts first, and the header is then filled from the cached SpManager
        // values; updateUI redraws it once the reply has been saved.
        super.onResume();

        // 获取用户详情数据
        bbylGetUserCardInfo();
        // 设置用户头像
        Glide.with(getActivity())
                .load(SpManager.getSavedAvatar())
                .error(R.drawable.default_account_avatar)
                .into(mImgAvatar);

        // 设置用户昵称
        mTvNickName.setText(SpManager.getSavedName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the inflater sizes the view from container's layout params but
        // does not add it to container.
        mMainView = inflater.inflate(R.layout.fragment_account, container, false);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // Binding has to come before the setOnClickListener calls below, because the @BindView
        // fields stay null until it runs.
        ButterKnife.bind(this, mMainView);
        // Clears a parent's children only if a parent is present; removeAllViewsInLayout removes
        // them without asking for a layout pass.
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        // These seven views all go to onClick below, while the setting_look_layout row is routed
        // to onViewClicked through @OnClick instead.
        mGroupFriends.setOnClickListener(this);
        mGroupFollowers.setOnClickListener(this);
        mGroupFans.setOnClickListener(this);
        mGroupMyClass.setOnClickListener(this);

        mImgAvatar.setOnClickListener(this);
        mGroupMySchoolBag.setOnClickListener(this);
        settingLookLayout.setOnClickListener(this);
        return mMainView;
    }

    /**
     * Needs a bound view and an attached activity, because it targets myclass and shows the guide
     * on getActivity().
     */
    public void showGuideView() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(myclass)
                .setFullingViewId(R.id.layout)
                .setAlpha(150)
                .setHighTargetPadding(15)
                .setHighTargetGraphStyle(Component.CIRCLE)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // The dismiss callback reads the guide field, which is assigned before show, so the field
        // is already set by the time the component can be tapped.
        MutiComponent mutiComponent = new MutiComponent();
        mutiComponent.setGuideViewClick(new GuideViewClick() {
            @Override
            public void glideViewClick() {
                guide.dismiss();
            }
        });
        builder.addComponent(mutiComponent);
        guide = builder.createGuide();

        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }


    /**
     * Runs on the main thread, and all it does is start a new card-info request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassMessageEvent(ClassMessageEvent event) {

        bbylGetUserCardInfo();
    }

    /**
     * Works the same way as the class-message handler: an update to the person's info triggers a
     * fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonInfoUpdateEvent event) {
        bbylGetUserCardInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here ends event delivery, and a request that is already running can still
        // finish afterwards.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // A logged-in user opens their own detail page using the saved uid; otherwise only the
            // un_login toast is shown.
            case R.id.account_avatar_image:
                if (SpManager.getHasLogin()) {
                    ChatFriendDetailInfoActivity.launch(getActivity(), SpManager.getSavedUid());
                } else {
                    IToast.showShortToast(getString(R.string.un_login));
                }

                break;

            // The three list rows differ only in PAGE_TYPE and title: fans send 1, friends send 2
            // and follows send 0.
            case R.id.group_my_fans:
                intent = new Intent(getActivity(), ListActivity.class);
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("PAGE_TITLE", getResources().getString(R.string.text_me_fans_list));
                startActivity(intent);
                break;

            case R.id.group_my_friends:
                intent = new Intent(getActivity(), ListActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PAGE_TITLE", getResources().getString(R.string.text_me_friends_list));
                startActivity(intent);
                break;

            case R.id.my_quanzi:
                intent = new Intent(getActivity(), ListActivity.class);
                intent.putExtra("PAGE_TYPE", 0);
                intent.putExtra("PAGE_TITLE", getResources().getString(R.string.text_me_follow_list));
                startActivity(intent);
                break;


            case R.id.setting_about_layout_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            // The break inside the if ends this case early, so a logged-out user gets only the
            // toast.
            case R.id.setting_account_security_layout:

                if (!SpManager.getHasLogin()) {
                    IToast.showShortToast(getString(R.string.un_login));
                    break;
                }

                intent = new Intent(getActivity(), MySchoolBagActivity.class);
                startActivity(intent);
                break;


            // Two checks apply in turn: a logged-out user gets un_login, and a logged-in user with
            // saved gid 0 gets not_join_class; only a nonzero gid reaches ClassRoomActivity, with
            // USR_ID set to the saved uid.
            case R.id.setting_my_class_layout:

                if (!SpManager.getHasLogin()) {
                    IToast.showShortToast(getString(R.string.un_login));
                    break;
                }

                if (SpManager.getSaveGid() == 0) {
                    IToast.showShortToast(getString(R.string.not_join_class));
                    break;
                }
                intent = new Intent(getActivity(), ClassRoomActivity.class);
                intent.putExtra("USR_ID", SpManager.getSavedUid());
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    /**
     * Tied to setting_look_layout by the binding class through a debounced listener, and it opens
     * DownloadPackActivity.
     */
    @OnClick(R.id.setting_look_layout)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), DownloadPackActivity.class);
        startActivity(intent);
    }

    /**
     * Reads the avatar and name from SpManager instead of userInfo, so it has to run after the
     * reply has been saved. The non-null branch loads the saved avatar without the error drawable
     * used in onResume.
     */
    private void updateUI(UserEntity userInfo) {
        if (userInfo != null) {
            Glide.with(getActivity())
                    .load(SpManager.getSavedAvatar())
                    .into(mImgAvatar);
            mTvNickName.setText(SpManager.getSavedName());
        } else {
            mImgAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_account_avatar));
            mTvNickName.setText(SpManager.getSavedName());
        }
    }

    // 获取用户信息卡片
    private void bbylGetUserCardInfo() {
        // The activity is captured when the request starts, and the callback later passes it to
        // DbManager.
        final FragmentActivity activity = getActivity();
        // The request is asynchronous and keyed by the saved uid; Retrofit's Android callbacks run
        // on the main thread.
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(),
                new Callback<GetUserCardInfoResult>() {
                    @Override
                    public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                        // On an error status or an empty body, result is null, so nothing is saved
                        // and the header keeps the cached values.
                        GetUserCardInfoResult result = response.body();
                        if (null != result && result.isSuccess()) {
                            MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                            // 请求到 userinfo 保存 uid 到 SharedPreferences
                            result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                            DbManager.getInstance(activity).insertUserInfoToDb(result);

                            SpManager.saveAvatar(result.getAvatar());
                            SpManager.saveUid(result.getUid());


                            // Chat listeners are told only when a non-empty logo differs from the
                            // stored one. For example, stored a.png and received b.png posts
                            // OnChatlistChangedEvent and updates the database, while a received ""
                            // skips both.
                            if (!TextUtils.isEmpty(result.getGroupLogo())) {

                                if (!SpManager.getGroupLogo().equals(result.getGroupLogo())) {

                                    EventBus.getDefault().post(new OnChatlistChangedEvent());
                                    DbManager.getInstance(activity).updateGroupLogo(result.getGroupLogo());
                                }


                            }

                            // Saved whether or not the value is empty, so an empty logo from the
                            // server replaces the stored one.
                            SpManager.saveGroupLogo(result.getGroupLogo());
                            SpManager.saveUserGid(result.getGroupId());

                            SpManager.setRegisterPhone(result.getMobile());
                            SpManager.saveUserName(result.getNickname());
                            SpManager.putString("study_number", result.getNumberID());
                            // Push is initialised again when the server has no push id or its id
                            // differs from the one stored locally.
                            if (TextUtils.isEmpty(result.getJpush_id()) || !(SpManager.getSavedJPushId().equals(result.getJpush_id()))) {
                                JPushUtil.initJPushApi();
                            }
                            // The reply can arrive after onDestroyView, and without a view the
                            // bound widgets cannot be drawn.
                            if (getView() != null) {
                                updateUI(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                        // A failure is only logged; the header and stored values stay as they
                        // were.
                        MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                    }
                }
        );
    }
}
