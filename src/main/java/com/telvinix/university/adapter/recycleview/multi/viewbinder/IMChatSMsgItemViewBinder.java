/*
 * Binds sent text messages into a chat list: timestamp, sender avatar and text, plus a progress
 * spinner while sending and a failure icon that can be tapped. The click listener is fixed into
 * each holder at creation, while the long-click listener is copied onto the holder on every bind.
 * The failure tap reports the message's own data type as its code, not a fixed number.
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
import com.telvinix.university.utils.MyLog;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSMsgItemViewBinder.ViewHolder> {

    /**
     * Captured by holders in onCreateViewHolder. Set it before rows are created, since later
     * changes do not reach holders that already exist.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;


    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_sent_message,parent,false);
        return new ViewHolder(root, mItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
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
     * Static, so it holds no binder reference and gets both listeners only through its constructor
     * and setter.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage>{

        private TextView mtvTime;
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private TextView mtvSentMsg;
        private ImageView mImgState;
        private ProgressBar mProgress;
        private TextView mTvAck;
        private TextView mTvDelivered;

        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView, OnViewHolderItemClickListener listener) {
            this(itemView);
            this.mListener = listener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.item_chat_group);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mImgState = (ImageView) itemView.findViewById(R.id.msg_status);
            mtvSentMsg = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            mTvAck = (TextView) itemView.findViewById(R.id.tv_ack);
            mTvDelivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            showChatTime(mtvTime,chatMessage);
            loadBitmapInImageView(chatMessage.getSAvatar(),mImgHeader);
            mtvSentMsg.setText(chatMessage.getContent());

            // Only state 1 shows the spinner and only state 2 shows the failure icon; any other
            // value hides both. Both are set on every bind so that recycled rows do not keep old
            // indicators.
            mProgress.setVisibility(chatMessage.getSendState() == 1 ? View.VISIBLE : View.GONE);
            mImgState.setVisibility(chatMessage.getSendState() == 2 ? View.VISIBLE : View.GONE);


            //重发
            mImgState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes getDataType() as the type code, so the receiver tells message
                        // kinds apart by it. The position may be NO_POSITION (-1) if the row was
                        // removed before the tap.
                        mListener.onTypeClick(chatMessage.getDataType(), getAdapterPosition());
                    }
                }
            });

            mtvSentMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null){
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                        MyLog.print("imchatmsg onLongClick ");
                    }
                    // Returning false leaves the long press unconsumed even after the listener has
                    // run, so the view system continues its normal handling of the event.
                    return false;
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the row's context to be an Activity, as the cast throws
                    // ClassCastException otherwise.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(),chatMessage.getSUid());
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
