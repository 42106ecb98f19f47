/*
 * Binds one consulting room handled by an assistant into the shared chat-room row layout.
 * onCreateViewHolder inflates the row, and onBind passes the item to the holder's setData, which
 * fills every view on each call. Widgets of the layout that this list does not use are hidden or
 * cleared, so the shared layout shows only the visitor, service, progress and record count.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.AssistantBean;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

/**
 * 助理负责的咨询室：来访者、服务内容、咨询进度和记录数；点击由 setmListener 处理
 */
public class AssistantRoomListViewBinder extends BaseMultiBinder<AssistantBean.ListBean, AssistantRoomListViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, AssistantBean.ListBean listBean) {
        holder.setData(listBean);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends BaseiViewHolder<AssistantBean.ListBean> {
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
        @BindView(R.id.record)
        TextView record;
        @BindView(R.id.shadow)
        LinearLayout shadow;
        @BindView(R.id.status)
        ImageView status;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AssistantBean.ListBean bean) {
            // The view named teacherAvatar holds the visitor's avatar in this list.
            loadBitmapInImageView(bean.getVisitorAvatar(), teacherAvatar);
            setTextExpression(serviceName, R.string.sj_visitor_name, bean.getVisitorName());
            setTextExpression(teacherName, R.string.sj_visitor_service_name, bean.getServiceName());
            // Progress is formatted from two numbers in the order used, then total; used 3 of 10
            // fills the resource's placeholders with 3 and 10.
            setTextExpression(timeTip, R.string.sj_assistant_room_process, bean.getUsedNum(), bean.getTotalNum());
            setTextExpression(record, R.string.sj_assistant_room_record, bean.getConsultNum());
            // Every view is set on every bind, including the unused ones below, so a recycled row
            // never keeps another item's visibility or text.
            record.setVisibility(View.VISIBLE);
            smalltime.setText("");
            count.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            // The shadow drawable is loaded again on each bind from the item view's context.
            shadow.setBackground(ImgHelper.loadBigDrawable(itemView.getContext(), R.drawable.sj_shadow));
        }
    }
}
