/*
 * Shows a course-share message the user sent as a chat card: time, course title and summary from
 * the message's two extra strings, a cover image from its url, and the sender's avatar. Tapping
 * the card opens the course detail for the extra int value. Tapping the avatar chooses a teacher
 * detail page or a personal page by the sender's role. Tapping the failed-send marker reports the
 * row to a binder-level listener so the owner can resend.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SJSendChatCourseMsgViewBinder extends ItemViewBinder<ChatMessage, SJSendChatCourseMsgViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_send_chat_course_msg, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage item) {
        holder.setData(item);
    }


    /**
     * An inner class, so the marker's click handler reads the binder's current mListener at tap
     * time rather than when the row is bound.
     */
    class ViewHolder extends BaseiViewHolder<ChatMessage> {
        private ViewGroup mGroup;
        private AppCompatTextView mTvTime;
        private AppCompatTextView mTvTitle;
        private AppCompatTextView mTvContent;
        private AppCompatImageView mImgCover;
        private RoundedImageView mImgHeader;
        private ImageView mImgStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = (ViewGroup) itemView.findViewById(R.id.course_group);
            mTvTime = (AppCompatTextView) itemView.findViewById(R.id.item_sys_card_time);
            mTvTitle = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (AppCompatTextView) itemView.findViewById(R.id.tv_content);
            mImgCover = (AppCompatImageView) itemView.findViewById(R.id.img_cover);
            mImgHeader = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        }

        @Override
        public void setData(final ChatMessage sjSendChatCourseMsg) {
            showChatTime(mTvTime, sjSendChatCourseMsg);
            // Title and summary come from the extra string fields, not from getContent, so a
            // course message needs both set to fill the card.
            setText(sjSendChatCourseMsg.getExtraStringValue(), mTvTitle);
            setText(sjSendChatCourseMsg.getExtraStringValue2(), mTvContent);
            // The cover is loaded from the message url, while the avatar uses the sender's avatar
            // address.
            loadBitmapInImageView(sjSendChatCourseMsg.getUrl(), mImgCover);
            loadBitmapInImageView(sjSendChatCourseMsg.getSAvatar(), mImgHeader);
            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the course whose id is in the extra int value, always with a fixed
                    // mode of 1.
                    SJCourseDetail.startActivity(v.getContext(), sjSendChatCourseMsg.getExtraIntValue(), 1);
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the logged-in sender the role is read from saved preferences; for others
                    // it is read from the second extra int value. Role 3 opens the teacher page,
                    // and any other role is passed on as text, e.g. 1 becomes "1".
                    if (sjSendChatCourseMsg.getSUid() == SpManager.getSavedUid()) {
                        if (3 == SpManager.getRole()) {
                            //老师
                            SJTeacherDetailActivity.startActivity(v.getContext(), sjSendChatCourseMsg.getSUid());
                        } else {
                            SJMeActivity.launch(v.getContext(), sjSendChatCourseMsg.getSUid(), SpManager.getRole() + "");
                        }
                    } else {
                        //老师身份跳转 详情
                        if (3 == sjSendChatCourseMsg.getExtraIntValue2()) {
                            SJTeacherDetailActivity.startActivity(v.getContext(), sjSendChatCourseMsg.getSUid());
                        } else {
                            SJMeActivity.launch(v.getContext(), sjSendChatCourseMsg.getSUid(), String.valueOf(sjSendChatCourseMsg.getExtraIntValue2()));
                        }
                    }
                }
            });

            //状态
            if (2 == sjSendChatCourseMsg.getSendState()) {
                //发送失败状态
                mImgStatus.setVisibility(View.VISIBLE);
            } else {
                mImgStatus.setVisibility(View.GONE);
            }

            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        //发送失败，重新触发发送这条
                        mListener.onTypeClick(1, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * One listener serves all rows of this binder; while it is null, taps on the marker do
     * nothing.
     */
    private OnViewHolderItemClickListener mListener;


    public OnViewHolderItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnViewHolderItemClickListener mListener) {
        this.mListener = mListener;
    }
}
