/*
 * Binds one sent text message to a chat row in a MultiType list. The binder holds a click listener
 * and a long-click listener. The click listener is handed to each ViewHolder only when the holder
 * is created, while the long-click listener is copied into the holder on every bind.
 * ViewHolder.setData either collapses the row to a recalled notice or fills in the sender name,
 * avatar, emoji text and send-state indicators. It then attaches per-message handlers to the
 * status icon, the text and the avatar.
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
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSMsgItemViewBinder.ViewHolder> {
    /**
     * Captured by ViewHolder at creation, so a listener set after holders exist only reaches
     * holders created later.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    /**
     * Pushed into the holder on each bind, so a replacement takes effect the next time a row is
     * bound.
     */
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener
                                                   onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only so its layout params apply.
        View root = inflater.inflate(R.layout.row_sent_message, parent, false);
        return new ViewHolder(root, mItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatMessage
            iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        // The text's long-click handler reads the holder's copy when pressed, not when bound, so
        // setting it after setData still covers every press made after binding.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private TextView mtvTime;
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private ImageView mImgState;
        private EmojiconTextView mtvSentMsg;
        private TextView mTvAck;
        private TextView mTvName;
        private ProgressBar mProgress;
        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        /**
         * Stores the click listener given at creation; unlike the long-click listener it is never
         * replaced on rebind.
         */
        ViewHolder(View itemView, OnViewHolderItemClickListener mItemClickListener) {
            this(itemView);
            this.mListener = mItemClickListener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.timestamp);
            mGroupView = itemView.findViewById(R.id.item_chat_group);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mImgState = itemView.findViewById(R.id.msg_status);
            mtvSentMsg = itemView.findViewById(R.id.tv_chatcontent);
            mTvAck = itemView.findViewById(R.id.tv_ack);
            mTvName = itemView.findViewById(R.id.tv_userid);
            mProgress = itemView.findViewById(R.id.pb_sending);
            // Configured once per holder because it depends only on the view, not on the message
            // bound later.
            mtvSentMsg.linkToClass(WebViewActivity.class);
            mtvSentMsg.setLinkTitle("");

        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            // 消息已撤回
            if (3 == chatMessage.getSendState()) {
                // Recalled state: the whole message group is hidden and the timestamp view is
                // reused to show the recalled notice instead of a time.
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string
                        .msg_popmenu_option_alter_recalled_text));
            } else {
                // Must be made visible again because a recycled holder may last have shown a
                // recalled message.
                mGroupView.setVisibility(View.VISIBLE);
                showChatTime(mtvTime, chatMessage);
                setText(chatMessage.getSName(), mTvName);
                loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
                mtvSentMsg.setText(chatMessage.getContent());
                // Visibility is set in both branches on each bind so a recycled row never keeps an
                // earlier message's indicators: state 1 shows the progress bar, state 2 the status
                // icon, and any other value shows neither.
                if (chatMessage.getSendState() == 1) {
                    mProgress.setVisibility(View.VISIBLE);
                } else {
                    mProgress.setVisibility(View.GONE);
                }

                if (chatMessage.getSendState() == 2) {
                    mImgState.setVisibility(View.VISIBLE);
                } else {
                    mImgState.setVisibility(View.GONE);
                }

                // New handlers are created on every bind so they capture the message currently
                // bound; getAdapterPosition is read at click time so it reflects moves since
                // binding.
                mImgState.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reports the message's own data type, not a fixed type, together with
                            // the current position.
                            mListener.onTypeClick(chatMessage.getDataType(), getAdapterPosition());
                        }
                    }
                });
                mtvSentMsg.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemLongClickListener != null) {

                            onItemLongClickListener.onItemLongClickListener(chatMessage,
                                    getAdapterPosition(), v);
                            MyLog.print("imchatmsg onLongClick ");
                        }
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-press handling still runs after the listener.
                        return false;
                    }
                });

                mImgHeader.setOnClickListener((v)->{
                            // For the current user's own avatar the role comes from SpManager;
                            // otherwise it comes from the message's extra int 2. In both cases the
                            // value 3 opens SJTeacherDetailActivity and any other value opens
                            // SJMeActivity with that value as a string, e.g. role 2 is passed as
                            // "2".
                            if (chatMessage.getSUid() == SpManager.getSavedUid()) {
                                if (3 == SpManager.getRole()) {
                                    SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                                } else {
                                    SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), SpManager.getRole() + "");
                                }
                            } else  if (3 == chatMessage.getExtraIntValue2()) {
                                SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                            } else {
                                SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                            }
                        }
                );
            }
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
