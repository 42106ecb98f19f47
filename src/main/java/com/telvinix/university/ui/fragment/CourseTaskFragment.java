/*
 * Lists the current group's course tasks and fetches them again on every onResume. The view is
 * inflated once in onCreate and reattached in onCreateView. handleTaskListData splits the tasks by
 * status into three buckets, sorts each bucket and joins them as overdue, then normal, then
 * finished into the adapter's list. It then posts the number of unfinished tasks on EventBus.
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
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.CourseTaskItemViewBinder;
import com.telvinix.university.bean.GetCourseTaskResult;
import com.telvinix.university.event.CourseTaskCounterEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseTaskFragment extends BaseFragment {
  @BindView(R.id.fragment_list_recycleview)
  RecyclerView mListiew;
  @BindView(R.id.fragment_course_swipe_refreshview)
  AnythingPullLayout mRefreshLayout;
  AppCompatTextView  toolbar_title;
    View mMainView;
    private static final int SPAN_COUNT = 1;
    private int mPageIndex = 0;
    private int mPrePageIndex = 0;
    MultiTypeAdapter adapter;
    /**
     * Shared with the adapter through setItems; it holds the three buckets joined in display
     * order.
     */
    List<CourseTaskItem> items;
    List<CourseTaskItem> mTaskOmit;//过期未完成
    List<CourseTaskItem> mTaskNormal;//正常 未开始状态
    List<CourseTaskItem> mTaskFinish;//已完成 正在进行状态
  private static final String TEAM_ID = "TEAM_ID";

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with attachToRoot false, so onCreateView can detach and return this same
        // view each time the view is recreated.
        mMainView =  getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_list, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        initDataObject();
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        ButterKnife.bind(this, mMainView);
        initView();
        initMultiTypeRecycleViewAdapter();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so changes to tasks made on other screens
        // show when the user returns.
        getCourseTaskList();
    }

    private void initView() {
        // Pulling is switched off; onResume is the only thing that reloads the list.
        mRefreshLayout.setEnabled(false);
    }

    private void initDataObject() {
        items = new ArrayList<>();
        mTaskNormal = new ArrayList<>();
        mTaskFinish = new ArrayList<>();
        mTaskOmit = new ArrayList<>();
    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(CourseTaskItem.class, new CourseTaskItemViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListiew.setLayoutManager(layoutManager);
        mListiew.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * A successful response with an empty or null list keeps the previous rows. A null body or an
     * unsuccessful result shows an error toast and leaves the rows unchanged. Status 1 and any
     * unknown status go to normal, 3 to overdue, and 2 and 4 to finished.
     */
    private void handleTaskListData(GetCourseTaskResult result) {
        if (result != null && result.isSuccess()) {
            List<CourseTaskItem> list = result.getList();
            if (list != null && list.size() > 0) {
                items.clear();
                mTaskOmit.clear();
                mTaskNormal.clear();
                mTaskFinish.clear();

                // For example, statuses [2, 1, 3, 5] give overdue [3], normal [1, 5] in sorted
                // order and finished [2], so the rows show 3, then 1 and 5, then 2.
                for (CourseTaskItem taskItem : list) {
                    if (1 == taskItem.getStatus()) {
                        mTaskNormal.add(taskItem);
                    } else if (3 == taskItem.getStatus()) {
                        mTaskOmit.add(taskItem);
                    } else if (2 == taskItem.getStatus()) {
                        mTaskFinish.add(taskItem);
                    } else if (4 == taskItem.getStatus()) {
                        mTaskFinish.add(taskItem);
                    } else {
                        mTaskNormal.add(taskItem);
                    }
                }
                // Each bucket is sorted by CourseTaskItem's own ordering, and sorting them
                // separately keeps every task within its status group.
                Collections.sort(mTaskOmit);
                Collections.sort(mTaskNormal);
                Collections.sort(mTaskFinish);
                items.addAll(mTaskOmit);
                items.addAll(mTaskNormal);
                items.addAll(mTaskFinish);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                countUnFinishTask();
            }
        } else {
            IToast.showErrorToast(result);
        }
    }

    /**
     * Counts rows with status 3 or 1 and posts that number in a CourseTaskCounterEvent. Unknown
     * statuses shown as normal are not counted, so [3, 1, 5, 2] posts 2.
     */
    private int countUnFinishTask() {
        int count =0;
        for (CourseTaskItem item:items) {
            if (item.getStatus() == 3 ||item.getStatus() == 1 ) {
                count ++;
            }
        }
        EventBus.getDefault().post(new CourseTaskCounterEvent(count));
      return 0;
    }

    private void getCourseTaskList() {
        // The request uses the group id saved in SpManager. A network failure is ignored, leaving
        // the current rows and showing no message.
        LyApiHelper.getInstance().getClassCourseTaskList(SpManager.getSaveGid(), new Callback<GetCourseTaskResult>() {
            @Override
            public void onResponse(Call<GetCourseTaskResult> call, Response<GetCourseTaskResult> response) {
                GetCourseTaskResult result = response.body();
                handleTaskListData(result);

            }

            @Override
            public void onFailure(Call<GetCourseTaskResult> call, Throwable t) {

            }
        });
    }


}
