/*
 * Binds received voice messages into row_received_voice rows for a multitype RecyclerView adapter.
 * onCreateViewHolder measures the screen and stores the bubble width bounds in static fields, and
 * every holder's setData reads them, so the bounds always come from the most recently created
 * holder. onBindViewHolder fills the holder from a ChatMessage and then copies the binder's
 * current click and long-click listeners into it. A listener set on the binder therefore reaches a
 * row at that row's next bind. When a row is recycled, its voice icon is reset to a still
 * drawable.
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
import com.telvinix.university.utils.MyLog;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRVoiceMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRVoiceMsgItemViewBinder.ViewHolder> {
    /**
     * Term added to long voice bubbles, 45% of the screen width. It is static, so every instance
     * of this binder shares it, and it is overwritten at each holder creation; on a
     * 1080-pixel-wide screen it is 486.
     */
    public static int maxWidth;
    /**
     * Width of short clips and base width of every longer bubble: 15% of the screen width, which
     * is 162 on a 1080-pixel-wide screen.
     */
    public static int minWidth;
    @NonNull
    @Override
    protected IMChatRVoiceMsgItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_received_voice, parent, false);
        // The screen width is read through the application context, and the int cast truncates any
        // fraction of the product.
        maxWidth =(int) (CommonUtil.getScreenWidth(root.getContext().getApplicationContext()) *0.45f);
        minWidth =(int)(CommonUtil.getScreenWidth(root.getContext().getApplicationContext()) *0.15f);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull IMChatRVoiceMsgItemViewBinder.ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        // The order of data and listeners does not matter here, because the handlers installed by
        // setData read the holder's listener fields only when a tap happens.
        holder.setData(iMChatMsgItem);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        holder.setOnItemClickListener(mItemClickListener);
    }
    @Override
    protected void onViewRecycled(@NonNull IMChatRVoiceMsgItemViewBinder.ViewHolder holder) {

        // Puts the still icon_voice_gray_3 drawable back into the voice icon before the row is
        // reused for another message.
        holder.stopAnimation();
        super.onViewRecycled(holder);
    }
    /**
     * It is static, so it cannot reach the binder's fields and keeps its own listener copies,
     * which onBindViewHolder overwrites on every bind.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mGroupView;
        private ViewGroup mGroupVoice;
        private TextView mtvTime;
        private TextView mtvUserName;
        private ImageView mImgHeader;
        private ImageView mImgUnRead;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private ImageView mImgStatus;
        private ProgressBar mProgress;
        /**
         * Receives onTypeClick(-1, position) when the voice bubble is tapped; while it is null,
         * taps do nothing.
         */
        private OnViewHolderItemClickListener onItemClickListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.viewgroup);
            mGroupVoice = (ViewGroup) itemView.findViewById(R.id.iv_voice_group);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mtvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mImgUnRead = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
            mtvSentVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            mTvLength = (TextView) itemView.findViewById(R.id.tv_length);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);

        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            // Send state 3 marks a recalled message: the bubble is hidden, the time line shows the
            // recalled notice, and the rest of the binding is skipped.
            if (3 == chatMessage.getSendState()) {
                //recalled  text
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text));
                return;
            }

            showChatTime(mtvTime, chatMessage);
            // Shows the bubble again, since a recycled holder may last have shown a recalled
            // message with the bubble hidden.
            mGroupView.setVisibility(View.VISIBLE);
            mtvUserName.setText(chatMessage.getSName());
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            mGroupVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at tap time, so the position reflects any
                    // inserts or removals made since the bind.
                    if (null != onItemClickListener)
                        onItemClickListener.onTypeClick(-1, getAdapterPosition());

                }
            });

            // The length is cast to int for the chat_voice_length format string, which drops any
            // fractional part.
            setTextExpression(mTvLength, R.string.chat_voice_length, (int) chatMessage.getLength());


            // bubble width grows with the voice length
            ViewGroup.LayoutParams lp = mGroupVoice.getLayoutParams();
            // Clips of length 4 or less get exactly minWidth, e.g. 162. Longer ones get minWidth
            // plus maxWidth times length / 60, cast to int.
            if (chatMessage.getLength() <= 4) {
                lp.width =  minWidth;
            } else {
                lp.width = (int) (minWidth + maxWidth
                        * (chatMessage.getLength() / 60));
            }

            // The unread marker is set on every bind, so a recycled row never keeps the previous
            // message's marker.
            if (chatMessage.getIsRead()) {
                mImgUnRead.setVisibility(View.GONE);
            } else {
                mImgUnRead.setVisibility(View.VISIBLE);
            }

            // Captured so the lambda asks this holder for its adapter position at the moment of
            // the long press.
            final ViewHolder holder=this;
            mGroupVoice.setOnLongClickListener(v -> {
                if (null != onItemLongClickListener){
                    onItemLongClickListener.onItemLongClickListener(chatMessage, holder.getAdapterPosition(), v);
                }
                // Returning true consumes the event, so the bubble's click listener does not also
                // fire on release.
                return true;
            });
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sender whose getExtraIntValue2() is 3 opens the teacher detail screen. Any
                    // other value is passed as a string to SJMeActivity.launch, together with the
                    // sender's uid.
                    if(3==chatMessage.getExtraIntValue2()){ //老师 的
                        SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                    }else{
                        SJMeActivity.launch(v.getContext(),chatMessage.getSUid(),chatMessage.getExtraIntValue2()+"");
                    }
                }
            });

        }

        public OnViewHolderItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnViewHolderItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        /**
         * Called only from onViewRecycled; it logs through MyLog and shows a fixed drawable in the
         * voice icon.
         */
        private void stopAnimation() {
            MyLog.print("stopAnimation() ---- ");
            mtvSentVoice.setImageResource(R.drawable.icon_voice_gray_3);
        }
    }
    /**
     * Copied into each holder on bind, so a new value affects rows as they are next bound.
     */
    private OnViewHolderItemClickListener mItemClickListener;

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Like mItemClickListener, this is pushed into a holder on every onBindViewHolder call.
     */
    private OnViewHolderItemLongClickListener  onItemLongClickListener;

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
