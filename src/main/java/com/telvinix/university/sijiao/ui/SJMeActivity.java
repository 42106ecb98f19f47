/*
 * Shows a profile card for the uid passed in the launch Intent. The "role" extra decides which API
 * request fills the screen and which layout sections stay visible. Each response callback writes
 * the avatar URL into mAvatarUrl, and tapping the avatar opens a full-screen preview of it. The
 * logout button appears only when the uid is the saved user's own. Logging out asks the server
 * first; only a successful reply clears local data, stops push, posts a LogOutEvent and opens the
 * login screen.
 */
package com.telvinix.university.sijiao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.AssistantInfo;
import com.telvinix.university.sijiao.bean.SJGetVisitorCardInfo;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.CacheCleanManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJMeActivity extends BaseActivity {
    @BindView(R.id.layout_friend_detail_header_img_back)
    ImageView layoutFriendDetailHeaderImgBack;
    @BindView(R.id.layout_friend_detail_header_avatar)
    RoundedImageView layoutFriendDetailHeaderAvatar;
    @BindView(R.id.layout_friend_detail_header_name)
    TextView layoutFriendDetailHeaderName;
    @BindView(R.id.layout_friend_detail_header_layout)
    RelativeLayout layoutFriendDetailHeaderLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ll_marry)
    LinearLayout llMarry;
    @BindView(R.id.marry)
    TextView marry;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.layout_friend_detail_tv_area)
    TextView layoutFriendDetailTvArea;
    @BindView(R.id.layout_friend_detail_card_layout)
    RelativeLayout layoutFriendDetailCardLayout;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.normol_laouot)
    LinearLayout normolLaouot;
    @BindView(R.id.assitant_layout)
    LinearLayout assitantLayout;
    @BindView(R.id.asssitant_intro)
    TextView asssitantIntro;
    @BindView(R.id.logout)
    AppCompatTextView logout;
    @BindView(R.id.logout_group)
    RelativeLayout logoutGroup;
    @BindView(R.id.divider_marry)
    View dividerMarry;


    SJGetVisitorCardInfo cardInfo;
    String role;
    private int uid;

    /**
     * A null or finishing activity is ignored. The role must be a numeric string, because onCreate
     * passes it to Integer.parseInt.
     */
    public static void launch(Activity activity, int targetUid, @NotNull String role) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Intent intent = new Intent(activity, SJMeActivity.class);
        intent.putExtra("uid", targetUid);
        intent.putExtra("role", role);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * This Context overload has no null or finishing check. The NEW_TASK flag lets it start the
     * screen from a non-Activity context.
     */
    public static void launch(Context activity, int targetUid, @NotNull String role) {
        final Intent intent = new Intent(activity, SJMeActivity.class);
        intent.putExtra("uid", targetUid);
        intent.putExtra("role", role);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjme);
        ButterKnife.bind(this);
        role = getIntent().getStringExtra("role");
        // A missing uid extra becomes 0, which is then compared with the saved uid below.
        uid = getIntent().getIntExtra("uid", 0);
        // Only the logged-in user's own card shows the logout group; any other uid hides it with
        // GONE, so it takes no space.
        if (uid == SpManager.getSavedUid()) {
            logoutGroup.setVisibility(View.VISIBLE);
            if (SpManager.getRole() == 2) {
                logoutGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.logout_bg));
            }
        } else {
            logoutGroup.setVisibility(View.GONE);
        }
        layoutFriendDetailHeaderLayout.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.sj_mebg));
        // A null or non-numeric role makes parseInt throw here. Role "1" loads full card data when
        // the saved role is 2 or 3, and a reduced visitor card otherwise. Role "2" and role "5"
        // each swap to the intro layout. Any other number loads nothing beyond the header
        // background.
        if (1 == Integer.parseInt(role)) {
            if (SpManager.getRole() == 2) {
                TeacherGetStudent();
            } else if (SpManager.getRole() == 3) {
                TeacherGetStudent();
            } else {
                getVisitorInfo();
            }
        } else if (Integer.parseInt(role) == 2) {
            getAssitantInfo();
        } else if (Integer.parseInt(role) == 5) {
            getJianxiInfo();
        }
    }

    /**
     * 教习信息
     */
    private void getJianxiInfo() {
        // The layouts are switched before the request, so the intro section is already showing,
        // though empty, while the data loads.
        normolLaouot.setVisibility(View.GONE);
        assitantLayout.setVisibility(View.VISIBLE);
        LyApiHelper.getInstance().getPersonalCardinfo(uid, new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                GetUserCardInfoResult cardInfo = response.body();
                // An unsuccessful response has a null body, so the views keep their empty state.
                // onFailure does nothing either, so a network error leaves the card blank with no
                // message.
                if (cardInfo == null) {
                    return;
                }
                Glide.with(getApplicationContext()).load(cardInfo.getAvatar()).into(layoutFriendDetailHeaderAvatar);
                // Saved for the avatar preview in onViewClicked(View); until this runs, the
                // preview uses the empty string.
                mAvatarUrl = cardInfo.getAvatar();
                layoutFriendDetailHeaderName.setText(cardInfo.getNickname());
                asssitantIntro.setText(cardInfo.getIntro());
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {

            }
        });
    }

    /**
     * 助教信息
     */
    private void getAssitantInfo() {
        normolLaouot.setVisibility(View.GONE);
        assitantLayout.setVisibility(View.VISIBLE);
        LyApiHelper.getInstance().sjGetAssistantInfo(uid, new Callback<AssistantInfo>() {
            @Override
            public void onResponse(Call<AssistantInfo> call, Response<AssistantInfo> response) {
                AssistantInfo cardInfo = response.body();
                if (cardInfo == null) {
                    return;
                }
                Glide.with(getApplicationContext()).load(cardInfo.getAvatar()).into(layoutFriendDetailHeaderAvatar);
                mAvatarUrl = cardInfo.getAvatar();
                // This response type supplies the display name through getName, where the role-5
                // path uses getNickname.
                layoutFriendDetailHeaderName.setText(cardInfo.getName());
                asssitantIntro.setText(cardInfo.getIntro());
            }

            @Override
            public void onFailure(Call<AssistantInfo> call, Throwable t) {

            }
        });
    }

    private void getVisitorInfo() {
        // The marriage row, its divider and the "more" entry are hidden before loading, so this
        // card fills only name, age, mobile and avatar.
        llMarry.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        dividerMarry.setVisibility(View.GONE);
        LyApiHelper.getInstance().sjGetVisitorCardInfo(uid, new Callback<SJGetVisitorCardInfo>() {
            @Override
            public void onResponse(Call<SJGetVisitorCardInfo> call, Response<SJGetVisitorCardInfo> response) {
                SJGetVisitorCardInfo cardInfo = response.body();
                if (cardInfo != null) {
                    name.setText(cardInfo.getName());
                    mAvatarUrl = cardInfo.getAvatar();
                    Glide.with(getApplicationContext()).load(cardInfo.getAvatar()).into(layoutFriendDetailHeaderAvatar);
                    num.setText(cardInfo.getMobile());
                    age.setText(cardInfo.getAge());
                    layoutFriendDetailHeaderName.setText(cardInfo.getWeChatName());
                }
            }

            @Override
            public void onFailure(Call<SJGetVisitorCardInfo> call, Throwable t) {

            }
        });
    }

    private void TeacherGetStudent() {
        LyApiHelper.getInstance().sjGetVisitorCardInfo(uid, new Callback<SJGetVisitorCardInfo>() {
            @Override
            public void onResponse(Call<SJGetVisitorCardInfo> call, Response<SJGetVisitorCardInfo> response) {
                // The body is stored in the cardInfo field, which shadows nothing here, unlike the
                // other callbacks that use a local variable of the same name.
                cardInfo = response.body();
                if (cardInfo == null) {
                    return;
                }
                name.setText(cardInfo.getName());
                age.setText(cardInfo.getAge());
                mAvatarUrl = cardInfo.getAvatar();
                // Only this path skips Glide when the avatar URL is empty; the others pass
                // whatever getAvatar returns.
                if (!TextUtils.isEmpty(mAvatarUrl)) {
                    Glide.with(getApplicationContext()).load(mAvatarUrl).into(layoutFriendDetailHeaderAvatar);
                }
                marry.setText(cardInfo.getMarriage());
                num.setText(cardInfo.getMobile());
                layoutFriendDetailHeaderName.setText(cardInfo.getWeChatName());
            }

            @Override
            public void onFailure(Call<SJGetVisitorCardInfo> call, Throwable t) {

            }
        });
    }

    /**
     * One handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.layout_friend_detail_header_img_back, R.id.layout_friend_detail_header_avatar, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_friend_detail_header_img_back:
                finish();
                break;
            case R.id.layout_friend_detail_header_avatar:
                // If no response has arrived yet, mAvatarUrl is still "", so the preview opens a
                // single item with an empty URL.
                ThumbViewInfo bigPictureInfo = new ThumbViewInfo(mAvatarUrl); //创建图片信息
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                list.add(bigPictureInfo);
                // One image list at index 0 with a dot indicator; setSingleFling(true) is set on
                // the preview builder.
                GPreviewBuilder.from(this)
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
                break;
            case R.id.more:
                // Opens the extended visitor info for the same uid. This entry is hidden on the
                // getVisitorInfo path.
                SJMoreVisitorInfoActivity.launch(this, uid);
                break;
            default:
                break;
        }
    }


    /**
     * Starts empty and is overwritten by whichever info callback completes; the avatar click is
     * its only reader.
     */
    private String mAvatarUrl = "";

    /**
     * A separate overload with no View parameter, bound only to the logout button.
     */
    @OnClick(R.id.logout)
    public void onViewClicked() {
        LyApiHelper.getInstance().logout(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                // Local logout runs only when the server reply has a body and reports success. A
                // null body or a failure flag just shows a failure toast and leaves the session as
                // it was.
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast("退出登录");
                    doOnLogout();
                } else {
                    IToast.showShortToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A network toast appears when the network is down; other failures show a failure toast.
                if (!BbylApplication.isNetAvailable(getApplicationContext())) {
                    IToast.showShortToast("没有网络无法退出登录");
                } else {
                    IToast.showShortToast("操作失败");
                }
            }
        });
    }

    /**
     * The last role is reset to -1 before SpManager clears the saved user, and then the app cache
     * is wiped.
     */
    private void logoutDataClear() {
        SpManager.setLastRole(-1);
        SpManager.handleUserLogout();
        CacheCleanManager.clearAllCache(getApplicationContext());
    }

    /**
     * The login flag is cleared first, then stored data and cache. Push is stopped so this device
     * no longer gets the user's notifications. The LogOutEvent lets other subscribed screens
     * react. The login screen is started in a new task, and this activity finishes so Back cannot
     * return to the card.
     */
    private void doOnLogout() {
        SpManager.setHasLogin(false);
        logoutDataClear();
        JPushInterface.stopPush(getApplicationContext());
        EventBus.getDefault().post(new LogOutEvent(getString(R.string.logout), 0));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
