/*
 * Binds SJVisitorListBean.ListBean entries as visitor rows with a deadline and a remaining-use
 * count. The holder binds its views with ButterKnife and saves timeTip's layout text. onBind loads
 * the avatar with Glide and writes the labelled name and service. It shows the formatted endtime
 * in smalltime, picks the status badge, and writes timeTip from getCan_use_num. Last, it sets the
 * shadow background.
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
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

public class SJVisitorListBeanViewBinder extends BaseMultiBinder<SJVisitorListBean.ListBean, SJVisitorListBeanViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, SJVisitorListBean.ListBean item) {
        Glide.with(holder.itemView.getContext( )).load(item.getAvatar( )).into(holder.teacherAvatar);
        holder.serviceName.setText("来访：" + item.getName( ));
        holder.teacherName.setText("服务内容:" + item.getService_name( ));
        // Endtime is in seconds and DateUtil.getDateFormatTime receives milliseconds. The 1000L
        // keeps the multiplication in long arithmetic.
        holder.smalltime.setText("截止" + DateUtil.getDateFormatTime(item.getEndtime( ) * 1000L));
        // Same order as the task binder, but with the inprocess badge: underway first, then a
        // future endtime hides the badge, otherwise the over badge.
        if (item.getIs_underway() == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_inprocess);
        } else if (System.currentTimeMillis( ) < item.getEndtime( ) * 1000L) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.sj_over);
        }
        int total=item.getCan_use_num();
        // A count of 0 shows the layout's text for timeTip.
        if (total!=0){
            // Formats the string resource with total as its argument; for example, a count of 2
            // fills 2 into sj_visitor_list.
            holder.timeTip.setText(holder.itemView.getContext().getResources().getString(R.string.sj_visitor_list, total));
        } else {
            holder.timeTip.setText(holder.timeTipDefault);
        }
        // The shadow background is loaded again through ImgHelper on every bind.
        holder.shadow.setBackground(ImgHelper.loadBigDrawable(holder.itemView.getContext(),R.drawable.sj_shadow));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
        return new ViewHolder(root);
    }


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
        /**
         * The layout's original timeTip text, restored when the remaining count is 0.
         */
        CharSequence timeTipDefault;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, since timeTip is null until then, and before any
            // onBind replaces its text.
            timeTipDefault = timeTip.getText();
        }
    }
}
