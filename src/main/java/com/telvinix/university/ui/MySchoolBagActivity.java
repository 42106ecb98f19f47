/*
 * Shows the user's school bag entries in a pull-to-refresh list, filled from one LyApiHelper
 * request. onCreate binds the views, registers this activity as the pull listener, starts a
 * refresh, then builds the toolbar and a MultiTypeAdapter over the items list. A refresh pull runs
 * loadData and getMySchoolBagData, whose Retrofit callback replaces and sorts the items and
 * reports success or failure through handleRefreshCallbackUI. A load-more pull only advances the
 * page index. mPageIndex and mPrePageIndex are shared state: when they differ, the current pull
 * counts as a load-more.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MySchoolBagItem;
import com.telvinix.university.adapter.recycleview.multi.items.MySchoolBagItemViewBinder;
import com.telvinix.university.bean.GetMySchoolBagResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchoolBagActivity extends BaseActivity implements AnythingPullLayout.OnPullListener {

    /**
     * Filled by ButterKnife.bind in onCreate; the binding class writes these fields directly, so
     * they cannot be private.
     */
    @BindView(R.id.pull_layout) AnythingPullLayout mPullToRefreshLayout;
    @BindView(R.id.activity_play_history_listview) RecyclerView collegeRecycleView;

    /**
     * Package-visible for tests; created in initMultiTypeRecycleViewAdapter, after the list it
     * displays.
     */
    @VisibleForTesting MultiTypeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then the
     * adapter is notified, never swapped for a new list.
     */
    @VisibleForTesting List<MySchoolBagItem> items;
    private String mTitle;
    private int mSelectPosition;
    private int mType;
    /**
     * Paired with mPrePageIndex by isLoadMore: equal values mean a refresh, different values mean
     * a load-more.
     */
    private int mPageIndex = 0;
    private int mPrePageIndex = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MySchoolBagActivity.class);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces all flags on the intent with intentFlag rather than adding to them.
     */
    public static void startActivity(Context context, int intentFlag) {
        Intent intent = new Intent(context, MySchoolBagActivity.class);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        handleIntent();
        // items must exist before initMultiTypeRecycleViewAdapter passes it to the adapter.
        initData();
        initConfig();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
    }

    private void initConfig() {
        mPullToRefreshLayout.setOnPullListener(this);
        // Starts a refresh as soon as the screen opens, without waiting for the user to pull.
        mPullToRefreshLayout.autoRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void handleIntent() {
        // The title is fixed here; no intent extras are read.
        mTitle = "我的书包";
    }

    private void initData() {
        items = new ArrayList<>();
    }

    private void initView() {
        mPullToRefreshLayout.setEnabled(true);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(true);
        initToolbar();
    }

    private void initToolbar() {
        ImageView mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        EditText etToolbarSearch = (EditText) findViewById(R.id.toolbar_edit_search);
        // The search field is in the shared toolbar layout and is hidden on this screen.
        etToolbarSearch.setVisibility(View.GONE);

        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText(mTitle);
        // The left toolbar text acts as a back button and closes the activity.
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        // Each MySchoolBagItem row is drawn by this binder; no other item class is registered.
        adapter.register(MySchoolBagItem.class, new MySchoolBagItemViewBinder());
        collegeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(items);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void removeItemFromList(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored. A valid
        // removal notifies just that row instead of rebinding the whole list.
        if (position >= 0 && position < items.size()) {
            Toast.makeText(MySchoolBagActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
            items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * refreshUI after refresh data
     */
    private void handleRefreshCallbackUI(boolean isSuccess) {
        // There are four outcomes. A successful load-more ends the load state and scrolls to the
        // top. A successful refresh ends the refresh. A failed refresh scrolls to the top and ends
        // the refresh as failed. A failed load-more rolls back the page, so pages 1→2 becomes 1
        // again, and ends the load as failed.
        if (isSuccess) {
            if (isLoadMore()) {
                mPullToRefreshLayout.responseload(true);
                collegeRecycleView.scrollToPosition(0);
            } else {
                mPullToRefreshLayout.responseRefresh(true);
            }
        } else {
            if (!isLoadMore()) {
                collegeRecycleView.scrollToPosition(0);
                mPullToRefreshLayout.responseRefresh(false);
            } else {
                mPageIndex = mPrePageIndex;
                mPullToRefreshLayout.responseload(false);
            }
        }
        // Runs in every case, so the list is redrawn whether or not the request succeeded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        loadData();
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        loadMoreData();
    }

    private void loadData() {
        // Setting both indices equal makes isLoadMore false, so the response is handled as a
        // refresh.
        mPrePageIndex = mPageIndex;
        getMySchoolBagData();
    }

    private void loadMoreData() {
        // keep the previous page so a failed load can roll back
        mPrePageIndex = mPageIndex;
        // For example, with pre 0 and index 1, isLoadMore stays true until a failure rolls the
        // index back or loadData sets both equal.
        ++mPageIndex;
    }

    private boolean isLoadMore() {
        return mPageIndex != mPrePageIndex;
    }

    private void getMySchoolBagData() {
        LyApiHelper.getInstance().getMySchoolBag(new Callback<GetMySchoolBagResult>() {
            @Override
            public void onResponse(Call<GetMySchoolBagResult> call, Response<GetMySchoolBagResult> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses, and that case goes
                // to the failure branch below.
                GetMySchoolBagResult mySchoolBagResult = response.body();
                if (mySchoolBagResult != null && mySchoolBagResult.isSuccess()){
                    handleRefreshCallbackUI(true);
                    // A non-empty result replaces the whole list. An empty result keeps the
                    // current rows and shows a toast.
                    if (mySchoolBagResult.getmList().size() > 0) {
                        items.clear();
                        items.addAll(mySchoolBagResult.getmList());
                        // Uses MySchoolBagItem's natural ordering.
                        Collections.sort(items);
                    }else{
                        IToast.showShortToast("已经是最新了");
                    }
                }else{
                    handleRefreshCallbackUI(false);
                    // With a null body, no server error text is available, so an empty string is
                    // appended.
                    IToast.showShortToast(" 我的书包数据刷新失败 : " + (mySchoolBagResult == null ? "" : mySchoolBagResult.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(Call<GetMySchoolBagResult> call, Throwable t) {
                // Network or conversion errors are logged and then handled the same way as a
                // failed result.
                MyLog.print("getMySchoolBagData() --- onFailure()---->" + t.toString());
                handleRefreshCallbackUI(false);
            }
        });
    }
}
