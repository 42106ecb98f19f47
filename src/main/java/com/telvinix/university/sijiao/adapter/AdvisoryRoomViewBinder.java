/*
 * onBind fills one row from an AdvisoryRoomBean.ListBean. The saved role picks which person's
 * avatar and name appear, and the unread badge comes from a DbManager query keyed by the room id
 * with an "sj_" prefix. The room state picks a badge image or hides it. onCreateViewHolder
 * inflates item_chat_room_list, and the ViewHolder looks its views up once.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.sijiao.bean.AdvisoryRoomBean;
import com.telvinix.university.utils.SpManager;
import com.bumptech.glide.Glide;

/**
 * One counselling room in SJAdvisoryRoomListActivity: the other party (the teacher for a
 * client, the visitor for staff), the service, the time tip, used/total sessions, the unread
 * count of the room's conversation and the state badge.
 */
public class AdvisoryRoomViewBinder extends BaseMultiBinder<AdvisoryRoomBean.ListBean, AdvisoryRoomViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, AdvisoryRoomBean.ListBean item) {
        // Role 1 is treated as the client side; every other role sees the visitor's avatar and
        // name.
        boolean client = SpManager.getRole() == 1;
        Glide.with(holder.itemView.getContext()).load(client ? item.getTeacher_avatar() : item.getVisitor_avatar()).into(holder.avatar);
        holder.serviceName.setText(client ? "咨询师：" + item.getTeacher_name() : "来访者：" + item.getVisitor_name());
        holder.teacherName.setText("服务内容：" + item.getService_name());
        holder.timeTip.setText(item.getTime_tip());
        holder.smalltime.setText("已用 " + item.getUsed_num() + "/" + item.getTotal_num());
        // Runs a database query on every bind for the current user and this room's conversation,
        // e.g. room id 42 gives key "sj_42".
        int unread = DbManager.getInstance(holder.itemView.getContext())
                .queryChatUnreadMsgCount(SpManager.getSavedUid(), "sj_" + item.getId());
        holder.count.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
        // Counts up to 99 show as digits; 100 and above, e.g. 150, show "···" instead.
        holder.count.setText(unread < 100 ? String.valueOf(unread) : "···");
        // Calling equals on the constants means a null state falls through to the else branch and
        // hides the badge instead of throwing.
        if (AdvisoryRoomBean.ListBean.START.equals(item.getState())) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_inprocess);
        } else if (AdvisoryRoomBean.ListBean.OVER.equals(item.getState())) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_over);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_chat_room_list, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar, status;
        TextView count, serviceName, teacherName, timeTip, smalltime;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.teacher_avatar);
            status = itemView.findViewById(R.id.status);
            count = itemView.findViewById(R.id.count);
            // As set in onBind, serviceName shows the person line and teacherName the service
            // line.
            serviceName = itemView.findViewById(R.id.service_name);
            teacherName = itemView.findViewById(R.id.teacher_name);
            timeTip = itemView.findViewById(R.id.time_tip);
            smalltime = itemView.findViewById(R.id.smalltime);
        }
    }
}
