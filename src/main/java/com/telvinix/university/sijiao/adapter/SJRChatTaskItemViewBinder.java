/*
 * Binds received task messages in a chat list. Each row shows the time, the sender's avatar and
 * name, and a body whose look depends on the message's data type. Data type 4 shows the task
 * background with no title. Data type 1009 shows a completion background with the message content
 * as the title. Tapping the avatar opens a profile screen chosen by the second extra int, and
 * tapping the body opens SJTaskDetailActivity with the first extra int.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTaskDetailActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 接收的任务消息
 */

public class SJRChatTaskItemViewBinder extends ItemViewBinder<ChatMessage, SJRChatTaskItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected SJRChatTaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_receive_chat_msg_task_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage sJChatTaskItem) {
        holder.setData(sJChatTaskItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mGroup;
        private TextView mTvTime;
        private RoundedImageView mImgHeader;
        private TextView mTvSenderName;
        private TextView mTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.msg_body);
            mTvTime = itemView.findViewById(R.id.timestamp);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mTvSenderName = itemView.findViewById(R.id.tv_userid);
            mTvTitle = itemView.findViewById(R.id.chat_msg_task_title);
        }

        @Override
        public void setData(final ChatMessage sjChatTaskItem) {
            showChatTime(mTvTime, sjChatTaskItem);
            loadBitmapInImageView(sjChatTaskItem.getSAvatar(), mImgHeader);
            setText(sjChatTaskItem.getSName(), mTvSenderName);
            // Only data types 4 and 1009 change the body. For any other type, the background and
            // title keep whatever a previous bind of this holder set.
            if (4 == sjChatTaskItem.getDataType()) {
                mGroup.setBackgroundResource(R.drawable.icon_task_left);
                mTvTitle.setVisibility(View.GONE);
            } else if (1009 == sjChatTaskItem.getDataType()) {
                mGroup.setBackgroundResource(R.drawable.icon_work_completed);
                setText(sjChatTaskItem.getContent(), mTvTitle);
                mTvTitle.setVisibility(View.VISIBLE);
            }
            // When the second extra int equals 3, the teacher detail screen opens for the sender
            // uid. Any other value opens SJMeActivity with that uid and the value as text; for
            // example, 2 is passed as "2".
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (3 == sjChatTaskItem.getExtraIntValue2()) {
                        SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                    } else {
                        SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), String.valueOf(sjChatTaskItem.getExtraIntValue2()));
                    }
                }
            });
            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the first extra int and a fixed 0. Both click handlers are reattached
                    // on every bind, so they always use the message currently bound.
                    SJTaskDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getExtraIntValue(), 0);
                }
            });
        }
    }
}
