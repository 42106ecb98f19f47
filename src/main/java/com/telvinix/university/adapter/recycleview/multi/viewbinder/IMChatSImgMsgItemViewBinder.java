/*
 * Binds sent picture messages into a chat list, with send progress, a failure marker and taps
 * routed to listeners. The binder holds a click listener and a long-click listener. The click
 * listener is handed to each holder when the holder is created, while the long-click listener is
 * copied onto the holder on every bind. setData picks the picture source and sets the progress and
 * status views from the send state. It then reattaches every tap handler so that each one acts on
 * the message just bound.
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

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSImgMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSImgMsgItemViewBinder.ViewHolder>{

    /**
     * Passed into holders only in onCreateViewHolder, so it must be set before the list creates
     * its rows. Holders created earlier keep whichever listener was set at that time, which may be
     * null.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    public List<ChatMessage> mList;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_sent_picture,parent,false);
        return new ViewHolder(root,mItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        // This runs after setData, but the long-click handler reads the holder field only when
        // pressed, so the listener set here still applies to this row.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setDataList(List<ChatMessage> datas) {
        this.mList = datas;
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
     * This is an inner, non-static class, so each holder keeps a reference to the binder that
     * created it.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage>{

        private TextView mtvTime;
        private ImageView mImgHeader;
        private ImageView mImgPicture;
        private ImageView mImgStatus;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;

        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        /**
         * Used by the binder. The one-argument constructor leaves mListener null, and then status
         * and picture taps do nothing.
         */
        ViewHolder(View itemView,OnViewHolderItemClickListener listener) {
            this(itemView);
            this.mListener = listener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mImgPicture = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            mTvSentPercent = (TextView) itemView.findViewById(R.id.percentage);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            showChatTime(mtvTime,chatMessage);
            loadBitmapInImageView(chatMessage.getSAvatar(),mImgHeader);
            // The picture source is checked in order: content, then url, then the local path. For
            // example, with empty content and a url set, the url is loaded. If both are empty, the
            // local path is loaded whatever it holds.
            if(!TextUtils.isEmpty(chatMessage.getContent())){
                loadBitmapInImageView(chatMessage.getContent(),mImgPicture);
            }else if(!TextUtils.isEmpty(chatMessage.getUrl())) {
                loadBitmapInImageView(chatMessage.getUrl(), mImgPicture);
            }else
            {
                loadBitmapInImageView(chatMessage.getLocalUrl(), mImgPicture);
            }

            // Each branch sets all three indicators explicitly because holders are recycled and
            // would otherwise keep the previous message's visibility.
            if (chatMessage.getSendState() == 1) {//发送中
                mImgStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvSentPercent.setVisibility(View.VISIBLE);
                mTvSentPercent.setText(mTvSentPercent.getContext().
                        getString(R.string.text_sending_percent,chatMessage.getProgress()));
            } else if (chatMessage.getSendState() == 2) {//failed
                mProgressBar.setVisibility(View.GONE);
                mTvSentPercent.setVisibility(View.GONE);
                mImgStatus.setVisibility(View.VISIBLE);
            } else {//Succeed
                mImgStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTvSentPercent.setVisibility(View.GONE);
            }

            // Code 1 reports a tap on the status icon, which is visible only in state 2.
            // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1) if
            // the row is no longer bound.
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTypeClick(1, getAdapterPosition());
                    }
                }
            });

            // Code 2 reports a tap on the picture itself, so the receiver can tell it apart from a
            // status tap.
            mImgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTypeClick(2, getAdapterPosition());
                    }
                }
            });

            mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null){
                        onItemLongClickListener.onItemLongClickListener(chatMessage,getAdapterPosition(),v);
                    }
                    // The long press is consumed only when a listener handles it, so the picture's
                    // click listener does not also run when the finger lifts.
                    return onItemLongClickListener != null;
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the view's context to Activity, so the row must be inflated with an
                    // Activity context or this throws ClassCastException.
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
