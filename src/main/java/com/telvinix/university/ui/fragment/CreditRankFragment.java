/*
 * Shows a credit ranking list: a row for the current user on top, then one ranked row per class
 * member. The view and an initial list holding only a blank "me" row are built in onCreate.
 * onCreateView binds the views and attaches a MultiTypeAdapter that shares that same list.
 * loadData then clears the list and sortMemberList refills it from ClassMemberItem data, so
 * loadData must run only after onCreateView has created the adapter.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.CreditRankMeItem;
import com.telvinix.university.adapter.recycleview.multi.CreditRankMeItemBinder;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ClassMemberItem;
import com.telvinix.university.adapter.recycleview.multi.items.CreditRankItem;
import com.telvinix.university.adapter.recycleview.multi.items.CreditRankItemViewBinder;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 积分排行榜Fragment
 */

public class CreditRankFragment extends BaseFragment {

    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    @BindView(R.id.fragment_list_recycleview)
    RecyclerView mListiew;

    /**
     * Index 0 holds a CreditRankMeItem; after loadData the CreditRankItem rows follow it in input
     * order.
     */
    List<BaseItemDataObject> datas;//列表数据源
    MultiTypeAdapter adapter;//万能适配器
    AppCompatTextView toolbar_title;
    private static final int SPAN_COUNT = 1; // 分组数量

    View mMainView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance, so the same view object is returned by every
        // onCreateView call.
        this.mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_credit_rank, (ViewGroup) getActivity().findViewById(R.id.login_container), false);
        //初始化数据对象
        initDataObject();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent from an earlier onCreateView cannot be added to a new
        // container, so it is detached first.
        ViewGroup p = (ViewGroup) this.mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        ButterKnife.bind(this, mMainView);
        initView();
        //初始化RecyclerView
        initMultiTypeRecycleViewAdapter();
        return mMainView;
    }

    private void initView() {
        // Pull-to-refresh is turned off, so rows change only through loadData.
        this.mRefreshLayout.setEnabled(false);
    }

    /**
     * 初始化数据对象
     */
    private void initDataObject() {
        this.datas = new ArrayList<BaseItemDataObject>();
        this.datas.add(new CreditRankMeItem());
    }

    /**
     * 初始化多类型RecycleView适配器
     */
    private void initMultiTypeRecycleViewAdapter() {
        this.adapter = new MultiTypeAdapter();
        this.adapter.register(CreditRankItem.class, new CreditRankItemViewBinder());  //注册
        this.adapter.register(CreditRankMeItem.class, new CreditRankMeItemBinder());  //注册
        //设置RecyclerView 布局和排列方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListiew.setLayoutManager(layoutManager);
        //recycleview设置adapter的方式
        mListiew.setAdapter(this.adapter);
        // The adapter holds the datas list itself, so later edits to datas need only a notify
        // call, not another setItems.
        this.adapter.setItems(this.datas);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 加载积分排行榜数据
     */
    @Override
    public void loadData(List<? extends BaseItemDataObject> newDataList) {
        super.loadData(newDataList);
        // Null or empty input leaves the current rows, including the blank "me" row, as they were.
        if (newDataList != null && newDataList.size() > 0) {
            this.datas.clear();
            //当前传入的数据为列表
            List<ClassMemberItem> classMemberItemList = (List<ClassMemberItem>) newDataList;
            try {
                sortMemberList(classMemberItemList);
            } catch (ClassCastException e) {
                e.printStackTrace();
                MyLog.print("CreditRankFragment --- loadData() ----> wrong type input");
            }
            this.adapter.notifyDataSetChanged();
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 计算排名并生成列表数据，第一项为自己的排名
     */
    private void sortMemberList(@NotNull List<ClassMemberItem> newDataList) {
        //我自己的排名数据
        this.datas.add(new CreditRankMeItem());
        // Ranks are dense and do not reorder: a row advances the rank only when its credit is
        // lower than the row before. Credits 90, 90, 80, 80, 70 give ranks 1, 1, 2, 2, 3. The
        // ranks are meaningful only if the input is already ordered by credit from high to low.
        int rankNo = 1;
        for (int i = 0; i < newDataList.size(); i++) {
            CreditRankItem item = new CreditRankItem();
            //设置rankNo
            if (i > 0 && newDataList.get(i).getCredit() < newDataList.get(i - 1).getCredit()) {
                rankNo = rankNo + 1;
            }
            //找到自己的积分资料
            if (newDataList.get(i).getUid() == SpManager.getSavedUid()) {
                CreditRankMeItem rankMe = new CreditRankMeItem();
                rankMe.setAvatar(newDataList.get(i).getAvatar());
                rankMe.setName(newDataList.get(i).getNickname());
                rankMe.setRankNO(rankNo);
                rankMe.setCredit(newDataList.get(i).getCredit());
                this.datas.set(0, rankMe);
            }

            item.setRankNo(rankNo);
            item.setUid(newDataList.get(i).getUid());
            item.setAvatar(newDataList.get(i).getAvatar());
            item.setName(newDataList.get(i).getNickname());
            item.setsNumber(String.valueOf(newDataList.get(i).getStudentNumber()));
            item.setCredit(newDataList.get(i).getCredit());
            this.datas.add(item);
        }
    }
}
