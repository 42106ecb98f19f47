/*
 * Renders three kinds of rows in one layout: a group title, a service entry, or a "more" entry.
 * onBind hides all three groups, then shows the one that matches the item and tags the item view
 * with "title", "more" or "course". A click handler elsewhere can then tell the kinds apart from
 * the tag alone.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.Touristbuy;

/**
 * 游客可购买服务列表的一行，三种：分组标题（title）、服务（course）、查看更多（more）。
 * itemView 的 tag 标明种类，点击时 SJUniversityServiceFragment 按它分派
 */
public class TouristbuyViewBinder extends BaseMultiBinder<Touristbuy.ServiceBean, TouristbuyViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, Touristbuy.ServiceBean bean) {
        // All three groups are hidden first so a recycled row never shows two kinds at once.
        holder.title.setVisibility(View.GONE);
        holder.serviceGroup.setVisibility(View.GONE);
        holder.more.setVisibility(View.GONE);
        // Title takes priority over more, and more over course: an item with both a title and more
        // renders as a title.
        if (bean.getTitle() != null) {
            holder.itemView.setTag("title");
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.getTitle());
        } else if (bean.getMore() != null) {
            holder.itemView.setTag("more");
            holder.more.setVisibility(View.VISIBLE);
        } else {
            // Anything with neither title nor more is treated as a service, even if its name and
            // tip are null.
            holder.itemView.setTag("course");
            holder.serviceGroup.setVisibility(View.VISIBLE);
            holder.name.setText(bean.getName());
            holder.tip.setText(bean.getTip());
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_touristbuy, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Views are looked up once per holder; the onBind branches only toggle their visibility and
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View serviceGroup;
        TextView name;
        TextView tip;
        TextView more;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            serviceGroup = itemView.findViewById(R.id.service_group);
            name = itemView.findViewById(R.id.name);
            tip = itemView.findViewById(R.id.tip);
            more = itemView.findViewById(R.id.more);
        }
    }
}
