/*
 * Fetches a visitor's card info for a given uid and shows it as one or more forms, each a list of
 * FormBody rows in a one-column RecyclerView. onCreate reads the uid, creates empty containers,
 * sets up the toolbar and adapter, and then sends the request. The callback stores each form's
 * rows in mDataSourceList under its index, builds the tabs and shows form 0. Selecting a tab
 * refills the shared items list from that map and refreshes the adapter. initData must run before
 * the adapter setup, because the adapter keeps the items list it is given.
 */
package com.telvinix.university.sijiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJTypeDivider;
import com.telvinix.university.sijiao.adapter.SJTypeDividerViewBinder;
import com.telvinix.university.sijiao.adapter.SjFormBodyItemBinderViewBinder;
import com.telvinix.university.sijiao.bean.SJGetVisitorCardInfo;
import com.telvinix.university.sijiao.bean.SjForm;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJMoreVisitorInfoActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.layout_empty_group)
    ViewGroup mEmptyGroup;

    /**
     * Maps each form index (0..n-1) to that form's rows, so a tab's position is also its key here.
     */
    SparseArray<List<SjForm.FormBody>> mDataSourceList;
    /**
     * This is the one list instance given to the adapter; tab changes clear and refill it in place
     * rather than replace it.
     */
    List<SjForm.FormBody> items;

    private static final int SPAN_COUNT = 1;
    /**
     * Holds the uid passed by launch; it is 0 when the intent has no "uid" extra.
     */
    private int mTargetId;
    MultiTypeAdapter mAdapter;


    /**
     * Returns without doing anything when the caller is null or finishing, and starts the screen
     * with FLAG_ACTIVITY_NEW_TASK set.
     */
    public static void launch(Activity activity, int targetUid) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SJMoreVisitorInfoActivity.class);
        intent.putExtra("uid", targetUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_more_info);
        ButterKnife.bind(this);
        handleIntent();
        // Must come before initMultiTypeRecycleViewAdapter, or setItems would be handed a null
        // list.
        initData();
        toolBar(null);
        initMultiTypeRecycleViewAdapter();
        //禁止下拉刷新
        mPullLayout.setEnabled(false);
        // The request runs last so that the views, the map and the adapter all exist by the time
        // the callback uses them.
        bbylGetUserCardInfo();
    }

    private void initMultiTypeRecycleViewAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(SJTypeDivider.class, new SJTypeDividerViewBinder());
        mAdapter.register(SjForm.FormBody.class, new SjFormBodyItemBinderViewBinder());

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Returning SPAN_COUNT for every position makes each row take the full width of the single
        // column.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SPAN_COUNT;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list is still empty here; rows only appear after handleTabChanged fills it.
        mAdapter.setItems(items);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void handleIntent() {
        if (getIntent() != null) {
            mTargetId = getIntent().getIntExtra("uid", 0);
        }
    }

    private void toolBar(@Nullable String title) {
        ImageView mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        EditText mEtToolbarSearch = (EditText) findViewById(R.id.toolbar_edit_search);
        mEtToolbarSearch.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);
        // A null or empty title falls back to the default screen title string.
        mTvToolbarTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.sj_visitor_more_info) : title);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * There are three cases by form count. With two or more, tabs are built and a selection
     * listener is attached. With exactly one, that form's title goes into the toolbar instead.
     * With none, the empty view is shown.
     */
    private void initTabs(String... title) {
        //只有一个tab时，就不显示TabLayout
        if (title.length > 1) {
            mTabLayout.setVisibility(View.VISIBLE);
            // Tab i is added in form order, so its position matches key i in mDataSourceList.
            for (int i = 0; i < title.length; i++) {
                TabLayout.Tab tab1 = mTabLayout.newTab();
                tab1.setText(title[i]);
                mTabLayout.addTab(tab1);
            }

            // Only a new selection reloads the rows; unselect and reselect do nothing.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    handleTabChanged(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else if (title.length == 1){
            toolBar(title[0]);
        } else {

            handleNoData(true, "");
        }
    }

    private void initData() {
        mDataSourceList = new SparseArray<>();
        items = new ArrayList<>();
    }

    private void handleTabChanged(int position) {
        MyLog.print("handleTabChanged() -->" + position);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Clearing and refilling the same list keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws every row.
        items.clear();
        items.addAll(mDataSourceList.get(position));
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();

        // Jumps back to the top so the newly shown form starts at its first row.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * When isNoData is true, the tabs are hidden and the empty group is shown, with prompt
     * formatted into no_data_prompt. When it is false, the tabs are shown again and the empty
     * group is hidden.
     */
    private void handleNoData(boolean isNoData, String prompt) {
        if (isNoData) {
            mTabLayout.setVisibility(View.GONE);
            mEmptyGroup.setVisibility(View.VISIBLE);
            TextView mTvPrompt = (TextView) mEmptyGroup.findViewById(R.id.layout_empty_text);
            mTvPrompt.setText(getString(R.string.no_data_prompt,prompt));
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mEmptyGroup.setVisibility(View.GONE);
        }
    }

    private void bbylGetUserCardInfo() {
        LyApiHelper.getInstance().sjGetVisitorCardInfo(mTargetId, new Callback<SJGetVisitorCardInfo>() {
            @Override
            public void onResponse(Call<SJGetVisitorCardInfo> call, Response<SJGetVisitorCardInfo> response) {
                SJGetVisitorCardInfo result = response.body();
                // There are three outcomes. A successful body fills the screen. A body with a
                // failure flag shows only its error message as a toast and leaves the views as
                // they are. A null body shows the empty view.
                if (result != null && result.isSuccess()) {

                    List<SjForm> formList = result.getFormList();
                    // There is one title slot per form; for example, 3 forms give titles[0..2] and
                    // map keys 0..2.
                    String[] title = new String[formList.size()];
                    if (formList.size() > 0) {
                        for (int i = 0; i < formList.size(); i++) {
                            title[i] = formList.get(i).getTitle();
                            mDataSourceList.put(i, formList.get(i).getList());
                        }
                    }
                    // This is called even when there are zero forms, so that initTabs can take its
                    // empty branch and show the no-data view.
                    initTabs(title);
                    // Form 0 is shown only when at least one form exists, because the map has no
                    // key 0 otherwise.
                    if (formList.size() > 0) {
                        handleTabChanged(0);
                    }
                } else if (result != null) {
                    IToast.showShortToast(result.getErrorMsg());
                } else {
                    handleNoData(true, "");
                }

            }

            @Override
            public void onFailure(Call<SJGetVisitorCardInfo> call, Throwable t) {
                // A network failure is logged, shown as a toast with the throwable's text, and
                // then the empty view is displayed.
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
                IToast.showShortToast("faield ::: " + t.toString());
                handleNoData(true, "");
            }
        });
    }
}
