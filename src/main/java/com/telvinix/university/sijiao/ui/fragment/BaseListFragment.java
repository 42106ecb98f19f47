/*
 * Extends BaseFragment with a RecyclerView backed by a MultiTypeAdapter. setRecyclerView builds
 * the adapter, registers the given binders and routes their clicks to the subclass's ItemClick.
 * setItems replaces the whole list and redraws it, so it must only run after setRecyclerView has
 * created the adapter.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseListFragment<T,V extends BaseMultiBinder> extends BaseFragment {
    public MultiTypeAdapter multiTypeAdapter;

    // 为 mainData 的类型注册每个 binder，点击回调到 ItemClick
    void setRecyclerView(@NonNull RecyclerView recyclerView,T mainData,V... v){
        multiTypeAdapter = new MultiTypeAdapter();
        //多个类型适配器
        for(int i = 0;i<v.length;i++){
            // mainData only supplies its runtime class here; its field values are never read.
            multiTypeAdapter.register(mainData.getClass(),v[i]);
            v[i].setmListener(new BaseMultiBinder.OnItemClickListener<T>() {
                @Override
                public void onItemClick(Object holder, T data) {
                    ItemClick(holder,data);
                }
            });
        }
        // Uses a LinearLayoutManager, which lays the items out in one vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * Throws NullPointerException if it is called before setRecyclerView, because multiTypeAdapter
     * is still null.
     */
    public void setItems(List<T> items){
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
    }
    abstract void ItemClick(Object holder,T data);
}
