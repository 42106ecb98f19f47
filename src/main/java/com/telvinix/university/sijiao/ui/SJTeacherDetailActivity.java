/*
 * Shows a teacher's profile, fetched by the uid passed as the target extra, with name, avatar,
 * intro and tag labels, and lets the user log out when the profile is their own. onCreate decides
 * whether the logout area is shown, then requests the profile behind a progress dialog and fills
 * the views in the callback. Tapping the avatar opens a full-screen preview of the loaded avatar
 * URL. The logout area first calls the server and only on success runs doOnLogout, which stops
 * push and the message service, clears stored user data and caches, and opens the login screen.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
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
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.TeacherInfo;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.utils.CacheCleanManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.DashLineHor;
import com.telvinix.university.view.FlowLayout;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJTeacherDetailActivity extends BaseActivity {

    @BindView(R.id.layout_friend_detail_header_img_back)
    ImageView layout_friend_detail_header_img_back;
    @BindView(R.id.photo)
    RoundedImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.dash)
    DashLineHor dash;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.logout)
    AppCompatTextView logout;
    @BindView(R.id.logout_group)
    RelativeLayout logoutGroup;
    /**
     * Set only when the profile arrives; the avatar preview uses whatever value is here at tap
     * time.
     */
    private String mAvatarUrl;
    /**
     * Uid of the profile to show; 0 when the extra is missing.
     */
    int target;

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, SJTeacherDetailActivity.class);
        intent.putExtra("target", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjteacher_detail);
        ButterKnife.bind(this);
        target = getIntent().getIntExtra("target", 0);

            // The logout area appears only on the user's own profile; role 2 also gets a dedicated
            // background for it.
            if (target == SpManager.getSavedUid()) {
                logoutGroup.setVisibility(View.VISIBLE);
                if(SpManager.getRole() == 2){
                    logoutGroup.setBackground(ImgHelper.loadBigDrawable(this, R.drawable.logout_bg));
                }

            } else {
                logoutGroup.setVisibility(View.GONE);
            }

        LogUtil.e(target+"target");
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        showDialog();
        LyApiHelper.getInstance().sJGetTeacherInfo(target, new retrofit2.Callback<TeacherInfo>() {

            @Override
            public void onResponse(Call<TeacherInfo> call, Response<TeacherInfo> response) {
                dismisDialog();
                TeacherInfo teacherInfo = response.body();
                if (teacherInfo == null) {
                    return;
                }
                // Name, avatar and intro are filled before the tag check, so a profile without
                // tags still shows them; appending an empty string turns each value into text.
                name.setText(teacherInfo.getNickname() + "");
                mAvatarUrl=teacherInfo.getAvatar();
                Glide.with(getApplicationContext()).load(teacherInfo.getAvatar()).into(photo);
                intro.setText(teacherInfo.getIntro() + "");
                // Labels are added only when the tag list is non-null and non-empty.
                if(teacherInfo.getTag() == null){
                    return;
                }
                if(teacherInfo.getTag().size() > 0){
                    setColor(flowlayout, teacherInfo.getTag());
                }
            }

            @Override
            public void onFailure(Call<TeacherInfo> call, Throwable t) {
                dismisDialog();
            }
        });
    }
    /**
     * One label view is inflated per tag, in list order, and appended to the flow layout; existing
     * children are not removed, so each call adds to what is already shown.
     */
    private void setColor(FlowLayout mFlowLayout, List<String> mVals) {
        getResources();
        for (int i = 0; i < mVals.size(); i++) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.search_label_tv, mFlowLayout, false);

            final TextView tv = rl.findViewById(R.id.tv);
            tv.setText(mVals.get(i));
            tv.getText().toString();
            mFlowLayout.addView(rl);
        }
    }

    @OnClick({R.id.dash, R.id.flowlayout, R.id.photo, R.id.name, R.id.layout_friend_detail_header_img_back, R.id.intro})
    public void onViewClicked(View view) {
        // Of the bound views only the back arrow and the avatar act; clicks on the dash line, tag
        // area, name and intro fall to default and do nothing.
        switch (view.getId()) {
            case R.id.layout_friend_detail_header_img_back:
                finish();
                break;
            case R.id.photo:
                // The preview holds a single image, the avatar, and opens at index 0.
                ThumbViewInfo bigPictureInfo = new ThumbViewInfo(mAvatarUrl);
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                list.add(bigPictureInfo);
                GPreviewBuilder.from(SJTeacherDetailActivity.this)
                        .setData(list)
                        .setCurrentIndex(0)//设置当前开始的位置
                        .setSingleFling(true)//是否在黑色区域handle上下滑动
                        .setType(GPreviewBuilder.IndicatorType.Dot)//设置图片下标（无，点，数字）
                        .start();//启动
                break;
            default:
                break;
        }
    }
    /**
     * Runs only on the server's success reply; the login screen is started after every tracked
     * activity has been finished.
     */
    private void doOnLogout() {
        // 清除极光信息 && 停止推送
        JPushUtil.clearAllNotifications(this.getApplicationContext());
        JPushUtil.stopPush(this.getApplicationContext());
        // 停止消息服务
        stopService(new Intent(this, MsgService.class));

        // 清除用户的本地缓存
        SpManager.handleUserLogout();

        // 清除所有本地缓存
        CacheCleanManager.clearAllCache(this.getApplicationContext());

        // Kill 其他的 Activity
        BbylApplication.mActivityManager.finishAll();

        // 跳转至登录页面
        Intent intent = new Intent(SJTeacherDetailActivity.this, LoginActivity.class);
        startActivity(intent);
    }
    /**
     * Local logout runs only after the server reports success. A failed call shows the network
     * toast when there is no network, and a failure toast otherwise.
     */
    @OnClick(R.id.logout_group)
    public void onViewClicked() {
        Callback<BaseResult> callback = new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();

                // A missing body is handled like an unsuccessful result and shows the failure
                // toast.
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast("退出登录");
                    doOnLogout();
                } else {
                    IToast.showShortToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (!BbylApplication.isNetAvailable(SJTeacherDetailActivity.this.getApplicationContext())) {
                    IToast.showShortToast("没有网络无法退出登录");
                } else {
                    IToast.showShortToast("操作失败");
                }
            }
        };
        LyApiHelper.getInstance().logout(callback);
    }
}
