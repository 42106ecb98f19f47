/*
 * Shows the current user's praise messages, with an empty-state group when the server returns
 * none. onCreate inflates the root view once, and onCreateView binds it, detaches it from any old
 * parent, hides the toolbar, builds a fresh list and adapter, and starts a load. onStart loads
 * again, so a newly created view sends two requests, and whichever reply is handled last fills the
 * list. Replies go through handleLoadDataResult, which fills dataList in place (the adapter holds
 * that same object) and toggles the empty view. Errors and network failures only show a toast.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.PraiseMsgIten;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.PraiseMsgItenViewBinder;
import com.telvinix.university.bean.GetPraiseToMeList;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// desc:消息-点赞列表
public class PraiseMsgFragment extends BaseFragment {

    /**
     * Cached across view recreation; inflated in onCreate and returned from every onCreateView.
     */
    View mMainView;

    @BindView(R.id.fragment_message_recycler)
    RecyclerView mMsgRecycleView;

    @VisibleForTesting
    MultiTypeAdapter adapter;

    /**
     * Typed as BaseItemDataObject so the adapter's list can hold it; addAll of PraiseMsgIten rows
     * compiles because PraiseMsgIten is assignable to this type.
     */
    private List<BaseItemDataObject> dataList;

    Toolbar toolbar;


    @BindView(R.id.data_empty_group)
    ViewGroup mEmptyGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false flag keeps the view unattached; fragment_container only supplies layout
        // parameters.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_message, (ViewGroup) getActivity().findViewById(R.id.fragment_container), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 从父组件移除本Fragment的子view
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // Binding only looks up views under mMainView, so it gives the same result before or after
        // the view leaves its old parent.
        ButterKnife.bind(this, mMainView);

        // A view that still has a parent cannot be added to the new container (addView throws
        // IllegalStateException), so it is removed first.
        if (parent != null) {
            parent.removeView(mMainView);
        }

        initToolbar(mMainView);
        initData();
        // Must run after initData, because it hands dataList to the adapter.
        initMultiTypeRecycleViewAdapter();

        // Together with the call in onStart, this means a new view issues two identical requests.
        loadPraiseMsgList();

        return mMainView;
    }


    private void initToolbar(View rootView) {
        //初始化toolbar

        ViewGroup toolbarGroup = (ViewGroup) rootView.findViewById(R.id.toolbar);
        // Hiding the group hides every child below as well; the visibility and title set next only
        // show if the group is made visible again.
        toolbarGroup.setVisibility(View.GONE);

        ImageView mImgToolbarRight = (ImageView) rootView.findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft = (TextView) rootView.findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_tv_title);
        EditText mEditTZoolbar = (EditText) rootView.findViewById(R.id.toolbar_edit_search);

        mEditTZoolbar.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.GONE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);

        mTvToolbarTitle.setText(getString(R.string.text_title_praise_list));


    }


    /**
     * Runs on every onCreateView, so a recreated view starts with an empty list until a load
     * returns.
     */
    protected void initData() {

        dataList = new ArrayList<>();

    }


    private void initMultiTypeRecycleViewAdapter() {

        mMsgRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MultiTypeAdapter();

        adapter.register(PraiseMsgIten.class, new PraiseMsgItenViewBinder());
        // The adapter keeps this reference; handleLoadDataResult mutates the list and then
        // notifies.
        adapter.setItems(dataList);
        mMsgRecycleView.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment becomes visible, so returning to it refreshes the list.
        loadPraiseMsgList();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    private void handleNoData(boolean isEmpty){
        if(isEmpty){
            mEmptyGroup.setVisibility(View.VISIBLE);
        }else{
            mEmptyGroup.setVisibility(View.GONE);
        }
    }


    /**
     * A non-empty reply replaces every row. An empty or null list leaves dataList unchanged and
     * only shows the empty-state group above it.
     */
    private void handleLoadDataResult(GetPraiseToMeList list) {
        List<PraiseMsgIten> newList = list.getList();
        if (newList != null && newList.size() > 0) {
            handleNoData(false);
            dataList.clear();
            dataList.addAll(newList);

        }else{
            handleNoData(true);
        }

        // Notified in both branches, so the adapter always redraws after a reply.
        adapter.notifyDataSetChanged();
    }


    private void loadPraiseMsgList() {
        LyApiHelper.getInstance().getMyPraiseMsgList(new Callback<GetPraiseToMeList>() {
            @Override
            public void onResponse(Call<GetPraiseToMeList> call, Response<GetPraiseToMeList> response) {
                GetPraiseToMeList result = response.body();
                // body() is null for a non-2xx reply; that case and an unsuccessful result both go
                // to the error toast, with null in the first case.
                if (result != null && result.isSuccess()) {
                    handleLoadDataResult(result);
                } else {
                    IToast.showErrorToast(result);
                }
            }

            // Network failures show an error toast; the list stays as it was.
            @Override
            public void onFailure(Call<GetPraiseToMeList> call, Throwable t) {
                // The cast gives the null a static type, so the compiler picks the same
                // showErrorToast overload as in onResponse.
                IToast.showErrorToast((GetPraiseToMeList) null);
            }
        });
    }
}
