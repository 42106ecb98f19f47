/*
 * Shows a task message the user sent as a chat row: time, avatar, a title styled by data type, and
 * a marker for a failed send. Tapping the avatar opens a teacher detail page or a personal page.
 * The choice depends on whether the sender is the logged-in user and on the role found for the
 * sender. Tapping the title opens the task detail for the message's extra int value. Tapping the
 * failure marker passes the row position to a listener set on the binder through setmListener, so
 * the owner can resend.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTaskDetailActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SJSChatTaskItemViewBinder extends ItemViewBinder<ChatMessage, SJSChatTaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_send_chat_msg_task_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage sJChatTaskItem) {
        holder.setData(sJChatTaskItem);
    }

    /**
     * A non-static inner class, so click handlers read the binder's mListener when tapped; a
     * listener set after binding still takes effect.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private ViewGroup mGroup;
        private TextView mTvTime;
        private RoundedImageView mImgHeader;
        private TextView mTvTitle;
        //发送状态
        private ImageView mImgStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = (ViewGroup) itemView.findViewById(R.id.group);
            mTvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        }

        @Override
        public void setData(final ChatMessage sjChatTaskItem) {
            showChatTime(mTvTime, sjChatTaskItem);
            loadBitmapInImageView(sjChatTaskItem.getSAvatar(), mImgHeader);
            // Data type 4 shows the message content on the task background. Type 1009 replaces the
            // text with a fixed string. Other types leave both untouched.
            if (4 == sjChatTaskItem.getDataType()) {
                mTvTitle.setBackgroundResource(R.drawable.icon_task_right);
                setText(sjChatTaskItem.getContent(), mTvTitle);
            } else if (1009 == sjChatTaskItem.getDataType()) {
                //我的作品完成
                mTvTitle.setBackgroundResource(R.drawable.icon_work_completed_right);
                // The holder has no context field, so the string is fetched through a view of this
                // row; any of its views resolves the same resources.
                setText(mTvTime.getContext().getString(R.string.sj_my_work_msg), mTvTitle);
            }

            // Send state 2 marks a failed send. Every other value hides the marker, so a row
            // recycled from a failed message does not keep showing it.
            if (2 == sjChatTaskItem.getSendState()) {
                //发送失败状态
                mImgStatus.setVisibility(View.VISIBLE);
            } else {
                mImgStatus.setVisibility(View.GONE);
            }


            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the logged-in sender the role comes from saved preferences. For anyone
                    // else it comes from the message's second extra int value. In both cases 3
                    // selects the teacher page, and any other role is passed as text, e.g. role 2
                    // becomes "2".
                    if (sjChatTaskItem.getSUid() == SpManager.getSavedUid()) {
                        if (3 == SpManager.getRole()) {
                            //老师
                            SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                        } else {
                            SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), SpManager.getRole() + "");
                        }
                    } else {
                        //老师身份跳转 详情
                        if (3 == sjChatTaskItem.getExtraIntValue2()) {
                            SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                        } else {
                            SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), String.valueOf(sjChatTaskItem.getExtraIntValue2()));
                        }
                    }
                }
            });

            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入作业详情
                    SJTaskDetailActivity.startActivity(mGroup.getContext(), sjChatTaskItem.getExtraIntValue(), 1);
                }
            });

            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Event type 1 plus the adapter position. The position can be
                        // RecyclerView.NO_POSITION (-1) if the row is being removed or the layout
                        // has pending changes.
                        mListener.onTypeClick(1, getAdapterPosition());
                    }
                }
            });

        }
    }


    /**
     * Shared by every row this binder creates; while it is null, taps on the failure marker are
     * ignored.
     */
    private OnViewHolderItemClickListener mListener;


    public OnViewHolderItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnViewHolderItemClickListener mListener) {
        this.mListener = mListener;
    }
}
