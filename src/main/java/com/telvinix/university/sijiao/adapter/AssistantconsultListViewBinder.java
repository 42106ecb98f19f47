/*
 * Multi-type list binder for AssistantconsultList rows. onCreateViewHolder inflates
 * item_chat_room_list into a ViewHolder, and its generated binding fills the @BindView fields
 * during the BaseiViewHolder constructor. onBind then passes each item to the holder's setData.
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
import com.telvinix.university.sijiao.bean.AssistantconsultList;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class AssistantconsultListViewBinder extends BaseMultiBinder<AssistantconsultList, AssistantconsultListViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, AssistantconsultList assistantconsultList) {
       holder.setData(assistantconsultList);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: the parent supplies the layout params, and the RecyclerView
        // attaches the row itself.
        View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends BaseiViewHolder<AssistantconsultList> {
        /**
         * These fields stay non-private because the generated binding class assigns them directly;
         * each id must exist in item_chat_room_list, or binding throws.
         */
        @BindView(R.id.teacher_avatar)
        RoundedImageView teacherAvatar;//头像
        @BindView(R.id.count)
        AppCompatTextView count;
        @BindView(R.id.service_name)
        TextView serviceName;
        @BindView(R.id.teacher_name)
        TextView teacherName;//老师姓名
        @BindView(R.id.time_tip)
        TextView timeTip;
        @BindView(R.id.smalltime)
        TextView smalltime;
        @BindView(R.id.record)
        TextView record;
        @BindView(R.id.shadow)
        LinearLayout shadow;
        @BindView(R.id.status)
        ImageView status;//状态

        /**
         * Passing itemView up runs the ButterKnife binding, so the fields are set once this call
         * returns.
         */
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(AssistantconsultList assistantconsultList) {
        }
    }
}
