/*
 * Edits a tag for a friend, using the user and friend ids delivered by a sticky PersonItem event.
 * onCreate registers with EventBus before calling getTag, so a PersonItem posted earlier can fill
 * in the ids first. Both tag methods return early when their id is missing. Pressing finish runs
 * setTag, which checks the friend id and the typed text and then shows the progress bar, and it
 * opens the friend detail screen when the same checks pass. Leaving the screen unregisters it and
 * removes every sticky event from the default bus.
 */
package com.telvinix.university.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.items.PersonItem;
import com.telvinix.university.laoyouapi.LyApiFactory;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class FriendDetailInfoEditTagActivity extends BaseActivity {

    @BindView(R.id.editText_tag)
    AppCompatEditText editTextTag;
    @BindView(R.id.friends_detail_toolbar)
    Toolbar friendsDetailToolbar;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.btn_finish)
    AppCompatTextView btnFinish;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Returns without launching when the caller is null or already finishing.
     */
    public static void launch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, FriendDetailInfoEditTagActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail_info_edit_tag);
        ButterKnife.bind(this);
        toolBar();
        registerEvent();

        getTag();
    }

    private void toolBar() {
        // The toolbar title reads "取消" and its navigation icon closes the screen, so both act as
        // cancel.
        friendsDetailToolbar.setTitle("取消");
        friendsDetailToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String mUserId, mFriendId;

    /**
     * Because the subscription is sticky, an event posted before this screen existed is still
     * delivered when registerEvent runs. A null event leaves both ids unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventMessage(PersonItem eventMessage) {
        if (eventMessage != null) {
            mUserId = eventMessage.getUserId();
            mFriendId = eventMessage.getFriendId();
        }
    }

    private void registerEvent() {
        EventBus.getDefault().register(this);
        // clearCaches empties EventBus's cached event type lookups. It does not remove sticky
        // events, so the PersonItem stays available.
        EventBus.getDefault().clearCaches();
    }

    private void unregisterEvent() {
        EventBus.getDefault().unregister(this);
        // removeAllStickyEvents clears sticky events of every type on the default bus, not only
        // PersonItem, so later subscribers elsewhere will not receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvent();
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                setTag();
                // The detail screen is launched only when setTag passed its checks.
                if (!TextUtils.isEmpty(mFriendId) && editTextTag.getText().toString().length() > 0) {
                    ChatFriendDetailInfoActivity.launch(this, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one tag view per non-empty string and appends it to the flow layout, keeping any
     * views already there. For example, input {"a", "", "b"} adds two views.
     */
    private void setTagData(String[] tagsHistory) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (String tag : tagsHistory) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            View viewTag = inflater.inflate(
                    R.layout.view_activity_tag_friend_detail_info_edit_tag, flowlayout, false);
            TextView tvContent = viewTag.findViewById(R.id.tv_content);
            tvContent.setText(tag);
            flowlayout.addView(viewTag);
        }

    }


    /**
     * 取朋友的标签
     */
    private void getTag() {
        // No request is made without a user id, which is the case whenever no PersonItem was
        // posted before onCreate.
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }

        LyApiFactory.getInstance().getApi();
    }

    /**
     * 设置朋友的标签
     */
    private void setTag() {
        if (TextUtils.isEmpty(mFriendId)) {
            return;
        }
        // Empty text gets a toast, but a missing friend id returns silently. The progress bar is
        // shown only when both checks pass.
        if (editTextTag.getText().toString().length() <= 0) {
            IToast.showShortToast("标签不能为空");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        LyApiFactory.getInstance().getApi()
                ;

    }
}
