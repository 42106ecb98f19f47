/*
 * Draws a received picture chat message with the time, the sender's avatar and name, and the
 * picture loaded from the message content. Unlike the other chat binders here, ViewHolder is an
 * inner non-static class. Its handlers therefore read the binder's mListener and
 * onItemLongClickListener directly at press time instead of receiving copies on bind. A tap on the
 * picture reports type 1 and the current adapter position, a long press reports the message, and a
 * tap on the avatar opens the sender's friend details.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRPictureMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRPictureMsgItemViewBinder.ViewHolder> {

    /**
     * Read by every holder through the enclosing binder instance; while it is null, picture taps
     * have no effect.
     */
    private OnViewHolderItemClickListener mListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_received_picture, parent, false);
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
        // Only setData is needed, because the inner holder reaches the listeners through the
        // binder instead of holding copies.
        holder.setData(iMChatMsgItem);
    }

    /**
     * Non-static so it can use the binder's listener fields, which means each holder keeps a
     * reference to its binder.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {


        private TextView mtvTime;
        private TextView mtvUserName;
        private ImageView mImgHeader;
        private ImageView mImgPicture;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgPicture = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            mTvSentPercent = (TextView) itemView.findViewById(R.id.percentage);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            showChatTime(mtvTime, chatMessage);
            // A null or empty avatar becomes "" before loading, so the loader never receives null;
            // for example, a getSAvatar() result of null loads "".
            loadBitmapInImageView(TextUtils.isEmpty(chatMessage.getSAvatar()) ? "" : chatMessage.getSAvatar(), mImgHeader);
            // For this message type, the message content serves as the image location.
            loadBitmapInImageView(chatMessage.getContent(), mImgPicture);
            mtvUserName.setText(chatMessage.getSName());
            mImgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // This row passes type code 1 to onTypeClick; the listener can tell rows
                        // apart by this code together with the position.
                        mListener.onTypeClick(1, getAdapterPosition());

                    }
                }
            });

            mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // Consumed, so the click listener on mImgPicture does not also run when the
                    // finger lifts.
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
    }
}
