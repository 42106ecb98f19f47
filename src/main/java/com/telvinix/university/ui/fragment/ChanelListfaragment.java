/*
 * Shows a channel's items in a vertical RecyclerView inside ChannelDetailActivity, using that
 * activity's list field as the data instead of loading its own. The view is inflated once in
 * onCreate, then bound and given a fresh adapter in every onCreateView. Tapping an item builds a
 * DownloadChannelModel from the activity's course detail and the item's id, then opens
 * VideoCourseDetailActivity. The host has to be a ChannelDetailActivity, because the cast in
 * onCreate throws otherwise.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.ChannelDetailItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ChannelDetailItemViewBinder;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

public class ChanelListfaragment extends BaseFragment implements ChannelDetailItemViewBinder.ItemOnclick {
    private static final int SPAN_COUNT = 1;
    private static final String COURSE_ID = "COURSE_ID";

    private int mPageIndex = 0;

    /**
     * Keeps the page index from before a load, so a failed load more can roll back: with
     * mPrePageIndex 2 and mPageIndex 3, a failure sets mPageIndex to 2.
     */
    private int mPrePageIndex = 0;

    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    @BindView(R.id.fragment_course_recycleview)
    RecyclerView collegeRecycleView;
    /**
     * The host activity, cast in onCreate, supplies both the item list and courseDetailResult.
     */
    ChannelDetailActivity activity;
    MultiTypeAdapter adapter;
    List<ChannelDetailItem> items;
    private int currentCourseId;


    View mMainView;

    public ChanelListfaragment() {
        // Required empty public constructor
    }


    AppCompatTextView toolbar_title;

    public static ChanelListfaragment newInstance() {
        return new ChanelListfaragment();
    }


    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ChannelDetailActivity) getActivity();
        // The layout is inflated against login_container only to get layout params, and attach is
        // false.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_course_detail,
                (ViewGroup) getActivity().findViewById(R.id.login_container), false);
    }

    @Override
    public void onResume() {
        super.onResume();

        MyLog.e("dev", "CourseQaragment --- onResume() ----> ");
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once in onCreate and reused here
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // A view can have only one parent and adding it again throws IllegalStateException. The
        // reused view is removed from its old parent before it is returned.
        if (parent != null) {
            parent.removeView(mMainView);
        }
        // Binds again on each call so the fields point into the reused root.
        ButterKnife.bind(this, mMainView);
        initView();
        initMultiTypeRecycleViewAdapter();
        return mMainView;
    }

    private void initView() {

    }

    private void initDataObject() {
        items = new ArrayList<>();
        items = activity.list;

    }

    private void initMultiTypeRecycleViewAdapter() {

        // A new adapter is created on every onCreateView, and items are bound through
        // ChannelDetailItemViewBinder, which reports taps back to onclick.
        adapter = new MultiTypeAdapter();
        // Registering ViewBinder.
        adapter.register(ChannelDetailItem.class, new ChannelDetailItemViewBinder(this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        collegeRecycleView.setLayoutManager(layoutManager1);

        // As same as ListView.setAdapter.
        collegeRecycleView.setAdapter(adapter);
        // items and the adapter share the activity's list object, so later changes to that list
        // appear after notifyDataSetChanged.
        items = activity.list;
        adapter.setItems(items);

        adapter.notifyDataSetChanged();



    }

    /**
     * On success the matching pull action is ended with true; on failure a load more restores the
     * earlier page index and a refresh scrolls back to the top.
     */
    private void handleRefreshCallbackUI(boolean isSucess) {
        if (isSucess) {

            if (isLoadMore()) {

                mRefreshLayout.responseload(true);
                adapter.notifyDataSetChanged();
                collegeRecycleView.scrollToPosition(0);
            } else {

                mRefreshLayout.responseRefresh(true);
            }

        } else {

            if (isLoadMore()) {

                mPageIndex = mPrePageIndex;
                mRefreshLayout.responseload(false);

            } else {

                collegeRecycleView.scrollToPosition(0);
                mRefreshLayout.responseRefresh(false);

            }
        }

    }

    //  下拉，上拉操作都需要刷新数据
    private boolean isLoadMore() {
        return true;
    }

    @Override
    public void onclick(final ChannelDetailItem channelDetailItem) {
        // Depends on the activity's courseDetailResult having been set before any item can be
        // tapped.
        CourseDetailResult courseDetailResult = activity.courseDetailResult;

        List<String> list = new ArrayList<>();
        // The download model takes a list of id strings, and here it has one entry holding the
        // tapped item's id.
        list.add("" + channelDetailItem.getIdX());

        DownloadChannelModel downloadChannelModel = new DownloadChannelModel("" + courseDetailResult.getDetailData().getId(), courseDetailResult.getDetailData().getName(), courseDetailResult.getDetailData().getCover(), list);

        // Passes the item's id and type along with a model that carries the course id, name and
        // cover.
        VideoCourseDetailActivity.startActivity(getActivity(), channelDetailItem.getIdX(),channelDetailItem.getTypeX(),downloadChannelModel);
    }



}
