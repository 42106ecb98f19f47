/*
 * Builds a three-column grid screen whose title and page type come from the launching intent.
 * onCreate reads the extras, creates the shared items list and disables the pull layout. It then
 * sets up the toolbar and builds the adapter and grid before calling loadData. The items list is
 * shared by the adapter and the span lookup, which gives SJHistoryTimeItem entries one cell and
 * every other entry a full row. handleRefreshCallbackUI, after a one-second delay, ends the pull
 * layout's load and refresh states and redraws the list.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.sijiao.adapter.SJHistoryTimeItem;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SJTimeListActivity extends BaseActivity {

    /**
     * Equals the PAGE_TYPE default that handleIntent falls back to when the extra is missing.
     */
    public static final int SJ_LIST_ACTIVITY_TYPE_HISTORY = 0;
    /**
     * Number of grid columns: a time item takes one cell, so three fit in a row.
     */
    private static final int SPAN_COUNT = 3;

    @VisibleForTesting
    List<BaseItemDataObject> items;
    @VisibleForTesting
    MultiTypeAdapter adapter;

    @BindView(R.id.activity_play_history_listview)
    RecyclerView mRecycleView;
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;

    private String mTitle;
    private int mType;
    private int mPageIndex = 0;
    private int mPrePageIndex = 0;
    private int mTargetId;
    private int mSelectPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_list);
        ButterKnife.bind(this);
        // Extras are read first because initToolbar shows mTitle, and initData runs before the
        // adapter setup that uses items.
        handleIntent();
        initData();
        initConfig();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initConfig() {
        // The pull layout is made inert, so the user cannot pull to refresh this screen.
        mPullToRefreshLayout.setEnabled(false);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(false);

    }

    /**
     * Puts the PAGE_TYPE and PAGE_TITLE extras that handleIntent reads back.
     */
    public static void startActivity(Context context, int type, String title) {
        Intent intent = new Intent(context, SJTimeListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type, String title, int intentFlag) {
        Intent intent = new Intent(context, SJTimeListActivity.class);
        intent.putExtra("PAGE_TYPE", type);
        intent.putExtra("PAGE_TITLE", title);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    private void handleIntent() {
        // A missing type becomes 0; a missing title is null, which the toolbar shows as empty
        // text.
        mType = getIntent().getIntExtra("PAGE_TYPE", 0);
        mTitle = getIntent().getStringExtra("PAGE_TITLE");
        MyLog.e("zhx", "handleIntent() ---->mTitle=" + mTitle);
    }

    private void initData() {
        items = new ArrayList<>();
    }

    private void initView() {

        initToolbar();
    }

    private void initToolbar() {
        // The toolbar views are looked up directly rather than through ButterKnife bindings.
        ImageView mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        EditText mEdToolbarSearch = (EditText) findViewById(R.id.toolbar_edit_search);

        // Only the back label and the title stay visible; search and the right icon are hidden.
        mEdToolbarSearch.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMultiTypeRecycleViewAdapter() {
        //MultiTypeAdapter 创建
        adapter = new MultiTypeAdapter();
        // Only SJTypeDivider has a binder here; an item of any other class added to items needs
        // its binder registered before it can be shown.
        adapter.register(SJTypeDivider.class, new SJTypeDividerViewBinder());

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // For example, a divider followed by four time items lays out as the divider across all 3
        // columns, three items on the next row, and the fourth alone below.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads by adapter position, so this list must be the one the adapter displays.
                final Object item = items.get(position);
                if (item instanceof SJHistoryTimeItem) {
                    return 1;
                } else {
                    return SPAN_COUNT;
                }
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter gets the same list reference that the span lookup reads.
        adapter.setItems(items);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void handleRefreshCallbackUI(final boolean isSucess) {
        // Posting with a 1000 ms delay runs the block later on the UI thread through the view's
        // message queue.
        mPullToRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both load and refresh states are ended, whichever gesture was in progress.
                mPullToRefreshLayout.responseload(true);
                mPullToRefreshLayout.responseRefresh(true);
                if (isSucess) {
                }
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    private void loadData() {
        getCounselingTimeList(mTargetId);
    }

    private void getCounselingTimeList(int counselingId) {
    }

}
