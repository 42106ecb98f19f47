/*
 * Shows a paged list of courses for one course type inside a pull layout that drives refresh and
 * load-more, with the title taken from the launching intent. Pull callbacks and onStart go through
 * loadData or loadMoreData, which set the page counters and request one page from LyApiHelper. The
 * Retrofit callback merges the result into items, and a delayed UI step then settles the pull
 * layout and scrolls. Whether a response belongs to a refresh or a load-more is read from the two
 * page counters rather than passed along, so those counters are state shared between request and
 * response.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ChannelVideoViewBinder;
import com.telvinix.university.bean.GetMyTypeCourseList;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypeCourseListActivity extends BaseActivity implements AnythingPullLayout.OnPullListener{

    @BindView(R.id.activity_play_history_listview)
    RecyclerView collegeRecycleView;

    @BindView(R.id.pull_layout)
    AnythingPullLayout mPullToRefreshLayout;

    @VisibleForTesting
    MultiTypeAdapter adapter;

    @VisibleForTesting
    List<CourseItem> items;

    /**
     * Course type id sent with every request; it is 1 when the intent has no course_type_id extra.
     */
    private int mType;
    private String mTitle;
    /**
     * Together mPageIndex and mPrePageIndex encode the mode: equal values mean a refresh,
     * different values mean a load-more. loadData sets both to 0, and loadMoreData copies the
     * index into mPrePageIndex before incrementing it, so 0,0 becomes 1,0.
     */
    private int mPageIndex = 0;
    private int mPrePageIndex = 0;

    /**
     * Page size passed to each getMyCourseList request.
     */
    public static final int MAX_DATA_COUNT_IN_PAGE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ButterKnife.bind(this);

        // handleIntent must run before initToolbar, which puts mTitle into the title view, and
        // before any request, which sends mType.
        handleIntent();
        initData();
        initConfig();
        initView();
        initToolbar();
        initMultiTypeRecycleViewAdapter();
    }

    private void initConfig() {
        mPullToRefreshLayout.setOnPullListener(this);
        mPullToRefreshLayout.autoRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible the list is reloaded from the first page, which
        // also resets both page counters.
        loadData();
    }

    private void handleIntent() {
        mType = getIntent().getIntExtra("course_type_id", 1);
        mTitle = getIntent().getStringExtra("PAGE_TITLE");
    }

    private void initData() {
        items = new ArrayList<>();
    }

    private void initView(){
        mPullToRefreshLayout.setEnabled(true);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(true);
        initToolbar();
    }

    private void initToolbar(){
        ImageView mImgToolbarRight = (ImageView) findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        EditText mEditToolbarSearch = (EditText) findViewById(R.id.toolbar_edit_search);

        mEditToolbarSearch.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(mTitle);

        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TypeCourseListActivity.this.finish();
            }
        });
    }


    private void initMultiTypeRecycleViewAdapter(){
        adapter = new MultiTypeAdapter();
        // One item class maps to two binders, and the linker below picks the binder for each item
        // from its type field.
        adapter.register(CourseItem.class)
                .to(
                        new CourseItemViewBinder(),
                        new ChannelVideoViewBinder()
                )
                .withClassLinker(new ClassLinker<CourseItem>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<CourseItem, ?>> index(@NonNull CourseItem courseItem) {
                        // type 4 items are shown as channel videos
                        if(courseItem.getType() == 4){
                            return ChannelVideoViewBinder.class;
                        }
                        return CourseItemViewBinder.class;
                    }
                });
        collegeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The load paths change items in place, so new data only appears after
        // notifyDataSetChanged runs in handleRefreshCallbackUI.
        adapter.setItems(items);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs one second later on the pull layout's message queue, so isLoadMore is read at that
     * moment, not when the response arrived. On success both pull states are answered with true
     * and the list is redrawn; a load-more then scrolls to the last item and a refresh scrolls to
     * the top.
     */
    private void handleRefreshCallbackUI(final boolean isSucess){
        mPullToRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSucess){
                    if(isLoadMore()){
                        mPullToRefreshLayout.responseload(true);
                        mPullToRefreshLayout.responseRefresh(true);
                        adapter.notifyDataSetChanged();
                        collegeRecycleView.scrollToPosition(items.size() -1);
                    }else{
                        mPullToRefreshLayout.responseload(true);
                        mPullToRefreshLayout.responseRefresh(true);
                        adapter.notifyDataSetChanged();
                        collegeRecycleView.scrollToPosition(0);
                    }

                }else{
                    // A failed load-more rolls mPageIndex back to mPrePageIndex, so the next pull
                    // asks for the same page again; here only the load side gets false, while a
                    // failed refresh gets false on the refresh side.
                    if(isLoadMore()){
                        mPageIndex = mPrePageIndex ;
                        collegeRecycleView.scrollToPosition(items.size() -1);
                        mPullToRefreshLayout.responseload(false);
                        mPullToRefreshLayout.responseRefresh(true);
                    }else{
                        mPullToRefreshLayout.responseload(true);
                        collegeRecycleView.scrollToPosition(0);
                        mPullToRefreshLayout.responseRefresh(false);
                    }
                }
            }
        },1000);
    }

    /**
     * A null or empty page leaves the current items in place rather than clearing the list.
     */
    private void refreshDataList(List<CourseItem> list){
        if((null != list ) && (list.size() > 0)){
            items.clear();
            items.addAll(list);
        }
    }

    private void addMoreDataToLisr(List<CourseItem> list){
        if((null != list ) && (list.size() > 0)){
            items.addAll(list);
        }else{
            // An empty page ends paging by rolling the index back. That makes isLoadMore false, so
            // the delayed success step takes the refresh branch and scrolls to the top.
            IToast.showShortToast("没有更多了～");
            mPageIndex = mPrePageIndex;
        }
    }

    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {
        loadData();
    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
        loadMoreData();
    }

    private void loadData(){
        mPageIndex = mPrePageIndex = 0;
        getTypeCourseList(0);
    }

    private void loadMoreData(){
        mPrePageIndex = mPageIndex;
        mPageIndex ++;
        // the id of the last loaded item is the cursor for the next page
        int pageID = 0;
        if(items.size() > 0){
            // For example, if the last loaded item has id 57, pageID is 57; with no items it stays
            // 0, the same value loadData sends for the first page.
            pageID = items.get(items.size() -1).getId();
        }
        getTypeCourseList(pageID);
    }

    /**
     * Logs the mode encoded by the page counters and returns it.
     */
    private boolean isLoadMore(){
        MyLog.print("isLoadMore() ::: " + (mPageIndex != mPrePageIndex));
        return (mPageIndex != mPrePageIndex);
    }

    /**
     * The extra keys here must match the ones read in handleIntent.
     */
    public static void startTypeCourseListActivity(Context context, int id, String title){
        Intent intent = new Intent(context,TypeCourseListActivity.class);
        intent.putExtra("course_type_id",id);
        intent.putExtra("PAGE_TITLE",title);
        context.startActivity(intent);
    }

    private void getTypeCourseList(int pageID){
        LyApiHelper.getInstance().getMyCourseList(mType, MAX_DATA_COUNT_IN_PAGE, pageID, new Callback<GetMyTypeCourseList>() {
            @Override
            public void onResponse(Call<GetMyTypeCourseList> call, Response<GetMyTypeCourseList> response) {
                GetMyTypeCourseList result = response.body();
                // A null body or an unsuccessful result takes the same failure path as a network
                // error.
                if(result != null && result.isSuccess()){
                    if(isLoadMore()){
                        addMoreDataToLisr(result.getList());
                    }else{
                        refreshDataList(result.getList());
                    }
                    handleRefreshCallbackUI(true);
                }else{
                    handleRefreshCallbackUI(false);
                }
            }

            @Override
            public void onFailure(Call<GetMyTypeCourseList> call, Throwable t) {
                // A network failure shows a short toast and then goes through the failure branch
                // of the delayed UI step.
                IToast.showShortToast("failed ");
                handleRefreshCallbackUI(false);
            }
        });
    }
}
