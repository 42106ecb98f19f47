/*
 * Shows a course's question-and-answer list in a RecyclerView inside either a video or an
 * image-text course detail activity, and starts downloads from the course detail row. onCreate
 * reads the course id, keeps a reference to the host activity, inflates the view once, builds the
 * first rows and registers on EventBus; onCreateView reattaches that cached view, binds it, builds
 * the adapter and fetches the Q&A list. One shared `items` list backs the adapter: loadQAListData
 * rebuilds it, receiveCommentResult inserts into it and loadData replaces its first row. Taps on
 * Q&A rows go to the host's commentreply callback, while a tap on the download group checks
 * storage permissions before opening the download list or starting a new download.
 */
package com.telvinix.university.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQaListHeader;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseDetailItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseQAListviewViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseQaListHeaderViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ItemOnclickListener;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.GetCourseQAListResult;
import com.telvinix.university.event.SendCommentResultEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.okdownload.DownloadModel;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.DownloadAllActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;
import com.commonlibrary.components.AlertDialogFragment;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseQaragment extends BaseFragment implements AnythingPullLayout.OnPullListener, CourseQaListHeaderViewBinder.OnHeaderItemClickListener, CourseDetailItemViewBinder.ItemOnClick {
    /**
     * Kept in a field so the click listener created inside the dialog can dismiss the same
     * instance.
     */
    AlertDialogFragment alertDialogFragment;
    @BindView(R.id.fragment_course_recycleview)
    RecyclerView collegeRecycleView;
    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;
    MultiTypeAdapter adapter;
    /**
     * The adapter holds this same list reference, so every in-place change only needs a notify
     * call. The order is the detail item (video host only), then the header row, then Q&A rows.
     */
    List<BaseItemDataObject> items;
    GetCourseQAListResult result;
    View mMainView;
    /**
     * onCreate sets exactly one of this and activityImg, according to the host's class, and leaves
     * the other null; many branches test activity == null to tell the two hosts apart.
     */
    VideoCourseDetailActivity activity;
    /**
     * Set by the host through setCommentreply; while it is null, taps on Q&A rows do nothing.
     */
    commentreply commentreply;
    private static final String COURSE_ID = "COURSE_ID";
    /**
     * Stays 0 when the fragment has no arguments or the key is missing, because getInt falls back
     * to 0.
     */
    private int currentCourseId;
    ImageTextCourseDetailActivity activityImg;

    public void setCommentreply(CourseQaragment.commentreply commentreply) {
        this.commentreply = commentreply;
    }

    public CourseQaragment() {
    }

    /**
     * Puts the id into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static CourseQaragment newInstance(int id) {
        CourseQaragment fragment = new CourseQaragment();
        Bundle args = new Bundle();
        args.putInt(COURSE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentCourseId = getArguments().getInt(COURSE_ID, 0);
        }
        // Any host that is not a VideoCourseDetailActivity is cast to
        // ImageTextCourseDetailActivity, so this fragment must be hosted by one of these two
        // classes or the cast throws ClassCastException.
        if (getActivity() instanceof VideoCourseDetailActivity)
            activity = (VideoCourseDetailActivity) getActivity();
        else
            activityImg = (ImageTextCourseDetailActivity) getActivity();
        // Inflated once with attachToRoot false, so the view outlives view destruction and
        // onCreateView returns the same instance each time.
        mMainView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_course_detail, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        initDataObject();
        // Registered here and unregistered in onDestroy, so comment results are received for the
        // fragment's whole life, even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e("zhx","CourseQaragment --- onResume() ----> ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // After the view is recreated, the cached view can still sit in its old container;
        // detaching it first avoids the "child already has a parent" IllegalStateException when it
        // is returned.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        // Binding has to come before initView and the adapter set-up, because both use the bound
        // views.
        ButterKnife.bind(this, mMainView);
        initView();
        initMultiTypeRecycleViewAdapter();
        //预加载出回答区的内容
        loadQAListData();
        return mMainView;
    }

    private void initView() {
        mRefreshLayout.setOnPullListener(this);
    }

    /**
     * For the video host the list starts as detail item plus header; for the image-text host it
     * starts with the header only. If the host's mData is null, the method returns early and
     * leaves the list empty, with no header.
     */
    private void initDataObject() {
        items = new ArrayList<>();
        if (activity == null) {
            if (activityImg.mData == null) {
                return;
            }
            items = new ArrayList<>();
        } else {
            if (activity.mData == null) {
                return;
            }
            items.add(activity.mData);
        }
        CourseQaListHeader typeDivider = new CourseQaListHeader();
        typeDivider.setTypeName("问答区");
        items.add(typeDivider);

    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        if (activity == null) {
            LogUtil.e("CourseDetailItemViewBinder+img");
            adapter.register(CourseDetailItem.class, new CourseDetailItemViewBinder(3, this));
        } else {
            adapter.register(CourseDetailItem.class, new CourseDetailItemViewBinder(activity.courseType, this));
        }
        CourseQaListHeaderViewBinder headerViewBinder = new CourseQaListHeaderViewBinder();
        headerViewBinder.setmHolderItemClickLIstener(this);
        adapter.register(CourseQaListHeader.class, headerViewBinder);

        CourseQAListviewViewBinder courseQAListviewViewBinder = new CourseQAListviewViewBinder();
        // The third argument is 2 when the tapped row's uid equals the saved user id and 1
        // otherwise. For example, saved uid 42 and row uid 42 give 2.
        courseQAListviewViewBinder.setItemOnclickListener(new ItemOnclickListener() {
            @Override
            public void onItemClick(Object obj) {
                CourseQAListview courseQAListview = (CourseQAListview) obj;
                if (commentreply != null) {
                    if (SpManager.getSavedUid() == courseQAListview.getUid()) {
                        commentreply.commentClick(courseQAListview.getId(), courseQAListview.getName(), 2);
                    } else {
                        commentreply.commentClick(courseQAListview.getId(), courseQAListview.getName(), 1);
                    }
                }
            }
        });
        adapter.register(CourseQAListview.class, courseQAListviewViewBinder);

        // setItems takes the shared list itself, so later edits to items show after a notify call
        // without calling setItems again.
        adapter.setItems(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        collegeRecycleView.setLayoutManager(layoutManager);
        collegeRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTypeClick(int type) {

    }

    /**
     * Reports the outcome to the pull layout. On success in the load-more case it also redraws the
     * adapter and scrolls back to the first row.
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
                mRefreshLayout.responseload(false);
            } else {
                collegeRecycleView.scrollToPosition(0);
                mRefreshLayout.responseRefresh(false);
            }
        }
    }

    private boolean isLoadMore() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCommentResult(SendCommentResultEvent resultEvent) {
        // A failed send only shows a toast and leaves the list unchanged.
        if (resultEvent.isSuccess()) {
            IToast.showShortToast("评论成功");
            CourseQAListview newComment = resultEvent.getmQaObject();
            // With at least three entries the new comment is inserted at position 2, which for the
            // video host is the first row after the detail item and header. With fewer entries it
            // is appended.
            if (items.size() >= 3) {
                items.add(2, newComment);
            } else {
                items.add(newComment);
            }
            // A full redraw is issued first, then a change for position 2, where the new comment
            // lands when the list had three or more entries.
            adapter.notifyDataSetChanged();
            adapter.notifyItemChanged(2);
        } else {
            IToast.showShortToast("评论失败");
        }
    }

    /**
     * Replaces row 0 with the first new element; for the video host that row is the detail item. A
     * null or empty list is ignored, and an empty items list would make set throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void loadData(List<? extends BaseItemDataObject> newDataList) {
        super.loadData(newDataList);
        if (newDataList != null && newDataList.size() > 0) {
            items.set(0, newDataList.get(0));
        }
    }

    /**
     * A pull-to-refresh does nothing here; only the load-more gesture fetches the list again.
     */
    @Override
    public void onRefreshStart(AnythingPullLayout pullLayout) {

    }

    @Override
    public void onLoadStart(AnythingPullLayout pullLayout) {
         loadQAListData();
    }

    /**
     * Fetches the whole Q&A list for currentCourseId through a Retrofit callback. Each successful
     * response rebuilds items from the start instead of appending, so repeated loads never
     * duplicate rows. For example, 5 answers on the video host give 7 rows: detail, header and 5
     * answers.
     */
    private void loadQAListData() {
        LyApiHelper.getInstance().getCourseQAList(currentCourseId, new Callback<GetCourseQAListResult>() {
            @Override
            public void onResponse(Call<GetCourseQAListResult> call, Response<GetCourseQAListResult> response) {
                result = response.body();
                if (result != null && result.isSuccess()) {
                    List<CourseQAListview> list = result.getmQaList();
                    if (list != null && list.size() > 0) {
                        MyLog.print("getCourseQAList()---->GetCourseQAListResult ::: " + result.getmQaList().size());
                        items.clear();
                        if (activity != null) {
                            items.add(activity.mData);
                            items.add(new CourseQaListHeader("问答区"));
                        }
                        if (activityImg != null) {
                            items.add(new CourseQaListHeader("问答区"));
                        }
                        items.addAll(list);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        handleRefreshCallbackUI(true);
                    } else {
                        // For a null or empty answer list the prefix rows are still rebuilt, so
                        // the header shows with no answers beneath it. setItems is not needed
                        // because the adapter already holds this list.
                        items.clear();
                        if (activity != null) {
                            items.add(activity.mData);
                            items.add(new CourseQaListHeader("问答区"));
                        }
                        if (activityImg != null) {
                            items.add(new CourseQaListHeader("问答区"));
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        MyLog.print("getCourseQAList()---->GetCourseQAListResult ::: " + (list == null ? 0 : list.size()));
                        adapter.notifyDataSetChanged();
                        handleRefreshCallbackUI(true);
                    }
                } else {
                    // Only a null body or an unsuccessful result reaches here. The successful
                    // paths above call handleRefreshCallbackUI(true).
                    handleRefreshCallbackUI(false);
                    if (result != null && result.getmQaList() != null) {
                        MyLog.print("getCourseQAList()---->GetCourseQAListResult ::: " + result.getmQaList().size());
                    }
                }

            }

            @Override
            public void onFailure(Call<GetCourseQAListResult> call, Throwable t) {
                MyLog.e("zhx","resfresh::"+t.toString());
                handleRefreshCallbackUI(false);
            }
        });
    }

    /**
     * Only the download group reacts. Both read and write storage permission must be granted;
     * otherwise both are requested with request code 1 and nothing is downloaded in this call. The
     * check uses the video host reference.
     */
    @Override
    public void Click(CourseDetailItem courseDetailItem,View v) {
        //下载按钮
        if (v.getId() == R.id.layout_item_course_download_group) {
          int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
          int permissions = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
          if (permission == PackageManager.PERMISSION_GRANTED && permissions == PackageManager.PERMISSION_GRANTED) {
              MyLog.print("-------有权限");
              StartDownCourse(courseDetailItem);
          } else {
              MyLog.print("-------没有权限");
              //没有权限
              ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
           }
        }
    }

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Looks up an existing OkDownload task under the course id as a string. If one exists, the
     * user is sent to DownloadAllActivity with a one-course channel built from the item instead of
     * starting another download.
     */
    private void StartDownCourse(CourseDetailItem courseDetailItem) {
        DownloadTask task = OkDownload.getInstance().getTask("" + courseDetailItem.getId());
        if (task != null) {
            List<String> courseIds = new ArrayList<>();
            courseIds.add(String.valueOf(courseDetailItem.getId()));
            DownloadChannelModel downloadChannelModel = new DownloadChannelModel("" + courseDetailItem.getId(), courseDetailItem.getName(), courseDetailItem.getCover(), courseIds);
            DownloadAllActivity.startActivity(getActivity(), downloadChannelModel.getCourseIds(), downloadChannelModel.getChannelId(), downloadChannelModel.getName());
        } else {
            downloadCourse(courseDetailItem);
        }
    }

    /**
     * Stops with a toast when no network is available. Otherwise it records a download channel in
     * the database, builds a DownloadModel from the item and the host's courseType, starts the
     * download and then shows the guide dialog.
     */
    private void downloadCourse(CourseDetailItem courseDetailItem) {
        List<String> courseIds = new ArrayList<>();
        courseIds.add(courseDetailItem.getFile());
        LogUtil.e("onclick");
        if (!NetworkUtils.isAvailable(getActivity())) {
            IToast.showShortToast("请检查网络连接状态");
            return;
        }
        DownloadModel downloadModel = new DownloadModel();
        if (activity.downloadChannelModel != null) {
            // The Handler posts the database write to this thread's looper, so it runs after the
            // current message and the download below starts without waiting for it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    DbManager.getInstance(getActivity()).addData2DownloadChanneDb(activity.downloadChannelModel.getChannelId(), courseDetailItem.getId() + "", activity.downloadChannelModel);
                }
            });
        } else {
            // Without a host channel, a channel holding just this course is recorded, keyed by the
            // course id.
            List<String> courseIds1 = new ArrayList<>();
            courseIds1.add(courseDetailItem.getId()+"");
            DownloadChannelModel downloadChannelModel = new DownloadChannelModel(""+courseDetailItem.getId(), courseDetailItem.getName(), courseDetailItem.getCover(), courseIds1);
            DbManager.getInstance(getActivity()).addData2DownloadChanneDb(downloadChannelModel.getChannelId(), courseDetailItem.getId()+"", downloadChannelModel);
        }

        downloadModel.setDuration(courseDetailItem.duration);
        downloadModel.setType(activity.courseType);
        downloadModel.setCourseId(courseDetailItem.getId()+"");
        downloadModel.setUrl(courseDetailItem.getFile());
        downloadModel.setIconUrl(courseDetailItem.getCover());
        downloadModel.setName(courseDetailItem.getName());
        OkDownloadUtils.getinstance().startDwonload(downloadModel);
        showGuideDialog(courseDetailItem);
    }
    /**
     * Only the title view gets a click handler. Tapping it opens DownloadAllActivity for this
     * course and dismisses the dialog with dismissAllowingStateLoss, which also works after the
     * activity has saved its state.
     */
    private void showGuideDialog(CourseDetailItem courseDetailItem) {
        alertDialogFragment = new AlertDialogFragment.Builder()
                .setAnimType(1)
                .setCancelAble(true)
                .setFullWidth(true)
                .setResId(R.layout.dialog_download_guide)
                .setDialogPresenter(new AlertDialogFragment.DialogInteractListener() {
                    @Override
                    public void onShow(View parent, View view) {
                        super.onShow(parent, view);
                        switch (view.getId()) {
                            case R.id.dialog_tv_title: {
                                view.setOnClickListener((v) -> {
                                    List<String> courseIds = new ArrayList<>();
                                    courseIds.add(String.valueOf(courseDetailItem.getId()));
                                    DownloadChannelModel downloadChannelModel = new DownloadChannelModel("" + courseDetailItem.getId(), courseDetailItem.getName(), courseDetailItem.getCover(), courseIds);
                                    DownloadAllActivity.startActivity(CourseQaragment.this.getActivity(), downloadChannelModel.getCourseIds(), downloadChannelModel.getChannelId(), downloadChannelModel.getName());
                                    if (alertDialogFragment != null && alertDialogFragment.isAdded()) {
                                        alertDialogFragment.dismissAllowingStateLoss();
                                    }

                                });
                            }
                            break;
                        }
                    }
                })
                .build();
        // The dialog is not shown while the host is finishing, so it is never added to an activity
        // that is going away.
        if (!getActivity().isFinishing()) {
            alertDialogFragment.show(getFragmentManager(), "welcome");
        }
    }

    /**
     * Implemented by the host to handle a tap on a Q&A row. It receives the row's id and name,
     * with type 2 when the row's uid matches the saved user and 1 otherwise.
     */
    public interface commentreply {
        void commentClick(int paramId, String name, int type);
    }
}
