/*
 * Turns SJVisitorListItem beans into list rows. onCreateViewHolder inflates
 * item_sj_visitor_list_item for each new holder, and onBind hands every bean to the ViewHolder's
 * setData. setData writes the avatar, visitor name, service name and task progress into views the
 * constructor looked up once, so binding only sets values.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SJVisitorListItemViewBinder extends BaseMultiBinder<SJVisitorListItem, SJVisitorListItemViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, SJVisitorListItem bean) {
        holder.setData(bean);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply while the RecyclerView stays
        // in charge of adding the row.
        View root = inflater.inflate(R.layout.item_sj_visitor_list_item, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends BaseiViewHolder<SJVisitorListItem> {

        RoundedImageView visitorAvatar;
        TextView visitorName;
        TextView serviceName;
        TextView tipStr;
        ImageView status;

        ViewHolder(View itemView) {
            super(itemView);

            visitorAvatar = (RoundedImageView) itemView.findViewById(R.id.teacher_avatar);
            visitorName = (TextView) itemView.findViewById(R.id.teacher_name);
            serviceName = (TextView) itemView.findViewById(R.id.service_name);
            tipStr = (TextView) itemView.findViewById(R.id.time_tip);
            status = (ImageView) itemView.findViewById(R.id.status);
        }

        @Override
        public void setData(SJVisitorListItem sjVisitorListItem) {
            // The avatar string from the bean goes straight to the base loader along with the
            // rounded image view.
            loadBitmapInImageView(sjVisitorListItem.getAvatar(), visitorAvatar);

            // Texts come from string resource formats with the bean values as arguments, so the
            // wording lives in resources rather than code.
            setTextExpression(visitorName, R.string.sj_visitor_name, sjVisitorListItem.getVisitorName());
            setTextExpression(serviceName, R.string.sj_visitor_service_name, sjVisitorListItem.getServiceName());
            // The done count comes first, then the total: 3 done of 5 passes 3 and 5 to
            // sj_visitor_task_process in that order.
            setTextExpression(tipStr, R.string.sj_visitor_task_process, sjVisitorListItem.getDoneTaskCount(), sjVisitorListItem.getTotalTaskCount());
        }
    }
}
