/*
 * Builds a blurred popup holding a three-column grid of four entries and sends a tap on an entry
 * to the matching screen. The constructor inflates the layout, registers the grid binder with its
 * click handler, fills the items and attaches the layout manager and adapter. onCreatView later
 * places the prepared root view into the container the superclass supplies. A tap on an entry, or
 * a qualifying tap on the root view, ends in mPopupWindow.dismiss().
 */
package com.telvinix.university.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MainGride;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.SJMainGrideViewBinder;
import com.telvinix.university.sijiao.ui.SJFeedbackActivity;
import com.telvinix.university.sijiao.ui.SJListActivity;
import com.telvinix.university.sijiao.ui.SJServiceActivity;
import com.telvinix.university.sijiao.ui.SjSettingActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SJBlurPopWin extends BlurPopupWindow {
    RecyclerView gridview;
    public MultiTypeAdapter adapter;
    /**
     * Insertion order is grid order: with three columns, kefu, msg and service fill the first row
     * and setting starts the second.
     */
    List<MainGride> items=new ArrayList<>();
    Context mContext;
    View rootView;
    public SJBlurPopWin(Context context) {
        super(context);
        mContext=context;
        // Inflated with no parent, so it stays detached until onCreatView adds it to the
        // container.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_main, null, false);
        gridview=rootView.findViewById(R.id.gridview);
        adapter = new MultiTypeAdapter();
        SJMainGrideViewBinder sjMainGrideViewBinder = new SJMainGrideViewBinder();
        sjMainGrideViewBinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object h, Object data) {
                SJMainGrideViewBinder.ViewHolder holder = (SJMainGrideViewBinder.ViewHolder) h;
                holder.img_icon.clearColorFilter();
                MainGride mainGride = (MainGride) data;
                // The click handler needs the constructor's Context to be an Activity; any other
                // Context fails this cast.
                Activity activity = (Activity) mContext;
                // An unmatched channel name opens nothing, but the popup is still dismissed below.
                switch (mainGride.getChannelName()){
                    case "kefu":
                        activity.startActivity(new Intent(activity, SJFeedbackActivity.class));
                        break;
                    case "setting":
                        SjSettingActivity.startActivity(activity);
                        break;
                    case "msg":
                        SJListActivity.startActivity(activity,SJListActivity.SJ_LIST_ACTIVITY_TYPE_SYS_MSG,"系统消息");
                        break;
                    case "service":
                        SJServiceActivity.startActivity(activity);
                        break;
                }
                mPopupWindow.dismiss();
            }
        });
        // Registered for MainGride before the items are set, so the adapter can map each item to
        // this binder.
        adapter.register(MainGride.class, sjMainGrideViewBinder);
        items.add(new MainGride("kefu"));
        items.add(new MainGride("msg"));
        items.add(new MainGride("service"));
        items.add(new MainGride("setting"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismisses only while the popup is showing and the clicked view's id is not
               // R.id.poplayout.
               if(  isShowing() ){
                   if(v.getId()!=R.id.poplayout)
                   mPopupWindow.dismiss();
               }
            }
        });
        gridview.setLayoutManager(gridLayoutManager);
        gridview.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreatView(FrameLayout container) {
        super.onCreatView(container);
        // rootView is created once in the constructor, so this may run only once per instance;
        // adding a view that already has a parent throws IllegalStateException.
        container.addView(rootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
