/*
 * Builds a blur-backed popup menu of four shortcut tiles laid out in a three-column grid, each of
 * which opens another screen and then closes the popup. The constructor inflates the layout,
 * registers a MultiTypeAdapter binder for MainGride items and fills the item list, and onCreatView
 * later attaches that inflated root to the frame the base class supplies. Tile taps are routed by
 * channel name to feedback, settings or one of two list pages. The context passed in must be an
 * Activity, because tap handling casts it in order to start screens.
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
import com.telvinix.university.adapter.recycleview.multi.viewbinder.SJMainGrideViewBinder;
import com.telvinix.university.sijiao.ui.SJFeedbackActivity;
import com.telvinix.university.sijiao.ui.SJListActivity;
import com.telvinix.university.sijiao.ui.SjSettingActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SJTeacherBlurPopWin extends BlurPopupWindow {

    private Context mContext;
    View rootView;
    RecyclerView gridview;

    Button closeBtn;

    public MultiTypeAdapter adapter;
    /**
     * Tile data in display order; with three columns the four entries fill one full row and put
     * the last one, setting, alone on the second row.
     */
    List<MainGride> items = new ArrayList<>();


    public SJTeacherBlurPopWin(Context context) {
        super(context);
        this.mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_main, null, false);
        gridview = rootView.findViewById(R.id.gridview);
        adapter = (new MultiTypeAdapter());
        final SJMainGrideViewBinder gridebinder = new SJMainGrideViewBinder();
        gridebinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                SJMainGrideViewBinder.ViewHolder viewHolder = (SJMainGrideViewBinder.ViewHolder) holder;
                // Removes any color filter left on the tapped icon before the popup navigates
                // away.
                viewHolder.img_icon.clearColorFilter();
                MainGride main = (MainGride) data;
                // Throws ClassCastException if the popup was built with a non-Activity context.
                Activity topActivity = (Activity) mContext;
                switch (main.getChannelName()) {
                    case "kefu":
                        topActivity.startActivity(new Intent(topActivity,
                                SJFeedbackActivity.class));
                        break;
                    case "setting":
                        SjSettingActivity.startActivity(topActivity);
                        break;
                    case "msg":
                        // Both list entries open SJListActivity and differ only in the page type
                        // and title passed.
                        SJListActivity.startActivity(topActivity, SJListActivity.SJ_LIST_ACTIVITY_TYPE_SYS_MSG,
                                mContext.getString(R.string.text_title_system_msg));
                        break;
                    case "record":
                        SJListActivity.startActivity(topActivity, SJListActivity.SJ_LIST_ACTIVITY_TYPE_ASSISTANT_LIST,
                                mContext.getString(R.string.sj_manage_chat_note));
                        break;
                }
                // Runs after every branch, including a channel name that matches no case, so the
                // popup closes on any tile tap.
                mPopupWindow.dismiss();
            }
        });
        // Registration must come before setItems so the adapter knows which binder renders
        // MainGride.
        adapter.register(MainGride.class, gridebinder);
        items.add(new MainGride("record"));
        items.add(new MainGride("kefu"));
        items.add(new MainGride("msg"));
        items.add(new MainGride("setting"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,
                3);
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The listener sits on the root view, so v is the root itself; the popup closes
                // while showing when that view's id differs from poplayout.
                if (isShowing() && v.getId() != R.id.poplayout) {
                    mPopupWindow.dismiss();
                }
            }
        });
        gridview.setLayoutManager(gridLayoutManager);
        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_layout_margin_top_1);
        gridview.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the grid after the shared items list or tile state has changed.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreatView(FrameLayout parent) {
        super.onCreatView(parent);
        // Attaches the layout inflated in the constructor; rootView must not already have a
        // parent, or addView throws.
        parent.addView(rootView);
    }


    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

}
