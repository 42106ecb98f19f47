/*
 * Binds the user's own sent picture messages into row_sent_picture rows for a multitype
 * RecyclerView adapter. The binder hands its click listener to each holder once, at creation, and
 * its long-click listener on every bind. Holders report taps on the warning icon as onTypeClick
 * code 1 and taps on the picture as code 2. setData picks an image source from the message and
 * loads it with Glide into a shaped picture view. It also shows or hides the progress bar,
 * percentage text and warning icon according to the send state.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinix.university.MainContext;
import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.OnViewHolderItemLongClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.widget.CustomShapeTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatSImgMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatSImgMsgItemViewBinder.ViewHolder> {

    public List<ChatMessage> mList;


    @NonNull
    @Override
    protected IMChatSImgMsgItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root  = inflater.inflate(R.layout.row_sent_picture, parent, false);
        // The binder's current click listener is captured here, once per holder. A listener set on
        // the binder later does not reach holders that already exist.
        return new ViewHolder(root,mItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull IMChatSImgMsgItemViewBinder.ViewHolder holder, @NonNull ChatMessage chatMessage) {
        holder.setData(chatMessage);
        // The long-click listener, unlike the click listener, is refreshed on every bind.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setDataList(List<ChatMessage> msgList) {
        this.mList = msgList;
    }

    /**
     * Inner class. Its own onItemLongClickListener field, declared at its end, hides the binder's
     * field of the same name.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mGroupView;
        private TextView mtvTime;
        private ImageView mImgHeader;
        private ImageView mImgStatus;
        private TextView mtvUserName;
        private ImageView mImgPicture;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;

        /**
         * Click listener fixed at creation; while it is null, taps on the status icon and the
         * picture do nothing.
         */
        private OnViewHolderItemClickListener mListener;



        /**
         * Used by onCreateViewHolder. It looks up the views through the single-argument
         * constructor, then stores the listener.
         */
        ViewHolder(View itemView,OnViewHolderItemClickListener mListener) {
            this(itemView);
            this.mListener = mListener;

        }
        ViewHolder(View itemView) {
            super(itemView);
            mGroupView = (ViewGroup) itemView.findViewById(R.id.viewgroup);
            mtvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHeader = (ImageView) itemView.findViewById(R.id.iv_userhead);
            mImgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            mtvUserName = (TextView) itemView.findViewById(R.id.tv_userid);
            mImgPicture = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            mTvSentPercent = (TextView) itemView.findViewById(R.id.percentage);
        }

        @Override
        public void setData(ChatMessage chatMessage) {
            // Send state 3 marks a recalled message: only the recalled notice is shown, the
            // picture row is hidden, and binding stops here.
            if (3 == chatMessage.getSendState()) {
                //my sent  recalled  text
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text));
                return;
            }
            // Shows the row again, since a recycled holder may last have held a recalled message.
            mGroupView.setVisibility(View.VISIBLE);
            showChatTime(mtvTime, chatMessage);
            setText(chatMessage.getSName(), mtvUserName);
            loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);

            String imageUrl;
            // Takes the first non-empty source in the order content, url, localUrl. For example,
            // empty content with a url set loads the url. When both are empty, localUrl is used
            // without any check.
            if (!TextUtils.isEmpty(chatMessage.getContent())) {
                imageUrl = chatMessage.getContent();
            } else if (!TextUtils.isEmpty(chatMessage.getUrl())) {
                imageUrl = chatMessage.getUrl();
            } else {
                imageUrl = chatMessage.getLocalUrl();
            }
            // Loads through the app-wide MainContext instance rather than the view's context. The
            // default course image is shown while loading and on error, and both disk
            // (DiskCacheStrategy.ALL) and memory caching are on. The bitmap is shaped by
            // CustomShapeTransformation with the chat_item_bg_pink drawable.
            Glide.with(MainContext.getInstance())
                    .load(imageUrl)
                    .fitCenter()
                    .error(R.drawable.default_course_image)
                    .placeholder(R.drawable.default_course_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transform(new CustomShapeTransformation(mImgPicture.getContext(), R.drawable.chat_item_bg_pink))
                    .into(mImgPicture);

            // State 1 shows the spinner and a percentage text, formatted from getProgress()
            // through text_sending_percent. State 2 shows only the warning icon, and other states
            // hide all three views.
            if (chatMessage.getSendState() == 1) {
                mImgStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvSentPercent.setVisibility(View.VISIBLE);
                mTvSentPercent.setText(mTvSentPercent.getContext().getString(R.string.text_sending_percent, chatMessage.getProgress()));
            } else if (chatMessage.getSendState() == 2) {
                mProgressBar.setVisibility(View.GONE);
                mTvSentPercent.setVisibility(View.GONE);
                mImgStatus.setVisibility(View.VISIBLE);
            } else {
                mImgStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTvSentPercent.setVisibility(View.GONE);
            }

            // Status icon taps report type 1, with the position read at tap time, to the listener
            // captured at creation.
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mListener){
                        mListener.onTypeClick(1, getAdapterPosition());
                    }
                }
            });
            // Picture taps report type 2 to the same creation-time listener.
            mImgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mListener){
                        mListener.onTypeClick(2, getAdapterPosition());
                    }
                }
            });

            mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(null != onItemLongClickListener){
                        onItemLongClickListener.onItemLongClickListener(chatMessage,getAdapterPosition(),v);
                        return true;
                    }
                    // Consumed only when a long-click listener handled it, so otherwise the
                    // picture's click listener can still fire after the long press.
                    return false;
                }
            });
            // Same routing as sent voice rows. Own messages are routed by the saved role and other
            // senders by getExtraIntValue2(), where 3 opens the teacher detail screen.
            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chatMessage.getSUid()== SpManager.getSavedUid()){
                        if(3==SpManager.getRole()){

                            SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                        }else{
                            SJMeActivity.launch(v.getContext(),chatMessage.getSUid(),SpManager.getRole()+"");
                        }
                    }else{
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
         * Overwritten from the binder's field on every bind, and read by the picture's long-click
         * handler when the press happens.
         */
        private OnViewHolderItemLongClickListener  onItemLongClickListener;
    }

    /**
     * Handed to holders only in onCreateViewHolder, so it applies to every row only if it is set
     * before the list creates rows.
     */
    private OnViewHolderItemClickListener mItemClickListener;

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Pushed into each holder on every bind, so a new value reaches a row at its next bind.
     */
    private OnViewHolderItemLongClickListener  onItemLongClickListener;

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
