/*
 * Binds SJVisitorListBean.ListBean entries as visitor task rows. onCreateViewHolder inflates
 * item_chat_room_list, and the holder's constructor fills its fields with ButterKnife. onBind
 * loads the avatar with Glide and writes labelled name and service texts. It clears smalltime,
 * chooses the status badge, shows task progress as done/total, and sets the shadow background.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.SJVisitorListBean;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

public class SJVisitorListBeanTaskViewBinder extends BaseMultiBinder<SJVisitorListBean.ListBean, SJVisitorListBeanTaskViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, SJVisitorListBean.ListBean item) {
        Glide.with(holder.itemView.getContext()).load(item.getAvatar()).into(holder.teacherAvatar);
        holder.serviceName.setText("来访者：" + item.getName());
        holder.teacherName.setText("服务内容:" + item.getService_name());
        // Cleared on every bind so a recycled row shows no leftover text.
        holder.smalltime.setText("");
        // The underway flag 1 wins first. Otherwise, an endtime still in the future hides the
        // badge, and a past endtime shows the over badge. Endtime is in seconds; for example,
        // 1,700,000,000 s becomes 1,700,000,000,000 ms to compare with currentTimeMillis. The
        // 1000L makes the product long.
        if (item.getIs_underway() == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_inservice);
        } else if (System.currentTimeMillis() < item.getEndtime() * 1000L) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_over);
        }
        // No division happens, so a total of 0 still prints; for example, 3 done of 5 gives "3/5"
        // after the label.
        int done = item.getDone_task_num( );
        int total = item.getTotal_task_num( );
        String str = "作业进度：" + done + "/" + total;
        holder.timeTip.setText(str);
        // The shadow drawable is loaded again on each bind through ImgHelper.
        holder.shadow.setBackground(ImgHelper.loadBigDrawable(holder.itemView.getContext(),R.drawable.sj_shadow));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
        return new ViewHolder(root);
    }


    /**
     * An inner class, so each holder keeps a reference to its binder. The fields stay non-private
     * because they are assigned from outside through the ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacher_avatar)
        RoundedImageView teacherAvatar;
        @BindView(R.id.count)
        AppCompatTextView count;
        @BindView(R.id.service_name)
        TextView serviceName;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.time_tip)
        TextView timeTip;
        @BindView(R.id.smalltime)
        TextView smalltime;
        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.shadow)
        LinearLayout shadow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
