/*
 * Renders a consultation timetable where each row is either a date header or one booking. A
 * booking row shows its time range, a role-dependent description, an "over" mark once its end has
 * passed, and, in change mode, a button that opens the reschedule page. Whether the button appears
 * depends on the makechange flag and on the current clock at bind time, so rows reflect the time
 * of their last bind.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.sijiao.bean.MyTimeLineTop;
import com.telvinix.university.sijiao.ui.SJChangeRoomTimeActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.SpManager;

/**
 * 咨询时间表的一行：日期标题（top）或一次预约（bean）。
 * 修改模式下，离开始还有 2 小时以上的预约显示"修改时间"，点击进入该咨询师的可预约时段
 */
public class MyTimeLieTopViewBinder extends BaseMultiBinder<MyTimeLineTop, MyTimeLieTopViewBinder.ViewHolder> {
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final long CHANGE_LIMIT_MILLIS = 2 * 60 * 60 * 1000L;

    /**
     * Read only inside onBind, so rows already on screen keep their old button state until they
     * are bound again.
     */
    boolean makechange;

    public void setMakechange(boolean makechange) {
        this.makechange = makechange;
    }

    @Override
    public void onBind(ViewHolder holder, MyTimeLineTop data) {
        // A row with top set, or with no bean, is shown as a header only.
        if (data.top != null || data.bean == null) {
            holder.top.setVisibility(View.VISIBLE);
            holder.top.setText(data.top);
            holder.beanGroup.setVisibility(View.GONE);
            return;
        }
        holder.top.setVisibility(View.GONE);
        holder.beanGroup.setVisibility(View.VISIBLE);
        final MyTimeLineBean.ListBean bean = data.bean;
        holder.time.setText(DateUtil.getSJTime(bean.getBegintime()) + "-" + DateUtil.getSJTime(bean.getEndtime()));
        // Role 1 sees the teacher's name; any other role sees the service and visitor names, e.g.
        // "<service>   <visitor>  第3次咨询服务".
        if (SpManager.getRole() == 1) {
            holder.intro.setText(bean.getTeacher_name() + "  第" + bean.getVisit_num() + "次咨询服务");
        } else {
            holder.intro.setText(bean.getService_name() + "   " + bean.getVisitor_name() + "  第" + bean.getVisit_num() + "次咨询服务");
        }
        long now = System.currentTimeMillis();
        // Times from the bean are multiplied by 1000L to compare with the millisecond clock; the
        // long literal keeps the product in long arithmetic.
        boolean over = bean.getEndtime() * 1000L < now;
        holder.isOver.setVisibility(over ? View.VISIBLE : View.GONE);
        // The check is strict: a booking at 14:00 can be changed at 11:59 but not at 12:00 or
        // later.
        boolean canChange = makechange && bean.getBegintime() * 1000L - CHANGE_LIMIT_MILLIS > now;
        holder.subscribe.setVisibility(canChange ? View.VISIBLE : View.GONE);
        // A null listener clears any listener a recycled row held from an earlier bind.
        holder.subscribe.setOnClickListener(canChange ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SJChangeRoomTimeActivity.class);
                // Passes the teacher uid and this booking's id; the old time uses the same date
                // and time format that the slot list builds for the new time.
                intent.putExtra("id", bean.getTeacher_uid());
                intent.putExtra("room_time_id", bean.getId());
                intent.putExtra("oldtime", DateUtil.getSJYMD(bean.getBegintime()) + " "
                        + DateUtil.getSJTime(bean.getBegintime()) + "-" + DateUtil.getSJTime(bean.getEndtime()));
                intent.putExtra("room_endtime", bean.getRoom_endtime());
                v.getContext().startActivity(intent);
            }
        } : null);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_time_lie_top, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView top;
        View beanGroup;
        TextView time;
        TextView intro;
        TextView isOver;
        TextView subscribe;

        ViewHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.top);
            beanGroup = itemView.findViewById(R.id.layout_item_message_group);
            time = itemView.findViewById(R.id.time);
            intro = itemView.findViewById(R.id.intro);
            isOver = itemView.findViewById(R.id.is_over);
            subscribe = itemView.findViewById(R.id.subscribe);
        }
    }
}
