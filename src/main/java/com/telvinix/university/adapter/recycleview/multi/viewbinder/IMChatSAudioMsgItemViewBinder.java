/*
 * Draws a sent voice chat message with the time, an avatar, a play icon, the clip length and the
 * send status. Send state 1 shows the progress bar, state 2 shows the status icon, and any other
 * value hides both. Tapping the play icon plays the clip through VoicePlayClickListener. A long
 * press on it forwards the message and position to a long-click listener that the binder copies
 * into each holder on bind. Tapping the avatar opens the friend detail screen for the message's
 * sender uid.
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

import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.chat.VoicePlayClickListener;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSAudioMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSAudioMsgItemViewBinder.ViewHolder> {


    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.row_sent_voice, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        // The handlers set in setData read this holder field only on a press, so the copy made
        // here is in place before any press can occur.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Static, so unlike the picture row's holder it cannot reach the binder's fields; the
     * long-click listener must be copied in through setOnItemLongClickListener.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mtvTime;
        private ImageView mImgHeader;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private TextView mTvDelivered;
        private ImageView mImgStatus;
        private ProgressBar mProgress;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvSentVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            mTvLength = (TextView) itemView.findViewById(R.id.tv_length);
            mTvDelivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            showChatTime(mtvTime, chatMessage);
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            // Formatted as in the received voice row: the length is cast to int and put into the
            // chat_voice_length resource.
            setTextExpression(mTvLength, R.string.chat_voice_length, (int) chatMessage.getLength());
            // Each branch sets both views because a recycled holder keeps the visibility left by
            // an earlier message; for example, a holder that showed state 1 and is rebound with
            // state 3 ends with both views hidden.
            if (chatMessage.getSendState() == 1) {
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
            } else if (chatMessage.getSendState() == 2) {
                mProgress.setVisibility(View.GONE);
                mImgStatus.setVisibility(View.VISIBLE);
            } else {
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
            }
            // Replaced on every bind so the player targets this row's current message.
            mtvSentVoice.setOnClickListener(new VoicePlayClickListener(chatMessage, mtvSentVoice));
            mtvSentVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // Consumed only when a listener handles it, so the player click listener on
                    // mtvSentVoice does not also run when the finger lifts.
                    return onItemLongClickListener != null;
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //*点击头像 像微信那样 进入好友详情
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(), chatMessage.getSUid());

                }
            });


        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }
}
