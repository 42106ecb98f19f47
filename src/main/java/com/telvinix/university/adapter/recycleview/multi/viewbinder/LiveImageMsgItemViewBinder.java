/*
 * Binds picture messages in a live-audio chat, showing the sender's name and avatar. A recalled
 * message shows a notice in place of its content, and the current user's own messages get a resend
 * or recall icon. The holder is an inner class that reads the binder's listener fields at tap
 * time, so a listener set after rows exist still takes effect. Taps go to the click listener with
 * a code saying which action was asked for, and long presses on the picture go to the long-click
 * listener.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

public class LiveImageMsgItemViewBinder extends ItemViewBinder<ChatMessage , LiveImageMsgItemViewBinder.ViewHolder> {

    /**
     * Read by holders each time a row is tapped, not copied at creation.
     */
    private OnViewHolderItemClickListener mListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_audio_live_picture_msg,parent,false);
        // No listener is passed here, because the inner holder reaches the binder's fields
        // directly.
        return new ViewHolder(root);
    }

    public OnViewHolderItemClickListener getmListener() {
        return mListener;
    }
    public void setmListener(OnViewHolderItemClickListener mListener) {
        this.mListener = mListener;
    }
    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }
    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
    }

    class ViewHolder extends BaseMultiViewHolder<ChatMessage>{

        private TextView mtvTime;
        private TextView mTvRecall;
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private TextView mtvUserName;
        private ImageView mImgPicture;
        private ImageView mImgStatus;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;

        ViewHolder(View itemView) {
            super(itemView);

            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mTvRecall = (TextView) itemView.findViewById(R.id.text_recall);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.item_chat_group);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgPicture = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            mTvSentPercent = (TextView) itemView.findViewById(R.id.percentage);

        }

        @Override
        public void setData(ChatMessage chatMessage) {

            //如果信息被撤回了
            if (3 == chatMessage.getSendState()) {
                mTvRecall.setVisibility(View.VISIBLE);
                mTvRecall.setText("该条消息已撤回");
                mGroupView.setVisibility(View.GONE);
            } else {
                mTvRecall.setVisibility(View.GONE);
                mGroupView.setVisibility(View.VISIBLE);
            }
            loadBitmapInImageView(chatMessage.getSAvatar(),mImgHeader);
            // The picture comes only from getMsgContentStr; there is no fallback to a url or local
            // path here.
            loadBitmapInImageView(chatMessage.getMsgContentStr(),mImgPicture);
            mtvUserName.setText(chatMessage.getSName());
            // Only the current user's own messages get a status icon: state 2 shows the resend
            // image, state 0 the recall image, and any other state hides it. Messages from others
            // always hide it.
            if (chatMessage.getSUid() == SpManager.getSavedUid()) {
                mImgStatus.setVisibility(View.VISIBLE);
                if (2 == chatMessage.getSendState()) {
                    mImgStatus.setImageResource(R.drawable.msg_state_failed_resend);
                }else if (0 == chatMessage.getSendState()) {
                    mImgStatus.setImageResource(R.drawable.icon_recall);
                } else {
                    mImgStatus.setVisibility(View.GONE);
                }
            } else {
                mImgStatus.setVisibility(View.GONE);
            }

            mImgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Code -1 marks a picture tap, kept apart from the status codes 2 and 0
                        // used below.
                        mListener.onTypeClick(-1, getAdapterPosition());
                    }
                }
            });

            mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                        // The long press is consumed only when a listener exists to handle it.
                        return true;
                    }
                    return false;
                }
            });

            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The code sent equals the send state, read from the captured message when
                        // tapped: 2 asks for a resend and 0 for a recall. Any other state sends
                        // nothing.
                        if (2 == chatMessage.getSendState()) {
                            mListener.onTypeClick(2, getAdapterPosition());
                        } else if (0 == chatMessage.getSendState()) {//撤回
                            mListener.onTypeClick(0, getAdapterPosition());
                        }
                    }
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the row's context to be an Activity, or the cast throws
                    // ClassCastException.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(),chatMessage.getSUid());
                }
            });

        }
    }
}
