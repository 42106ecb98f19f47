/*
 * Draws a received text chat message with the time, the sender's name and avatar, and the message
 * text. The binder stores a click listener and a long-click listener set from outside, and passes
 * both to each holder on every bind after setData has wired the views. A long press on the text
 * forwards the message, its current adapter position and the pressed view to the long-click
 * listener. A tap on the avatar opens the sender's friend detail screen for the sender's uid.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.support.annotation.NonNull;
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

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRMsgItemViewBinder.ViewHolder> {


    /**
     * Handed to each holder on bind, where it is stored alongside the long-click listener.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_received_message, parent, false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        // setData runs before the listeners are handed over. Its handlers read the holder's fields
        // only when a press happens, so they see the listeners set just after.
        holder.setData(iMChatMsgItem);
        holder.setOnItemLongClickListener(onItemLongClickListener);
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

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mtvTime;
        private TextView mTvUserName;
        private ImageView mImgHeader;
        private TextView mtvSentMsg;
        private ViewGroup mGroupView;
        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvSentMsg = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.item_chat_group);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            // showChatTime is the base holder helper that fills the timestamp view from the
            // message.
            showChatTime(mtvTime, chatMessage);
            setText(chatMessage.getSName(), mTvUserName);
            // The avatar URL goes straight to the base holder's loader, with no empty-string
            // substitution as the picture row does.
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            mtvSentMsg.setText(chatMessage.getContent());
            mtvSentMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Null until the binder has a long-click listener; in that case the press
                    // falls through with no callback.
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // Reports the long press as not consumed, even when the listener ran.
                    return false;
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

        public OnViewHolderItemClickListener getmListener() {
            return mListener;
        }

        public void setmListener(OnViewHolderItemClickListener mListener) {
            this.mListener = mListener;
        }
    }
}
