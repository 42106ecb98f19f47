/*
 * Binds one received image or animated GIF message to a chat row in a MultiType list. Because
 * ViewHolder is an inner, non-static class, its click and long-click handlers read the binder's
 * mListener and onItemLongClickListener at the moment of the tap. Setters on the binder therefore
 * affect rows already on screen without rebinding. setData either collapses the row to a recalled
 * notice or shows the timestamp, avatar, sender name and the picture loaded from the message
 * content, then attaches tap handlers for the picture and the avatar.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commonlibrary.imageloader.luban.Checker;

import me.drakeet.multitype.ItemViewBinder;

public class IMReceiveEmojiBinder extends ItemViewBinder<ChatMessage,IMReceiveEmojiBinder.ViewHolder> {
    /**
     * Read by every holder through the outer instance at click time; null means picture taps are
     * ignored.
     */
    private OnViewHolderItemClickListener mListener;
    /**
     * Read directly by holders when a long press happens; null means long presses on the picture
     * are not reported.
     */
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.row_received_emoji, parent, false);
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

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener
                                                   onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatMessage
            iMChatMsgItem) {
        // Only setData is called; no listener copying is needed because the holder reads the
        // binder's fields directly.
        holder .setData(iMChatMsgItem);
    }

   /**
    * Non-static so it can reach the binder's listener fields; each holder therefore keeps a
    * reference to its binder.
    */
   class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mGroupView;
        private TextView mtvTime;
        private ImageView mImgHeader;
        private TextView mtvUserName;
        private ImageView mImgPicture;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;

        ViewHolder(View itemView) {
            super(itemView);
            mGroupView = itemView.findViewById(R.id.viewgroup);
            mtvTime = itemView.findViewById(R.id.timestamp);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mtvUserName = itemView.findViewById(R.id.tv_userid);
            mImgPicture = itemView.findViewById(R.id.iv_sendPicture);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            mTvSentPercent = itemView.findViewById(R.id.percentage);

        }

        @Override
        public void setData(final ChatMessage chatMessage) {
            // 消息已撤回
            if (3 == chatMessage.getSendState()) {
                // Recalled state: the message group is hidden and the timestamp view shows the
                // recalled notice instead of a time.
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string
                        .msg_popmenu_option_alter_recalled_text));
            } else {
                showChatTime(mtvTime, chatMessage);
                // Made visible again because a recycled holder may last have shown a recalled
                // message.
                mGroupView.setVisibility(View.VISIBLE);

                // A null or empty avatar is normalised to an empty string before loading.
                loadBitmapInImageView(TextUtils.isEmpty(chatMessage.getSAvatar()) ? "" :
                        chatMessage.getSAvatar(), mImgHeader);

                loadBitmapInImageView(chatMessage.getContent(), mImgPicture);
                // The content string is used as the image source. Checker.isGIF picks animated
                // decoding for GIFs and a static bitmap otherwise, both fitted to center, with the
                // launcher icon shown on error and the transformed result cached on disk.
                if (Checker.isGIF(chatMessage.getContent())) {
                    Glide.with(MainContext.getInstance()).load(chatMessage.getContent()).asGif()
                            .fitCenter().error(R.mipmap.ic_launcher)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mImgPicture);
                } else {
                    Glide.with(MainContext.getInstance()).load(chatMessage.getContent())
                            .asBitmap().fitCenter()
                            .error(R.mipmap.ic_launcher).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mImgPicture);
                }
                mtvUserName.setText(chatMessage.getSName());


                mImgPicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Always reports type 1 rather than the message's data type, with the
                            // position read at tap time.
                            mListener.onTypeClick(1,  getAdapterPosition());
                        }
                    }
                });


                mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClickListener(chatMessage,
                                    getAdapterPosition(), v);
                        }
                        // The long press is consumed only when a listener handles it.
                        return onItemLongClickListener != null;
                    }
                });

                mImgHeader.setOnClickListener((v)->{
                            // Unlike sent rows there is no check against the saved user id: the
                            // message's extra int 2 alone decides, with 3 opening
                            // SJTeacherDetailActivity and any other value opening SJMeActivity
                            // with the value as text, e.g. 2 becomes "2".
                            if (3 == chatMessage.getExtraIntValue2()) {
                                SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                            } else {
                                SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                            }
                        }
                );
            }
        }

    }
}
