/*
 * Binds one sent voice message to a chat row in a MultiType list, showing the timestamp, avatar,
 * formatted length and a send-state indicator. Tapping the voice icon is handed to
 * VoicePlayClickListener for playback. The binder keeps only a long-click listener, which
 * onBindViewHolder copies into the holder after setData on every bind. Avatar taps open a profile
 * screen chosen from the sender's identity and role, and there is no recalled state or item click
 * listener here.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.chat.VoicePlayClickListener;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSVideoMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSVideoMsgItemViewBinder.ViewHolder> {
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        // Inflates the sent-voice row; attachToRoot is false so the RecyclerView can attach it
        // itself.
        View root = inflater.inflate(R.layout.row_sent_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatMessage
            iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        // The holder's long-click handler reads this copy at press time, so a listener set on the
        // binder reaches existing rows on their next bind.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener
                                                   onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private TextView mtvTime;
        private ImageView mImgHeader;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private TextView mTvDelivered;
        private ImageView mImgStatus;
        private ProgressBar mProgress;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        /**
         * Looks up the row's views once; setData only updates their contents and listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvSentVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            mTvLength = (TextView) itemView.findViewById(R.id.tv_length);
            mTvDelivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgress = itemView.findViewById(R.id.pb_sending);

        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            showChatTime(mtvTime, chatMessage);
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            // The length is narrowed to int before it fills the chat_voice_length string; if the
            // value has a fraction it is dropped, e.g. 12.7 becomes 12.
            setTextExpression(mTvLength, R.string.chat_voice_length, (int)chatMessage.getLength());
            // All three cases set both views, so a recycled row never keeps an earlier message's
            // indicator: 1 shows only the progress bar, 2 only the status icon, and any other
            // value hides both.
            if (chatMessage.getSendState() == 1) {
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
            }else if (chatMessage.getSendState() == 2){
                mProgress.setVisibility(View.GONE);
                mImgStatus.setVisibility(View.VISIBLE);
            } else {
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
            }

            // A new VoicePlayClickListener is built on each bind so playback uses the message
            // currently bound to this row.
            mtvSentVoice.setOnClickListener( new VoicePlayClickListener(chatMessage, mtvSentVoice));
            mtvSentVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        // Position is read at press time, so it reflects moves since the row was
                        // bound.
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // The long press is consumed only when a listener handles it.
                    return onItemLongClickListener != null;
                }
            });

            mImgHeader.setOnClickListener((v)->{
                        // The sender's own avatar uses the role saved in SpManager; other senders
                        // use the message's extra int 2. A value of 3 opens
                        // SJTeacherDetailActivity; any other value opens SJMeActivity with the
                        // value as text, e.g. 1 becomes "1".
                        if (chatMessage.getSUid() == SpManager.getSavedUid()) {
                            if (3 == SpManager.getRole()) {
                                SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                            } else {
                                SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), SpManager.getRole() + "");
                            }
                        } else if (3 == chatMessage.getExtraIntValue2()) {
                            SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                        } else {
                            SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                        }
                    }
            );
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener
                                                       onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }
}
