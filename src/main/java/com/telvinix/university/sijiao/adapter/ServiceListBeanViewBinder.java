/*
 * Renders a service list row with a name and an intro. No click listener is set in this binder;
 * onBind only copies the two texts into views found once per holder.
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
import com.telvinix.university.sijiao.bean.ServiceListBean;

/**
 * 服务方式列表的一行：名称和简介，点击由 setmListener 处理
 */
public class ServiceListBeanViewBinder extends BaseMultiBinder<ServiceListBean.ListBean, ServiceListBeanViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, ServiceListBean.ListBean bean) {
        // Both texts are set on every bind, so recycled rows are fully overwritten.
        holder.name.setText(bean.getName());
        holder.intro.setText(bean.getIntro());
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_service_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView intro;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            intro = itemView.findViewById(R.id.intro);
        }
    }
}
