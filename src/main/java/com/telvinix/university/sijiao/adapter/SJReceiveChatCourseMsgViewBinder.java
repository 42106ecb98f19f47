/*
 * Binds received course messages into a card showing the chat time, the sender's name and avatar,
 * a title, a summary and a cover image. Every field comes from the shared ChatMessage entity. The
 * title and summary come from the two extra strings, and the cover comes from the message URL.
 * Tapping the card opens SJCourseDetail with the first extra int and a fixed 1.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 接收的课程消息
 */

public class SJReceiveChatCourseMsgViewBinder extends ItemViewBinder<ChatMessage, SJReceiveChatCourseMsgViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected SJReceiveChatCourseMsgViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_receive_chat_course_msg, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage item) {
        holder.setData(item);
    }

    /**
     * Extends BaseiViewHolder, from which the showChatTime, setText and loadBitmapInImageView
     * helpers used below are inherited.
     */
    static class ViewHolder extends BaseiViewHolder<ChatMessage> {
        private ViewGroup mGroup;
        private RoundedImageView mImgAvatar;
        private AppCompatTextView mTvTime;
        private AppCompatTextView mTvName;
        private AppCompatTextView mTvTitle;
        private AppCompatTextView mTvContent;
        private AppCompatImageView mImgCover;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.course_group);
            mImgAvatar = itemView.findViewById(R.id.iv_userhead);
            mTvTime = itemView.findViewById(R.id.item_sys_card_time);
            mTvName = itemView.findViewById(R.id.tv_sender_name);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mImgCover = itemView.findViewById(R.id.img_cover);
        }

        @Override
        public void setData(final ChatMessage sjSendChatCourseMsg) {
            // All seven views are written on every bind, so a recycled card takes its text and
            // images from the message now bound.
            showChatTime(mTvTime, sjSendChatCourseMsg);
            setText(sjSendChatCourseMsg.getSName(), mTvName);
            setText(sjSendChatCourseMsg.getExtraStringValue(), mTvTitle);
            setText(sjSendChatCourseMsg.getExtraStringValue2(), mTvContent);
            loadBitmapInImageView(sjSendChatCourseMsg.getUrl(), mImgCover);
            loadBitmapInImageView(sjSendChatCourseMsg.getSAvatar(), mImgAvatar);
            // Reattached on each bind so the card opens the course of the current message. The
            // second argument here is always 1, while the task binder passes 0 to its own detail
            // screen.
            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SJCourseDetail.startActivity(v.getContext(), sjSendChatCourseMsg.getExtraIntValue(), 1);
                }
            });
        }
    }
}
