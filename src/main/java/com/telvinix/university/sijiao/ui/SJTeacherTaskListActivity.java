/*
 * Lists the client's homework tasks, open ones before finished ones. onCreate sets up a
 * MultiTypeAdapter over the items list with one SJTaskItemViewBinder, and onResume calls
 * getNetData. Its callback splits the returned tasks by status, sorts each part and refills items
 * in place. The toolbar's back view finishes the screen.
 */
package com.telvinix.university.sijiao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJCourseTaskItem;
import com.telvinix.university.sijiao.adapter.SJTaskItemViewBinder;
import com.telvinix.university.sijiao.bean.MyTaskList;
import com.telvinix.university.sijiao.bean.SJTask;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The client's homework across all rooms (mytasklist/): open tasks first, then finished ones,
 * each group in SJCourseTaskItem order. A row opens SJTaskDetailActivity.
 */
public class SJTeacherTaskListActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Final and passed to setItems, so refreshes clear and refill this same list before notifying
     * the adapter.
     */
    private final List<SJCourseTaskItem> items = new ArrayList<>();
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_teacher_task_list);
        ButterKnife.bind(this);
        toolbarTvTitle.setText(getString(R.string.sj_view_tasks));
        adapter = new MultiTypeAdapter();
        adapter.register(SJCourseTaskItem.class, new SJTaskItemViewBinder());
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        super.initRefreshConfig(pullLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a task submitted in the detail screen shows as done.
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().sjGetmytasklist(new Callback<MyTaskList>() {
            @Override
            public void onResponse(Call<MyTaskList> call, Response<MyTaskList> response) {
                MyTaskList result = response.body();
                // On error, a null body shows a generic toast and a failed result shows the
                // server's error message; in both cases the previous list stays as it was.
                if (result == null || !result.isSuccess()) {
                    IToast.showShortToast(result == null ? "数据异常" : result.getErrorMsg());
                    return;
                }
                List<SJCourseTaskItem> open = new ArrayList<>();
                List<SJCourseTaskItem> done = new ArrayList<>();
                // A null task list is treated as empty, so a successful response without tasks
                // clears the screen.
                if (result.getRoomTaskList() != null) {
                    for (SJTask task : result.getRoomTaskList()) {
                        SJCourseTaskItem item = new SJCourseTaskItem();
                        item.setId(task.getTaskId());
                        item.setStatus(task.getStatus());
                        item.setName(task.getTitle());
                        // Status 1 counts as finished and also records the finish time; any other
                        // status, including 0 or 2, is open. For example, statuses 0, 1, 2 put
                        // tasks 1 and 3 in open and task 2 in done.
                        if (1 == task.getStatus()) {
                            item.setSubTime(task.getFinishTime());
                            done.add(item);
                        } else {
                            open.add(item);
                        }
                    }
                }
                // Each part is sorted by the item's natural ordering before the two are joined, so
                // finished tasks never mix into the open group.
                Collections.sort(open);
                Collections.sort(done);
                // The shown list is replaced in one step, only after both parts are fully built.
                items.clear();
                items.addAll(open);
                items.addAll(done);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MyTaskList> call, Throwable t) {
                // A failed request only shows a toast and leaves the current rows.
                IToast.showShortToast("请求失败");
            }
        });
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
