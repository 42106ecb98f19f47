/*
 * Binds received letter messages into a chat bubble with the time and the sender's avatar.
 * onBindViewHolder passes each message to setData, which fills those views. Tapping the bubble
 * opens SJViewLetterActivity with the message's first extra int and its content string.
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
import com.telvinix.university.sijiao.ui.SJViewLetterActivity;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 接收的信件消息
 */

public class SJReceiveLetterViewBinder extends ItemViewBinder<ChatMessage, SJReceiveLetterViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected SJReceiveLetterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_receive_chat_letter_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage courseTaskItem) {
        holder.setData(courseTaskItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mViewGroup;
        private TextView mTvTime;
        private TextView mTvTitle;
        private RoundedImageView mImgHead;

        ViewHolder(View itemView) {
            super(itemView);
            // The ids msg_body, timestamp, chat_msg_task_title and iv_userhead are the same ones
            // the received task binder looks up, so both bubble layouts follow one id scheme.
            mViewGroup = itemView.findViewById(R.id.msg_body);
            mTvTime = itemView.findViewById(R.id.timestamp);
            mTvTitle = itemView.findViewById(R.id.chat_msg_task_title);
            mImgHead = itemView.findViewById(R.id.iv_userhead);
        }

        @Override
        public void setData(final ChatMessage letterMsg) {
            showChatTime(mTvTime, letterMsg);
            loadBitmapInImageView(letterMsg.getSAvatar(), mImgHead);
            // The listener is reattached on every bind and captures the current message, so a
            // recycled bubble opens the letter it now shows. The content is passed as the message
            // holds it, without any change.
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SJViewLetterActivity.startActivity(v.getContext(), letterMsg.getExtraIntValue(), letterMsg.getContent());
                }
            });
        }
    }
}
