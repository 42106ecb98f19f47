/*
 * Binds received voice messages into row_received_video, showing time, name, avatar, a play
 * control, a duration text and an unread marker. On bind, the binder copies only its long-press
 * listener into each holder. Playback runs through a VoicePlayClickListener built for each bind
 * around that message. No send-state branch exists here, so every message is shown in full.
 */
package com.telvinix.university.sijiao.adapter;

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
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.chat.VoicePlayClickListener;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRVideoMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRVideoMsgItemViewBinder.ViewHolder> {

    private OnViewHolderItemClickListener mItemClickListener;

    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_received_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        // setData runs before the listener copy, which works because the long-press handler reads
        // the field only when pressed.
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

    /**
     * Static nested class, so the long-press listener has to be pushed in by the binder on each
     * bind.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private TextView mtvTime;
        private TextView mtvUserName;
        private ImageView mImgHeader;
        /**
         * Unread marker, hidden once the message is marked read or the voice is played from this
         * row.
         */
        private ImageView mImgUnRead;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private ImageView mImgStatus;
        private ProgressBar mProgress;

        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);

            mtvTime = itemView.findViewById(R.id.timestamp);
            mtvUserName = itemView.findViewById(R.id.tv_userid);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mImgUnRead = itemView.findViewById(R.id.iv_unread_voice);
            mtvSentVoice = itemView.findViewById(R.id.iv_voice);
            mTvLength = itemView.findViewById(R.id.tv_length);
            mImgStatus = itemView.findViewById(R.id.msg_status);
            mProgress = itemView.findViewById(R.id.pb_sending);
        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            showChatTime(mtvTime, chatMessage);
            mtvUserName.setText(chatMessage.getSName());
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);


            // Playback is left to VoicePlayClickListener; the override hides the unread marker
            // after the parent handling runs, so the row updates without a rebind.
            mtvSentVoice.setOnClickListener(new VoicePlayClickListener(chatMessage, mtvSentVoice) {
                @Override
                public void doOnItemClick(String id, View v) {
                    super.doOnItemClick(id, v);
                    mImgUnRead.setVisibility(View.GONE);
                }
            });

            // The message length is cast to int and formatted through the chat_voice_length
            // string.
            setTextExpression(mTvLength, R.string.chat_voice_length, (int) chatMessage.getLength());

            // Both branches are needed because a recycled row may still carry the previous
            // message's marker visibility.
            if (chatMessage.getIsRead()) {
                mImgUnRead.setVisibility(View.GONE);
            } else {
                mImgUnRead.setVisibility(View.VISIBLE);
            }

            mtvSentVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (null != onItemLongClickListener) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), view);
                    }
                    // The long press is consumed only when a listener handles it, so the voice
                    // view's click does not also follow on release.
                    return null != onItemLongClickListener;
                }
            });

            // Extra value 3 opens the teacher detail screen for the sender id; any other value
            // opens SJMeActivity with that value as a string.
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (3 == chatMessage.getExtraIntValue2()) {
                        SJTeacherDetailActivity.startActivity(view.getContext(), chatMessage.getSUid());
                    } else {
                        SJMeActivity.launch(view.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                    }
                }
            });
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        /**
         * Called by the binder on every bind, right after setData.
         */
        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }
}
