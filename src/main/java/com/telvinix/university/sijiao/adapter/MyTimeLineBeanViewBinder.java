/*
 * Renders one booked consultation slot: its begin and end time, a description that depends on the
 * user's role, and either an ended marker or a reschedule link. Tapping the subscribe group opens
 * SJChangeRoomTimeActivity with the slot's teacher id, slot id and the old time as text.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.sijiao.ui.SJChangeRoomTimeActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.SpManager;

public class MyTimeLineBeanViewBinder extends BaseMultiBinder<MyTimeLineBean.ListBean, MyTimeLineBeanViewBinder.ViewHolder> {
    @Override
    public void onBind(MyTimeLineBeanViewBinder.ViewHolder holder, MyTimeLineBean.ListBean bean) {
        // Both markers start hidden because holders are recycled; the time checks below turn at
        // most one of them back on.
        holder.isOver.setVisibility(View.GONE);
        holder.subscribe.setVisibility(View.GONE);
        MyTimeLineBean.ListBean data = bean;
        holder.time.setText(DateUtil.getSJTime(bean.getBegintime()) + "\n" + DateUtil.getSJTime(bean.getEndtime()));
        // Role 1 shows the teacher name and visit count ("第N次咨询服务", the Nth consultation); any
        // other role also shows the service and visitor names.
        if (SpManager.getRole() == 1) {
            holder.intro.setText(bean.getTeacher_name()+"  第"+bean.getVisit_num()+"次咨询服务");
        } else {
            holder.intro.setText(bean.getService_name() + "   " + bean.getVisitor_name() + "  第" + bean.getVisit_num() + "次咨询服务");
        }
        // The listener is attached whether or not subscribe is visible, so the group responds to
        // taps even for ended slots.
        holder.subscribe_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SJChangeRoomTimeActivity.class);
                intent.putExtra("id", data.getTeacher_uid());
                intent.putExtra("teacher_time_id", data.getId());
                // Builds "date begin-end" from DateUtil's date format of the begin time and time
                // format of both ends.
                intent.putExtra("oldtime",
                           DateUtil.getSJYMD(data.getBegintime()) + " " + DateUtil.getSJTime(data.getBegintime()) + "-" + DateUtil.getSJTime(data.getEndtime()));
                v.getContext().startActivity(intent);
            }
        });

        // Times are in seconds, and the 1000L factor keeps the millisecond product in long
        // arithmetic. A slot whose end has passed shows isOver.
        if (bean.getEndtime() * 1000L < System.currentTimeMillis()) {
            holder.isOver.setVisibility(View.VISIBLE);
            holder.subscribe.setVisibility(View.GONE);
        } else {
            holder.isOver.setVisibility(View.GONE);
            // subscribe appears only when the start is more than two hours (7,200,000 ms) away: a
            // slot starting in three hours shows it, one starting in one hour leaves it hidden.
            if (bean.getBegintime() * 1000L - 60 * 60 * 2 * 1000L > System.currentTimeMillis()) {
                holder.subscribe.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    protected MyTimeLineBeanViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_time_line_bean, parent, false);
        return new MyTimeLineBeanViewBinder.ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.intro)
        TextView intro;
        @BindView(R.id.layout_item_message_group)
        RelativeLayout layoutItemMessageGroup;
        @BindView(R.id.subscribe)
        TextView subscribe;
        @BindView(R.id.subscribe_group)
        RelativeLayout subscribe_group;
        @BindView(R.id.is_over)
        TextView isOver;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
