/*
 * Shows the tasks of one room as a vertical list, with unfinished tasks first and finished ones
 * after them. The layout is inflated once in onCreate and reused by each onCreateView, which binds
 * the views and attaches a MultiTypeAdapter. The adapter holds the same items list that the
 * fragment fills later. Every onResume requests the task list for the host activity's mRoomId, and
 * the callback passes the response body to handleTaskListData, which rebuilds items and refreshes
 * the adapter or shows a toast.
 */
package com.telvinix.university.sijiao.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJCourseTaskItem;
import com.telvinix.university.sijiao.adapter.SJTaskItemViewBinder;
import com.telvinix.university.sijiao.bean.SJGetTaskListResult;
import com.telvinix.university.sijiao.bean.SJTask;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJTaskListFragment extends BaseFragment{


    @BindView(R.id.fragment_list_recycleview)
    RecyclerView mListiew;
    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    View mMainView;
    MultiTypeAdapter adapter;
    /**
     * items is the list the adapter displays. mTaskNormal and mTaskFinish are buckets refilled on
     * each non-empty load and then copied into items.
     */
    List<SJCourseTaskItem> items;
    List<SJCourseTaskItem> mTaskNormal;
    List<SJCourseTaskItem> mTaskFinish;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup parent = (ViewGroup) getActivity().findViewById(R.id.login_container);
        // The parent is used only for layout params; it is not attached. mMainView outlives
        // onCreateView calls, so its lists are created here only once.
        mMainView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_list, parent, false);
        initDataObject();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The reused view may still sit in an earlier container. A view that has a parent cannot
        // be added to another, so it is removed from the old parent first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }

        ButterKnife.bind(this, mMainView);
        initView();
        initMultiTypeRecycleViewAdapter();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires this fragment to be hosted by SJTaskListActivity. The request is sent
        // on each resume, so returning to the screen reloads the list.
        sjGetRoomTaskList(((SJTaskListActivity)getActivity()).mRoomId);

    }
    private void initView() {
        // Pull-to-refresh is turned off; the list is reloaded only from onResume.
        mRefreshLayout.setEnabled(false);
    }


    private void initDataObject() {
        items = new ArrayList<>();
        mTaskNormal = new ArrayList<>();
        mTaskFinish = new ArrayList<>();
    }

    /**
     * 初始化多样式listview的参数
     */
    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();

        adapter.register(SJCourseTaskItem.class, new SJTaskItemViewBinder());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mListiew.setLayoutManager(layoutManager);
        mListiew.setAdapter(adapter);

        // The adapter gets the items list itself, so later clear and addAll calls on that list
        // change what it shows once notifyDataSetChanged runs.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
    private void handleTaskListData(SJGetTaskListResult results) {
        if(results != null && results.isSuccess()){
            List<SJTask> tasks = results.getRoomTaskList();
            // A null or empty list clears the previously shown items and shows a toast.
            if(tasks != null && tasks.size() > 0){
                // All three lists are cleared before refilling, so a reload does not duplicate
                // rows.
                items.clear();
                mTaskNormal.clear();
                mTaskFinish.clear();
                for (SJTask task:tasks) {
                    SJCourseTaskItem tempTask = new SJCourseTaskItem();
                    tempTask.setId(task.getTaskId());
                    tempTask.setStatus(task.getStatus());
                    tempTask.setName(task.getTitle());
                    // Status 1 counts as finished and is the only case that gets a finish time;
                    // any other status goes to the unfinished bucket.
                    if(1 == task.getStatus()){//已完成
                        tempTask.setSubTime(task.getFinishTime());
                        mTaskFinish.add(tempTask);
                    } else {
                        mTaskNormal.add(tempTask);
                    }
                }
                // Each bucket is sorted by SJCourseTaskItem's own ordering, and then unfinished
                // rows go before finished ones. For statuses [1, 0, 1], the list becomes the
                // status-0 task followed by the two finished tasks in sorted order.
                Collections.sort(mTaskNormal);
                Collections.sort(mTaskFinish);
                items.addAll(mTaskNormal);
                items.addAll(mTaskFinish);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

            } else {
                items.clear();
                adapter.notifyDataSetChanged();
                IToast.showShortToast("该咨询室目前没有作业哦～");
            }
        } else {
            // A null result comes from a response without a body, such as a non-2xx reply. An
            // unsuccessful result shows the server's message instead. Both cases leave the list as
            // it was.
            if(results == null){
                IToast.showShortToast("数据异常");

            } else {
                IToast.showShortToast(results.getErrorMsg());
            }
        }
    }


    /**
     * 获取某个房间下的作业列表
     */
    private void sjGetRoomTaskList(int roomId) {
        LyApiHelper.getInstance().sJGetRoomTaskList(roomId, new Callback<SJGetTaskListResult>() {
            @Override
            public void onResponse(Call<SJGetTaskListResult> call, Response<SJGetTaskListResult> response) {
                SJGetTaskListResult result = response.body();
                handleTaskListData(result);
            }

            @Override
            public void onFailure(Call<SJGetTaskListResult> call, Throwable t) {
                // A network or parsing failure only shows a toast, and the current list stays.
                IToast.showShortToast("请求失败");
            }
        });

    }
}
