/*
 * Shows another user's profile card and lets the viewer open a chat with that user. The user id
 * arrives as the "uid" intent extra, which launch sets. Every onResume fetches the card from the
 * server; a successful reply fills the header and detail rows and checks the push registration id.
 * The chat button is hidden when the id is the signed-in user's own. Tapping it starts
 * ChatActivity2 with the target id, the shown name and a conversation id built from both ids.
 */
package com.telvinix.university.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Response;

public class ChatFriendDetailInfoActivity extends BaseActivity {

    @BindView(R.id.layout_friend_detail_header_img_back)
    public ImageView mImgReturn;
    @BindView(R.id.layout_friend_detail_header_avatar)
    public ImageView mImgAvatar;
    @BindView(R.id.layout_friend_detail_header_name)
    public TextView mTvUserName;
    @BindView(R.id.layout_friend_detail_header_ask)
    public TextView mTvChat;
    @BindView(R.id.layout_friend_detail_tv_credit)
    public TextView mTvCredit;
    @BindView(R.id.layout_friend_detail_tv_age)
    public TextView mTvAge;
    @BindView(R.id.layout_friend_detail_tv_sex)
    public TextView mTvSex;
    @BindView(R.id.layout_friend_detail_tv_area)
    public TextView mTvArea;
    @BindView(R.id.layout_friend_detail_tv_intro)
    public TextView mTvIntro;
    @BindView(R.id.ll_num)
    public LinearLayout llNum;
    @BindView(R.id.num)
    public TextView num;
    @BindView(R.id.ll_class)
    public LinearLayout llClass;
    @BindView(R.id.class_name)
    public TextView className;
    /**
     * Id of the profile's owner; it is 0 when the intent lacks the "uid" extra.
     */
    private int mTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_friend_detail_info);
        // Binding must come before toolBar, which uses the mImgReturn field that binding sets.
        ButterKnife.bind(this);
        handleIntent();
        toolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the card after the user returns from the chat or
        // from another screen.
        bbylGetUserCardInfo();
    }

    public static void launch(Activity context, int targetUid) {
        // A null or finishing caller silently starts nothing.
        if (context == null || context.isFinishing()) return;
        Intent intent = new Intent(context, ChatFriendDetailInfoActivity.class);
        intent.putExtra("uid", targetUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void handleIntent() {
        if (getIntent() != null)
            mTargetId = getIntent().getIntExtra("uid", 0);
    }

    private void toolBar() {
        mImgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(UserEntity entity) {
        // With no entity, only the name is cleared and the chat button is hidden; the other rows
        // keep whatever they showed before.
        if (entity == null) {
            mTvUserName.setText("");
            mTvChat.setVisibility(View.GONE);
            return;
        }
        mImgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getApplicationContext()).load(entity.getAvatar()).asBitmap().into(mImgAvatar);
        mTvUserName.setText(entity.getNickname());
        mTvSex.setText(entity.getUserSexStr());
        mTvArea.setText(entity.getAreaStr());
        mTvIntro.setText(entity.getIntro());
        mTvCredit.setText(String.valueOf(entity.getCredit()));
        mTvAge.setText(String.valueOf(entity.getAgeStr()));
        // When the saved uid equals the target, the chat button becomes invisible but still keeps
        // its space in the layout.
        mTvChat.setVisibility(SpManager.getSavedUid() == mTargetId ? View.INVISIBLE : View.VISIBLE);
        // The class and number rows are only made visible here and are never hidden by this code,
        // so their starting visibility comes from the layout.
        if(entity.getGroupName()!=null){
            llClass.setVisibility(View.VISIBLE);
            className.setText(entity.getGroupName());
        }
        if(entity.getNumberID()!=null){
            llNum.setVisibility(View.VISIBLE);
            num.setText(entity.getNumberID());
        }
    }

    @OnClick({R.id.layout_friend_detail_header_ask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_friend_detail_header_ask:
                Intent intent = new Intent(this, ChatActivity2.class);
                intent.putExtra("chat_target_id", mTargetId);
                intent.putExtra("chat_title", mTvUserName.getText().toString());
                // Both ids feed createConversationId, so the chat screen receives the conversation
                // between the signed-in user and this target.
                intent.putExtra("conversation_id", Utils.createConversationId(SpManager.getSavedUid(), mTargetId));
                startActivity(intent);
                break;
        }
    }

    private void bbylGetUserCardInfo() {
        LyApiHelper.getInstance().getPersonalCardinfo(mTargetId, new retrofit2.Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                GetUserCardInfoResult result = response.body();
                // A missing body or an unsuccessful result leaves the screen unchanged and shows
                // no message.
                if (result == null || !result.isSuccess()) return;
                MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                // The address becomes the shipping info as JSON, or an empty string when there is
                // no shipping info.
                result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                // The push API is initialised again when the card carries no push id, or one that
                // differs from the id saved on this device.
                if (TextUtils.isEmpty(result.getJpush_id()) ||
                        !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                    JPushUtil.initJPushApi();
                }
                // The result is passed as the UserEntity that initData renders.
                initData(result);
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                // Network or parsing failures reach the user as a toast that contains the
                // throwable's text.
                IToast.showShortToast("faield ::: " + t.toString());
            }
        });
    }
}
