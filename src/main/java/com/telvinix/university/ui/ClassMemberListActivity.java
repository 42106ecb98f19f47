/*
 * Lists the members of the signed-in user's class in a five-column grid and manages the class's
 * do-not-disturb switch. The class id comes from saved preferences. Each onStart requests class
 * detail; the reply stores the server's notice setting and refills mItems, the list the adapter
 * shows. Until the footer is tapped, only the first thirteen members are listed; the tap sets
 * mShowALlFlag and reloads the full list. Toggling the switch sends the new notice state to the
 * server, and the switch is put back if that request fails.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ClassMemberItem;
import com.telvinix.university.adapter.recycleview.multi.items.ClassMemberItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.widget.PostItemDecoration;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 班级的群成员列表
 */

public class ClassMemberListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of grid columns; the collapsed list holds two full rows plus three, so 2*5+3 = 13
     * items.
     */
    private final static int SPAN_COUNT = 5;
    @VisibleForTesting
    MultiTypeAdapter adapter;
    @BindView(R.id.member_list_view)
    RecyclerView mRecycleView;
    @BindView(R.id.member_list_footer)
    ViewGroup mViewgroupFooter;
    @BindView(R.id.recycle_footer_text)
    TextView mTvFooterText;
    @BindView(R.id.goto_my_group)
    RelativeLayout mLayoutClass;
    @BindView(R.id.switch_close_notification)
    SwitchCompat mSwitchButton;
    /**
     * This is the same list instance the adapter is given, so clearing or adding here changes what
     * the grid shows once the adapter is notified.
     */
    private List<BaseItemDataObject> mItems;
    private List<ClassMemberItem> mMemberList;
    private boolean mShowALlFlag = false;
    private int mGid;
    /**
     * True only while revertSwitch sets the switch in code, so the change listener ignores that
     * change.
     */
    private boolean mRevertingSwitch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_member_list);
        ButterKnife.bind(this);
        handleIntent();
        // initData must run before initMultiTypeRecycleViewAdapter, which hands mItems to the
        // adapter. initView checks the switch before bindListeners attaches the listener, so
        // restoring the saved state does not trigger a server call.
        initData();
        initView();
        initToolbar();
        bindListeners();
        // The adapter is created last but already exists before onStart's request, the first
        // caller of updateDataSource.
        initMultiTypeRecycleViewAdapter();
    }

    private void initToolbar() {
        //right title
        findViewById(R.id.toolbar_right_img);
        //left title
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        //center title
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setText("班级成员");
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadClassDetailData();
    }

    private void handleIntent() {
        mGid = SpManager.getSaveGid();
    }

    private void initData() {
        mItems = new ArrayList<>();
    }

    private void updateDataSource(List<ClassMemberItem> dataSource, boolean showAll) {
        mItems.clear();
        // A null or empty member list leaves mItems cleared and the footer unchanged.
        if (dataSource == null || dataSource.isEmpty() || dataSource.size() <= 0) return;
        else {
            if (showAll) {
                // Full mode skips master members and saves each listed member into the local
                // database.
                for (int index = 0; index < dataSource.size(); index++)
                    if (!dataSource.get(index).isMaster()) {
                        mItems.add(dataSource.get(index));
                        //dbmanager consumer
                        DbManager.getInstance(getApplicationContext()).insertUserInfoToDb(dataSource.get(index).convertToUserEntity());
                    }
                mTvFooterText.setText("已加载全部班级成员");
            } else {
                // With 20 members, the first 13 are shown (a master included) with the show-more
                // footer text. With 10 members, the method calls itself in full mode, so the
                // footer gets the all-loaded text.
                if (dataSource.size() > (SPAN_COUNT*2 + 3)) {
                    mItems.addAll(dataSource.subList(0, SPAN_COUNT*2 + 3));
                    mTvFooterText.setText("查看更多群成员>");
                } else updateDataSource(dataSource, true);
            }
            mViewgroupFooter.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        //read state saved on sharedpreferences
        mSwitchButton.setChecked(SpManager.getInt("msgnotice", 0) == 0);
    }

    private void bindListeners() {
        mViewgroupFooter.setOnClickListener(this);
        mLayoutClass.setOnClickListener(this);
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mRevertingSwitch) return;
                // Checked sends state 0 and unchecked sends 1, which is the same mapping initView
                // reads.
                if (b) {
                    setPushNoticeState(0);
                    IToast.showShortToast("开启免打扰");
                } else {
                    IToast.showShortToast("关闭免打扰");
                    setPushNoticeState(1);
                }
            }
        });
    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(ClassMemberItem.class, new ClassMemberItemViewBinder());
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // An ImageSelecoterItem takes a whole row; every other item takes one column.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = mItems.get(position);
                if (object instanceof ImageSelecoterItem) return SPAN_COUNT;
                return 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        mRecycleView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.dimen_layout_margin_top_1);
        // The decoration receives the same lookup, so its spacing follows each item's span.
        mRecycleView.addItemDecoration(new PostItemDecoration(space, spanSizeLookup));
        mRecycleView.setAdapter(adapter);
        adapter.setItems(mItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_list_footer:
                // The flag stays set, so later onStart reloads also show the full list.
                mShowALlFlag = true;
                loadClassDetailData();
                break;
            case R.id.goto_my_group:
                ClassRoomActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    private void updateUI(GetClassDetailResult result, boolean showAll) {
        if (result == null || !result.isSuccess()) {
            // A null body shows a generic toast; an unsuccessful result shows the server's error
            // message.
            IToast.showShortToast(result == null ? "GetClassDetailResult failed" : result.getErrorMsg());
            return;
        }
        // The server's notice value is saved here, so initView reads it the next time the screen
        // is created.
        SpManager.putInt("msgnotice", result.getMsgNotice());
        updateDataSource(result.getMemberList(), showAll);
        adapter.notifyDataSetChanged();
    }

    private void loadClassDetailData() {
        LyApiHelper.getInstance().getClassDetail(mGid, new retrofit2.Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                GetClassDetailResult result = response.body();
                updateUI(result, mShowALlFlag);
            }

            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {
                // Failures are only logged, and the list keeps its previous contents.
                MyLog.e("zhx", "resfresh::" + t.toString());
            }
        });
    }

    /**
     * 将免打扰的状态存入服务器
     */
    private void setPushNoticeState(final int switch_off) {
        // On success the saved "msgnotice" value is updated; otherwise the switch is restored.
        LyApiHelper.getInstance().setPushNoticeState(switch_off, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    // Only a successful reply updates the saved state.
                    SpManager.putInt("msgnotice", switch_off);
                } else {
                    revertSwitch(switch_off);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.e("zhx", "setPushNoticeState::" + t.toString());
                revertSwitch(switch_off);
            }
        });
    }

    /**
     * Turning the switch on sends 0; on failure, switch_off != 0 is false, so the switch goes back
     * off. The flag keeps the listener from sending that change to the server again.
     */
    private void revertSwitch(int switch_off) {
        IToast.showShortToast("设置失败");
        mRevertingSwitch = true;
        mSwitchButton.setChecked(switch_off != 0);
        mRevertingSwitch = false;
    }
}
