/*
 * Opens a screen for one room's task list. A caller starts it through startActivity with a room id
 * and a title. onCreate inflates the layout, binds the toolbar views and reads those extras back,
 * and the left toolbar text closes the screen. The room id is kept in a public field so the list
 * fragment in this screen can read it when it loads data.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.ui.BaseActivity;

public class SJTaskListActivity extends BaseActivity {
    /**
     * Extra key for the title. The room id uses the literal key "chat_target_id" instead, which
     * handleIntent must read with the same spelling.
     */
    private final static String PAGE_TITLE = "PAGE_TITLE";//上个页面传递的title

    @BindView(R.id.toolbar_left_tv) TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title) TextView toolbarTvTitle;
    @BindView(R.id.toolbar_edit_search) EditText toolbarEditSearch;
    @BindView(R.id.toolbar_right_img) ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv) TextView toolbarRightTv;
    @BindView(R.id.toolbar) LinearLayout toolbar;

    public  int mRoomId ;
    private String mVisitorName = "";

    public static void startActivity(Context context, int targetId, String title) {
        Intent intent = new Intent(context, SJTaskListActivity.class);
        intent.putExtra("chat_target_id",targetId);
        intent.putExtra(PAGE_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but it replaces the intent's flags with flag, so a caller can,
     * for example, pass Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, int targetId, String title, int flag) {
        Intent intent = new Intent(context, SJTaskListActivity.class);
        intent.putExtra("chat_target_id",targetId);
        intent.putExtra(PAGE_TITLE, title);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    private void handleIntent() {
        // When the extra is absent, the room id falls back to 3.
        mRoomId = getIntent().getIntExtra("chat_target_id", 3);
        mVisitorName = getIntent().getStringExtra(PAGE_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_task_list);
        ButterKnife.bind(this);
        handleIntent();
        // The toolbar shows a fixed title; the title passed in is only stored in mVisitorName.
        toolbarTvTitle.setText("查看作业");
    }


    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
