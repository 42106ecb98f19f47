/*
 * Shows the second-level catalogs of one top-level section, each with a title and a collapsible
 * nested list of its lessons handled by a MyClassContentAdapter. The first row starts expanded and
 * the rest start collapsed. Tapping a row's header toggles its nested list and swaps the label
 * between "收起" and "展开" with a matching icon. Lessons are handed to the nested adapter lazily: on
 * bind for the first row, and on the first expand for the others.
 */
package com.telvinix.university.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.MyConsultBean;
import com.telvinix.university.utils.MyLog;

import java.util.List;

public class MyClassSecondAdapter extends RecyclerView.Adapter<MyClassSecondAdapter.contentHolder> {
    private List<MyConsultBean.DataBean.ListBean> list;
    /**
     * Shared by all rows, so it only holds the value last computed by a bind or a click, not any
     * one row's state.
     */
    private boolean isopen;

    public void setList(List<MyConsultBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MyConsultBean.DataBean.ListBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public MyClassSecondAdapter.contentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_psy_class_second, parent, false);
        return new MyClassSecondAdapter.contentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyClassSecondAdapter.contentHolder holder, int position) {
        holder.title1.setText(list.get(position).getCataLogName());
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A fresh nested adapter and layout manager are made on every bind, so the nested list
        // starts empty after each rebind. The null checks below fill it at most once per bind.
        MyClassContentAdapter myClassContentAdapter = new MyClassContentAdapter();
        holder.contentrecyc.setLayoutManager(manager);
        holder.contentrecyc.setAdapter(myClassContentAdapter);
        // Position 0 is loaded and shown straight away. A recycled holder is reset to collapsed
        // for every other position, so an expanded row that is scrolled off and back returns
        // collapsed.
        if (position == 0) {
            // Each row's open state is taken from its own list visibility, set here on every bind.
            isopen = true;
            holder.contentrecyc.setVisibility(View.VISIBLE);
            if (myClassContentAdapter.getList() == null) {
                MyLog.d("MyClassContentAdapter", "--isnull");
                myClassContentAdapter.setList(list.get(position).getChildList());
            }
            holder.opentv.setText("收起");
            holder.openimg.setImageResource(R.mipmap.dowork_close);
        } else {
            isopen = false;
            holder.contentrecyc.setVisibility(View.GONE);
            holder.opentv.setText("展开");
            holder.openimg.setImageResource(R.mipmap.dowork_open);
        }
        //打开或者收起
        holder.openlate.setOnClickListener(view -> {
            // Open state is derived from the nested list's current visibility: a gone or invisible
            // list is opened, and a visible one is closed.
            isopen = holder.contentrecyc.getVisibility() != View.VISIBLE;
            if (isopen) {
                holder.contentrecyc.setVisibility(View.VISIBLE);
                if (myClassContentAdapter.getList() == null) {
                    MyLog.d("MyClassContentAdapter", "--isnull");
                    myClassContentAdapter.setList(list.get(position).getChildList());
                }
                holder.opentv.setText("收起");
                holder.openimg.setImageResource(R.mipmap.dowork_close);
            } else {
                holder.contentrecyc.setVisibility(View.GONE);
                holder.opentv.setText("展开");
                holder.openimg.setImageResource(R.mipmap.dowork_open);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class contentHolder extends RecyclerView.ViewHolder {
        TextView title1;
        TextView opentv;
        ImageView openimg;
        RelativeLayout openlate;
        RecyclerView contentrecyc;

        public contentHolder(@NonNull View itemView) {
            super(itemView);
            title1 = itemView.findViewById(R.id.class_title1);
            opentv = itemView.findViewById(R.id.open_tv);
            openimg = itemView.findViewById(R.id.open_img);
            openlate = itemView.findViewById(R.id.open_realte);
            contentrecyc = itemView.findViewById(R.id.class_second_recyc);
        }
    }
}
