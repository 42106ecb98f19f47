/*
 * Binds the user's own sent voice messages into row_sent_voice rows for a multitype RecyclerView
 * adapter. The holder is an inner class, so its tap handlers read the binder's mItemClickListener
 * live, while the long-click listener is copied into the holder on each bind. As for received
 * voice rows, onCreateViewHolder stores the bubble width bounds in static fields that setData then
 * uses. setData shows the progress bar or the warning icon according to the send state. Tapping
 * the avatar opens a teacher or profile screen, depending on whether the sender is the logged-in
 * user.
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
import com.telvinix.university.utils.SpManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSAudioMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSAudioMsgItemViewBinder.ViewHolder> {
    /**
     * Static and rewritten whenever a holder is created: 45% of the screen width, measured through
     * the row's own context, e.g. 486 on a 1080-pixel-wide screen.
     */
    public static int maxWidth;
    /**
     * Static lower bound, 15% of the screen width, e.g. 162 on a 1080-pixel-wide screen. Short
     * clips use it alone, and longer clips build on it.
     */
    public static int minWidth;
    @NonNull
    @Override
    protected IMChatSAudioMsgItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_sent_voice, parent, false);
        maxWidth =(int) (CommonUtil.getScreenWidth(root.getContext()) *0.45f);
        minWidth =(int)(CommonUtil.getScreenWidth(root.getContext()) *0.15f);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull IMChatSAudioMsgItemViewBinder.ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    protected void onViewRecycled(@NonNull IMChatSAudioMsgItemViewBinder.ViewHolder holder) {
        // Resets the voice icon to a still frame before the row is reused.
        holder.stopAnimation();
        super.onViewRecycled(holder);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its binder and reads
     * mItemClickListener from it at tap time.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private OnViewHolderItemLongClickListener onItemLongClickListener;
        private ViewGroup mGroupView;
        private ViewGroup mGroupVoice;
        private TextView mtvTime;
        private TextView mTvName;
        private ImageView mImgHeader;
        private ImageView mtvSentVoice;
        private TextView mTvLength;
        private ImageView mImgStatus;
        private ProgressBar mProgress;

        ViewHolder(View itemView) {
            super(itemView);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.viewgroup);
            mGroupVoice = (ViewGroup) itemView.findViewById(R.id.iv_voice_group);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mtvSentVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
            mTvLength = (TextView) itemView.findViewById(R.id.tv_length);
            mTvName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);

        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            // Send state 3 means the message was recalled: the bubble is hidden, the recalled
            // notice is shown in the time line, and nothing else is bound.
            if (3 == chatMessage.getSendState()) {
                //my sent  recalled  text
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text));
                return;
            }
            // Shows the bubble again for rows that were previously bound to a recalled message.
            mGroupView.setVisibility(View.VISIBLE);
            // bubble width grows with the voice length
            ViewGroup.LayoutParams lp = mGroupVoice.getLayoutParams();
            // Same width rule as received voice rows: length 4 or less gives exactly minWidth.
            // Longer clips add maxWidth times length / 60 to it, and the sum is cast to int.
            if (chatMessage.getLength() <= 4) {
                lp.width = minWidth;
            } else {
                lp.width = (int) (minWidth + maxWidth
                        * (chatMessage.getLength() / 60));
            }

            showChatTime(mtvTime, chatMessage);
            setText(chatMessage.getSName(), mTvName);
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
            setTextExpression(mTvLength, R.string.chat_voice_length, (int) chatMessage.getLength());

            // State 1 shows only the spinner, and state 2 shows only the warning icon. Any other
            // state that reaches this point hides both.
            if (chatMessage.getSendState() == 1) {//发送中，显示ProgressBar
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
            } else if (chatMessage.getSendState() == 2) {//发送失败，显示警告！
                mProgress.setVisibility(View.GONE);
                mImgStatus.setVisibility(View.VISIBLE);
            } else {//发送成功
                mImgStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
            }

            // The code -1 tells the click listener the bubble itself was tapped; the status icon
            // below reports 1 instead.
            mGroupVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener)
                        mItemClickListener.onTypeClick(-1, getAdapterPosition());

                }
            });

            mGroupVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != onItemLongClickListener){
                        onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                    }
                    // Consumed only when a listener handles it, so the bubble's click listener
                    // does not also fire after the long press.
                    return null != onItemLongClickListener;
                }
            });

            // Tapping the warning icon reports type 1 with the current position. The icon is
            // visible only in send state 2.
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener)
                        mItemClickListener.onTypeClick(1, getAdapterPosition());
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message whose sender uid equals SpManager.getSavedUid() is routed by the
                    // saved role. Role 3 opens the teacher detail screen, and any other role goes
                    // to SJMeActivity with the role as a string.
                    if(chatMessage.getSUid()== SpManager.getSavedUid()){
                        if(3==SpManager.getRole()){

                            SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                        }else{
                            SJMeActivity.launch(v.getContext(),chatMessage.getSUid(),SpManager.getRole()+"");
                        }
                    }else{
                        // Other senders are routed the same way by getExtraIntValue2(), where 3
                        // leads to the teacher detail screen.
                        if(3==chatMessage.getExtraIntValue2()){ //老师 的
                            SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                        }else{
                            SJMeActivity.launch(v.getContext(),chatMessage.getSUid(),chatMessage.getExtraIntValue2()+"");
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

        /**
         * Called from onViewRecycled; it shows the audio_animation_list_right_3 mipmap in the
         * voice icon.
         */
        private void stopAnimation() {
            MyLog.print("stopAnimation() ---- ");
            mtvSentVoice.setImageResource(R.mipmap.audio_animation_list_right_3);
        }
    }

    /**
     * Read live by every holder's tap handlers, so setting it takes effect at once, even for rows
     * already bound.
     */
    private OnViewHolderItemClickListener mItemClickListener;

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Copied into each holder during onBindViewHolder, so a new value reaches a row only at its
     * next bind.
     */
    private OnViewHolderItemLongClickListener  onItemLongClickListener;

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
