/*
 * Draws a received voice chat message with the time, the sender's name and avatar, a play icon,
 * the clip length and an unread marker. Tapping the play icon goes through VoicePlayClickListener
 * and then hides the unread marker. A long press on the icon forwards the message and its adapter
 * position to a long-click listener, which the binder copies into the holder on every bind after
 * setData. Tapping the avatar opens the sender's friend detail screen.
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
import com.telvinix.university.chat.VoicePlayClickListener;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRVoiceMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRVoiceMsgItemViewBinder.ViewHolder> {


    private OnViewHolderItemClickListener mItemClickListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_received_voice, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        // setData wires handlers that read the holder's onItemLongClickListener only when pressed,
        // so setting it after setData still takes effect.
        holder.setData(iMChatMsgItem);

        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mtvTime;
        private TextView mtvUserName;
        private ImageView mImgHeader;
        /**
         * Visible while the message is unread; hidden by setData for read messages and by a play
         * tap.
         */
        private ImageView mImgUnRead;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private ImageView mImgStatus;
        private ProgressBar mProgress;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mtvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mImgUnRead = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
            mtvSentVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            mTvLength = (TextView) itemView.findViewById(R.id.tv_length);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            showChatTime(mtvTime, chatMessage);
            mtvUserName.setText(chatMessage.getSName());
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            // A new player listener is made on every bind, so a recycled holder never keeps the
            // previous message's player.
            mtvSentVoice.setOnClickListener(new VoicePlayClickListener(chatMessage, mtvSentVoice) {
                @Override
                public void doOnItemClick(String id, View v) {
                    // The base playback runs first, then the marker is hidden at once instead of
                    // waiting for a rebind with the read flag set.
                    super.doOnItemClick(id, v);
                    mImgUnRead.setVisibility(View.GONE);
                }
            });
            // The length is cast to int and formatted with the chat_voice_length string resource;
            // if getLength returns a fraction it is dropped, so 3.7 shows as 3.
            setTextExpression(mTvLength, R.string.chat_voice_length, (int) chatMessage.getLength());
            // Both branches are needed because a recycled holder keeps the marker's previous
            // visibility; setting only one state would carry it over between rows.
            if (chatMessage.getIsRead()) {
                mImgUnRead.setVisibility(View.GONE);
            } else {
                mImgUnRead.setVisibility(View.VISIBLE);
            }

            mtvSentVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // Consumed, so the VoicePlayClickListener on the same view does not run on
                    // release after a long press.
                    return true;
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
