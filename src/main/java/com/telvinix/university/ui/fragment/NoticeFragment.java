/*
 * Shows a class's notices in a list that is refreshed from the server each time the fragment
 * resumes. onCreate inflates the root view once and creates the item list. onCreateView detaches
 * that cached view from any earlier parent, binds its views and attaches a MultiTypeAdapter that
 * shares the same list object. onResume requests the class detail for the saved group id, and a
 * successful reply replaces the list contents before the adapter is notified.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.NoticeItemViewBinder;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// desc:老友-班级-通知
public class NoticeFragment extends BaseFragment {

    private static final String TEAM_ID = "TEAM_ID";

    private static final int SPAN_COUNT = 1;
    private int mPageIndex = 0;
    private int mPrePageIndex = 0;

    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    @BindView(R.id.fragment_list_recycleview)
    RecyclerView mListiew;

    View mMainView;



    /**
     * Handed to the adapter in initMultiTypeRecycleViewAdapter; updateUI refills this same object,
     * so replacing the reference would leave the adapter showing the old list.
     */
    MultiTypeAdapter adapter;

    List<NoticeItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance, not once per onCreateView; false means
        // login_container only supplies layout parameters and the view is not attached to it.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_list, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        // The list must exist before onCreateView gives it to the adapter.
        initDataObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 从父组件移除本Fragment的子view
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // On view recreation the cached view may still belong to the previous container, and
        // adding a child that already has a parent throws IllegalStateException, so it is detached
        // first.
        if (parent != null) {
            parent.removeView(mMainView);
        }
        // Binding must come before initMultiTypeRecycleViewAdapter, which uses mListiew.
        ButterKnife.bind(this, mMainView);

        initView();

        initMultiTypeRecycleViewAdapter();

        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadClassDetailData();
    }


    private void initView() {
    }



    private void initDataObject() {
        items = new ArrayList<>();
    }

    private void initMultiTypeRecycleViewAdapter() {

        adapter = new MultiTypeAdapter();

        adapter.register(NoticeItem.class, new NoticeItemViewBinder());//通知栏

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mListiew.setLayoutManager(layoutManager);
        mListiew.setAdapter(adapter);
        // Items is created in onCreate and never reassigned, so after a view recreation the new
        // adapter shows the notices already loaded instead of an empty list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }


    private void updateUI(GetClassDetailResult result) {
        // A missing body (Retrofit returns null for a non-2xx reply) or an unsuccessful result
        // leaves the current notices on screen.
        if (result != null && result.isSuccess()) {

            // Clearing and then calling addAll replaces the whole list with the server's notices;
            // nothing is merged or paged.
            items.clear();

            items.addAll(result.getNoticeList());

            adapter.notifyDataSetChanged();

        }
    }

    //群组详情
    private void loadClassDetailData() {
        LyApiHelper.getInstance().getClassDetail(SpManager.getSaveGid(),new Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                GetClassDetailResult result = response.body();
                updateUI(result);
            }

            // Network errors are ignored: no toast appears and the list does not change.
            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {

            }
        });

    }



}
