/*
 * Binds received text chat messages into the row_received_message layout for a multi-type
 * RecyclerView list. On each bind, the binder fills the holder with the message and then copies
 * its three listeners into it. The holder's handlers read those fields only when a tap happens, so
 * the copy order does not matter. A message with send state 3 collapses to a single
 * recalled-notice line. Any other state shows the time, name, avatar and text, and wires taps on
 * the text and the avatar. Handlers are reattached on every bind because holders are reused for
 * different messages.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.interfac.OnHeadLongClickListener;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.ui.WebViewActivity;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Listeners stored here reach a row only when it is bound, because onBindViewHolder copies them
 * into the holder; setting one later affects rows at their next bind.
 */
public class IMChatRMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRMsgItemViewBinder.ViewHolder> {


    private OnViewHolderItemClickListener mItemClickListener;

    private OnViewHolderItemLongClickListener onItemLongClickListener;

    private OnHeadLongClickListener headLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View root = inflater.inflate(R.layout.row_received_message, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        holder.setmListener(mItemClickListener);
        holder.setHeadLongClickListener(headLongClickListener);
    }

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setHeadLongClickListener(OnHeadLongClickListener headLongClickListener) {
        this.headLongClickListener = headLongClickListener;
    }

    public OnHeadLongClickListener getHeadLongClickListener() {
        return headLongClickListener;
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    /**
     * Static nested class, so it cannot see the binder's fields; its listeners arrive through its
     * own setters on each bind.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mtvTime;
        private ImageView mImgHeader;
        private EmojiconTextView mtvSentMsg;
        private TextView mTvUserName;
        private ViewGroup mGroupView;

        private OnViewHolderItemClickListener mListener;

        private OnViewHolderItemLongClickListener onItemLongClickListener;

        private OnHeadLongClickListener headLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.timestamp);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mtvSentMsg = itemView.findViewById(R.id.tv_chatcontent);
            mTvUserName = itemView.findViewById(R.id.tv_userid);
            mGroupView = itemView.findViewById(R.id.item_chat_group);

            // Links found in the message text are routed to WebViewActivity.
            mtvSentMsg.linkToClass(WebViewActivity.class);
            mtvSentMsg.setLinkTitle("");
        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            // Recalled case: the time line is reused to show the recalled notice, and the whole
            // bubble group is hidden.
            if (3 == chatMessage.getSendState()) {
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text));
            } else {
                showChatTime(mtvTime, chatMessage);
                mGroupView.setVisibility(View.VISIBLE);
                setText(chatMessage.getSName(), mTvUserName);
                loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
                mtvSentMsg.setText(chatMessage.getContent());
                // The handler captures this bind's message but looks up mListener only when
                // tapped; getAdapterPosition gives the position at tap time and can be
                // RecyclerView.NO_POSITION during layout changes.
                mtvSentMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onTypeClick(chatMessage.getDataType(), getAdapterPosition());
                        }
                    }
                });
                mtvSentMsg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != onItemLongClickListener) {
                            onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                        }
                        // Returning false leaves the long press unconsumed, so the text's click
                        // handler may also run when the finger lifts.
                        return false;
                    }
                });

                /**
                 * 点击头像：476 以外的用户跳转到老师详情或个人主页
                 */
                mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Sender 476 gets no navigation; for other senders, extra value 3 opens
                        // the teacher detail screen and any other value opens SJMeActivity with
                        // that value as a string.
                        if (476 != chatMessage.getSUid()) {
                            if (3 == chatMessage.getExtraIntValue2()) {
                                SJTeacherDetailActivity.startActivity(view.getContext(), chatMessage.getSUid());
                            } else {
                                // SJMeActivity is given an Activity, so nothing happens when the
                                // view's context does not resolve to one.
                                if (null != BaseMultiViewHolder.getActivityFromView(view)) {
                                    SJMeActivity.launch(BaseMultiViewHolder.getActivityFromView(view), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                                }
                            }
                        }

                    }
                });

                mImgHeader.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Uses the same 476 exclusion as the tap and hands the sender's name to
                        // the listener; returning true consumes the press so the avatar tap does
                        // not follow.
                        if (476 != chatMessage.getSUid() && null != headLongClickListener) {
                            headLongClickListener.onheadlongclick(chatMessage.getSName());
                        }
                        return true;
                    }
                });

            }
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        public void setHeadLongClickListener(OnHeadLongClickListener headLongClickListener) {
            this.headLongClickListener = headLongClickListener;
        }

        public OnViewHolderItemClickListener getmListener() {
            return mListener;
        }

        public void setmListener(OnViewHolderItemClickListener mListener) {
            this.mListener = mListener;
        }
    }
}
