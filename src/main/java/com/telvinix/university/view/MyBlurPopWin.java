/*
 * Fills a blurred pop-up with a three-column grid of three MainGride entries, "download", "speak"
 * and "set", each of which opens its own activity. The constructor inflates pop_main, registers a
 * MainGrideViewBinder on a MultiTypeAdapter and binds the list to the RecyclerView. onCreatView
 * later adds that same root view to the container the base class supplies. A click on a grid
 * entry, or on the root, dismisses the window through the base class's mPopupWindow.
 */
package com.telvinix.university.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MainGride;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.MainGrideViewBinder;
import com.telvinix.university.ui.DownloadPackActivity;
import com.telvinix.university.ui.FeedbackActivity;
import com.telvinix.university.ui.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyBlurPopWin extends BlurPopupWindow {
    Button closeBtn;
    RecyclerView gridview;
    /**
     * Cast to Activity when an entry is clicked, so the pop-up must be created with an Activity
     * context.
     */
    Context mContext;
    List<MainGride> items = new ArrayList<>();
    View rootView;
    public MultiTypeAdapter adapter;

    public MyBlurPopWin(Context context){
        super(context);
        mContext = context;
        rootView =   LayoutInflater.from(mContext).inflate(R.layout.pop_main,null,false);
        gridview = (RecyclerView)rootView.findViewById(R.id.gridview);
        adapter = new MultiTypeAdapter();
        MainGrideViewBinder binder = new MainGrideViewBinder();
        binder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder,Object data) {
                ((MainGrideViewBinder.ViewHolder)holder).img_icon.clearColorFilter();
                MainGride gride = (MainGride) data;
                Activity activity = (Activity) mContext;
                // Switches on the channel name. A name outside the three cases opens nothing, but
                // the window is still dismissed.
                switch (gride.getChannelName()) {
                    case "download":
                        activity.startActivity(new Intent(activity, DownloadPackActivity.class));
                        break;
                    case "speak":
                        activity.startActivity(new Intent(activity, FeedbackActivity.class));
                        break;
                    case "set":
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                        break;
                }
                mPopupWindow.dismiss();
            }
        });
        adapter.register(MainGride.class, binder);
        items.add(new MainGride("download"));
        items.add(new MainGride("speak"));
        items.add(new MainGride("set"));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the window only while it is showing, and only when the clicked view's id
                // is not poplayout.
                if (isShowing() && v.getId() != R.id.poplayout) {
                    mPopupWindow.dismiss();
                }
            }
        });
        gridview.setLayoutManager(layoutManager);
        adapter.setItems(items);
        gridview.setAdapter(adapter);
        // notifyAdapter offers the same refresh to callers after the list is built.
        adapter.notifyDataSetChanged();
    }

    public void notifyAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreatView(FrameLayout container) {
        super.onCreatView(container);
        // Puts the root view built in the constructor into the base class's container.
        container.addView(rootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
