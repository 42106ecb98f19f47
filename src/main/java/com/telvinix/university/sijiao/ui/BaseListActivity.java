/*
 * Base for list screens. setRecyclerView builds a MultiTypeAdapter, registers each given binder
 * for the class of a sample item and routes their clicks to ItemClick; setItems then replaces the
 * rows shown. setRecyclerView must run before setItems, because the adapter is created there.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.ui.BaseActivity;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Activity counterpart of fragment.BaseListFragment: every binder given to setRecyclerView is
 * registered for the runtime class of mainData, and row clicks go to ItemClick.
 */
public abstract class BaseListActivity<T, V extends BaseMultiBinder> extends BaseActivity {
    public MultiTypeAdapter multiTypeAdapter;

    /**
     * mainData is used only for getClass(), so an empty instance works but null would throw. Every
     * binder in v is registered under that one class.
     */
    void setRecyclerView(@NonNull RecyclerView recyclerView, T mainData, V... v) {
        multiTypeAdapter = new MultiTypeAdapter();
        for (int i = 0; i < v.length; i++) {
            multiTypeAdapter.register(mainData.getClass(), v[i]);
            v[i].setmListener(new BaseMultiBinder.OnItemClickListener<T>() {
                @Override
                public void onItemClick(Object holder, T data) {
                    ItemClick(holder, data);
                }
            });
        }
        // A vertical linear layout is always applied here, whatever the subclass.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public void setItems(List<T> items) {
        multiTypeAdapter.setItems(items);
        // notifyDataSetChanged redraws every row, even when only one row changed.
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void ItemClick(Object holder, T data);
}
