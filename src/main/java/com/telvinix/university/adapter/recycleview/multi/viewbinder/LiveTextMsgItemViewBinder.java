/*
 * Renders chat text messages in the live session list, each row bound from a ChatMessage. Each
 * bind first runs the holder's setData, which shows the recall notice or the bubble, styles the
 * bubble by sender, sets the status icon and reinstalls the handlers. The binder then copies its
 * long-press and click listeners into the holder. Because the holder is static, it sees the
 * listeners only through those copies, which its handlers read when tapped. A listener changed on
 * the binder therefore reaches a row at that row's next bind.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

/**
 * IM中接收到的文字消息
 */

public class LiveTextMsgItemViewBinder extends ItemViewBinder<ChatMessage, LiveTextMsgItemViewBinder.ViewHolder> {

    /**
     * Passed to each holder as mListener on every bind and used for status-icon taps.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;
    @NonNull
    @Override
    protected LiveTextMsgItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_audio_live_text_msg,parent,
                false);
        return new LiveTextMsgItemViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveTextMsgItemViewBinder.ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {

        holder.setData(iMChatMsgItem);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        // The static holder cannot read the binder's field, so without this copy its status-icon
        // taps find a null listener and do nothing.
        holder.setmListener(mItemClickListener);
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
     * Static, so it holds no reference to the binder; all listeners arrive through its setters.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private TextView mtvTime;
        private TextView mtvRecall;
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private ImageView mImgStatus;
        private TextView mtvSentMsg;
        private TextView mTvUserName;
        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;
        private Drawable mDefaultMsgBg;
        private ColorStateList mDefaultMsgColors;

        ViewHolder(View itemView) {
            super(itemView);

         
            mtvTime = itemView.findViewById(R.id.timestamp);
            mtvRecall = itemView.findViewById(R.id.text_recall);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mImgStatus = itemView.findViewById(R.id.msg_status);
            mtvSentMsg = itemView.findViewById(R.id.tv_chatcontent);
            // The layout's own bubble background and text colors are captured once, before any
            // bind changes them, so later binds can restore them.
            mDefaultMsgBg = mtvSentMsg.getBackground();
            mDefaultMsgColors = mtvSentMsg.getTextColors();
            mTvUserName = itemView.findViewById(R.id.tv_userid);
            mGroupView = itemView.findViewById(R.id.item_chat_group);
        }
        @Override
        public void setData(ChatMessage chatMessage) {
            final ChatMessage iMChatMsgItem = chatMessage;
            if (3 == chatMessage.getSendState()) {
                mtvRecall.setVisibility(View.VISIBLE);
                mtvRecall.setText("该条消息已撤回");
                mGroupView.setVisibility(View.GONE);
            } else {
                mtvRecall.setVisibility(View.GONE);
                mGroupView.setVisibility(View.VISIBLE);
            }
           setText(chatMessage.getSName(),mTvUserName);
            loadBitmapInImageView(chatMessage.getSAvatar(),mImgHeader);
            // Sender uid 0 gets a white bubble with black text, and any other sender gets the
            // captured defaults back. Both branches must set the style, since a recycled row may
            // still carry the white style from an earlier message.
            if(chatMessage.getSUid()==0){
                mtvSentMsg.setBackground(ContextCompat.getDrawable(mtvSentMsg.getContext(),R.drawable.chat_item_bg_white));
                mtvSentMsg.setTextColor(Color.BLACK);
            } else {
                mtvSentMsg.setBackground(mDefaultMsgBg);
                mtvSentMsg.setTextColor(mDefaultMsgColors);
            }
            mtvSentMsg.setText(chatMessage.getContent());

            // Only own messages can show the status icon: state 2 shows resend, 0 shows recall,
            // and any other state hides it.
            if (chatMessage.getSUid() == SpManager.getSavedUid()) {
                mImgStatus.setVisibility(View.VISIBLE);
                if (2 == chatMessage.getSendState()) {
                    mImgStatus.setImageResource(R.drawable.msg_state_failed_resend);
                } else if (chatMessage.getSendState() == 0) {
                    mImgStatus.setImageResource(R.drawable.icon_recall);
                } else {
                    mImgStatus.setVisibility(View.GONE);
                }
            } else {
                mImgStatus.setVisibility(View.GONE);
            }
            mtvSentMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(iMChatMsgItem, getAdapterPosition(), v);
                    }
                    // Returns false even after notifying the listener, so the long press is
                    // reported as not consumed, unlike in the voice row.
                    return false;
                }
            });
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the voice row, this cast needs an Activity context.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(), iMChatMsgItem.getSUid());
                }
            });
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Maps the state at tap time to code 2 or 0; other states send nothing, and a
                    // null mListener turns the tap into a no-op.
                    if (mListener != null) {
                        if (2 == chatMessage.getSendState()) {
                            mListener.onTypeClick(2, getAdapterPosition());
                        } else if (chatMessage.getSendState() == 0) {
                            mListener.onTypeClick(0, getAdapterPosition());

                        }
                    }
                }
            });
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        public OnViewHolderItemClickListener getmListener() {
            return mListener;
        }

        public void setmListener(OnViewHolderItemClickListener mListener) {
            this.mListener = mListener;
        }
    }
}
