/*
 * Renders voice messages received during an audio live session as list rows, one ChatMessage per
 * row. The binder inflates the row, and each bind first hands the message to the holder's setData,
 * then copies the binder's long-press listener onto the holder. setData toggles the recall notice,
 * the unread dot and the send-state icon, sizes the bubble, and rebuilds the click handlers.
 * Because the holder is an inner class, its status and bubble click handlers read the binder's
 * mItemClickListener directly at tap time rather than receiving a copy. When a row is recycled,
 * its voice icon animation is stopped.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.UtilTools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 音频直播中接收的语音消息
 */

public class LiveSAudioMsgItemViewBinder extends ItemViewBinder<ChatMessage, LiveSAudioMsgItemViewBinder.ViewHolder> {

    /**
     * Receives status-icon and bubble taps as onTypeClick(code, position). Every holder reads this
     * field live, so replacing it affects already bound rows on their next tap, and a null value
     * makes those taps do nothing.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    /**
     * Copied into each holder on bind, so a new value reaches a row only when that row is bound
     * again.
     */
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected LiveSAudioMsgItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the recycler, not the inflater, adds the row; the parent is
        // still passed so the root's layout params are resolved against it.
        View root = inflater.inflate(R.layout.live_voice_item, parent,
                false);
        return new LiveSAudioMsgItemViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveSAudioMsgItemViewBinder.ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {

        holder.setData(iMChatMsgItem);
        // Setting this after setData works because the long-press handler that setData installs
        // reads the holder field only when pressed.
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
     * Without this, a frame animation started on this row would keep running after the holder is
     * reused for another message.
     */
    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        //界面隐藏停止动画
        holder.stopAnimation(holder.mImgSentVoice);

        super.onViewRecycled(holder);
    }

    /**
     * Non-static, which lets its handlers read the binder's mItemClickListener; each holder keeps
     * its own copy of the long-press listener.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private TextView mtvTime;
        private TextView mTvRecall;
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private ImageView mImgSentVoice;
        private TextView mTvLength;
        private ImageView mImgStatus;
        private ImageView mImgUnread;
        private OnViewHolderItemLongClickListener onItemLongClickListener;


        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.timestamp);
            mTvRecall = itemView.findViewById(R.id.text_recall);
            mGroupView = itemView.findViewById(R.id.item_chat_group);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mImgSentVoice = itemView.findViewById(R.id.iv_voice);
            mTvLength = itemView.findViewById(R.id.tv_length);
            mImgStatus = itemView.findViewById(R.id.msg_status);
            mImgUnread = itemView.findViewById(R.id.iv_unread_voice);


        }

        @Override
        public void setData(ChatMessage chatMessage) {
            final ChatMessage iMChatMsgItem = chatMessage;

            // Send state 3 marks a recalled message: the notice replaces the whole bubble group,
            // while the code below still updates the now hidden views.
            if (3 == chatMessage.getSendState()) {
                mTvRecall.setVisibility(View.VISIBLE);
                mTvRecall.setText("该条消息已撤回");
                mGroupView.setVisibility(View.GONE);
            } else {
                mTvRecall.setVisibility(View.GONE);
                mGroupView.setVisibility(View.VISIBLE);
            }
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            // The length is cast to int before formatting, so any fractional part is dropped.
            setTextExpression(mTvLength,R.string.chat_voice_length,(int)chatMessage.getLength());

            // For own messages, state 1 hides the status icon, 2 shows the resend icon and 0 the
            // recall icon. For other senders the status icon is hidden and the unread dot follows
            // getIsRead.
            if (SpManager.getSavedUid() == chatMessage.getSUid()) {   //发送方是自己的消息隐藏红点
                mImgUnread.setVisibility(View.GONE);
                if (chatMessage.getSendState() == 1) {
                    mImgStatus.setVisibility(View.GONE);
                } else if (chatMessage.getSendState() == 2) {
                    mImgStatus.setImageResource(R.drawable.msg_state_failed_resend);
                    mImgStatus.setVisibility(View.VISIBLE);
                } else if (chatMessage.getSendState() == 0 && SpManager.getSavedUid() == chatMessage.getSUid()) {
                    mImgStatus.setImageResource(R.drawable.icon_recall);
                    mImgStatus.setVisibility(View.VISIBLE);
                }
            } else {
                mImgStatus.setVisibility(View.GONE);
                if (chatMessage.getIsRead()) {
                    mImgUnread.setVisibility(View.GONE);
                } else {
                    mImgUnread.setVisibility(View.VISIBLE);
                }
            }
            /**
             * 发送语音消息失败可点击重发消息按钮
             */
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The state is read at tap time and mapped to the code passed on: 2 to resend,
                    // 0 for the recall action; any other state sends nothing. getAdapterPosition
                    // is also taken at tap time, so it reflects the row's current place in the
                    // list.
                    if (mItemClickListener != null) {
                        if (chatMessage.getSendState() == 2) {
                            mItemClickListener.onTypeClick(2, getAdapterPosition());
                        } else if (chatMessage.getSendState() == 0) {
                            mItemClickListener.onTypeClick(0, getAdapterPosition());

                        }
                    }
                }
            });
            /**
             * 根据语音时长动态控制语音消息长度
             * */
          RelativeLayout.LayoutParams ivLP = (RelativeLayout.LayoutParams) mImgSentVoice.getLayoutParams();
            // The whole-second length feeds UtilTools.calculateLengthBySeconds; the params object
            // is changed in place and set back, so the new width is applied at the next layout.
            ivLP.width = UtilTools.calculateLengthBySeconds((int) chatMessage.getLength());
            ivLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mImgSentVoice.setLayoutParams(ivLP);
            mImgSentVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Code -1 marks a tap on the voice bubble itself, as distinct from the 0
                        // and 2 codes sent by the status icon.
                        mItemClickListener.onTypeClick(-1, getAdapterPosition());
                    }
                }
            });

            mImgSentVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(iMChatMsgItem, getAdapterPosition(), v);
                    }
                    // A handled long press is consumed, so the bubble's click listener does not
                    // also fire when the finger lifts.
                    return onItemLongClickListener != null;
                }
            });
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the row to sit in an Activity context; any other context
                    // throws ClassCastException.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(), iMChatMsgItem.getSUid());
                }
            });
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        /**
         * Swaps in the animation-list drawable and starts it only if the resulting drawable is an
         * AnimationDrawable; stopAnimation undoes this.
         */
        private void showAnimation(ImageView voiceIconView) {
            MyLog.print("showAnimation() ---- ");

            // 播放帧动画
            voiceIconView.setImageResource(R.drawable.live_audio_animation_list);

            if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
                voiceAnimation.start();
            }
        }

        /**
         * Does nothing when the view is null or its drawable is not an AnimationDrawable, so it
         * can run on any recycled row, animated or not.
         */
        private void stopAnimation(ImageView voiceIconView) {
            MyLog.print("stopAnimation() ---- ");
            if (voiceIconView != null && voiceIconView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) voiceIconView.getDrawable();
                animation.stop();
                animation.selectDrawable(0);// 动画停止时，停留在第一帧
            }
        }


    }
}
