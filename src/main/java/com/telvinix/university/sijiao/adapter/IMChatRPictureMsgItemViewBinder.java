/*
 * Binds received picture messages into row_received_picture. The holder is an inner, non-static
 * class, so its handlers read the binder's listener fields directly at tap time. For that reason
 * onBindViewHolder passes only the message. Send state 3 shows the recalled notice and hides the
 * bubble. Any other state loads the avatar and draws the picture through Glide into a shaped
 * bubble, using the message content as the image address, and wires taps on the picture and the
 * avatar.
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
import com.telvinix.university.widget.CustomShapeTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.drakeet.multitype.ItemViewBinder;

public class IMChatRPictureMsgItemViewBinder extends ItemViewBinder<ChatMessage, IMChatRPictureMsgItemViewBinder.ViewHolder> {


    /**
     * Read by every holder at tap time, so setting it takes effect on rows that are already bound
     * without rebinding them.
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

    public void setmListener(OnViewHolderItemClickListener listener) {
        this.mListener = listener;
    }

    public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
    }

    /**
     * Inner class so it shares the enclosing binder's listener fields instead of receiving copies.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mtvTime;
        private ImageView mImgHeader;
        private ImageView mImgPicture;
        private TextView mtvUserName;
        private ViewGroup mGroupView;

        private TextView mTvSentPercent;
        private ProgressBar mProgressBar;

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

            // Recalled case: the time line shows the recalled notice and the picture group is
            // hidden.
            if (3 == chatMessage.getSendState()) {
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                mtvTime.setText(mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text));
            } else {
                showChatTime(mtvTime, chatMessage);
                mGroupView.setVisibility(View.VISIBLE);
                // A null or empty avatar is passed on as an empty string rather than as null.
                loadBitmapInImageView(
                        TextUtils.isEmpty(chatMessage.getSAvatar()) ? "" : chatMessage.getSAvatar(),
                        mImgHeader);

                loadBitmapInImageView(chatMessage.getContent(), mImgPicture);

                // Loads through the application context, so the request follows the app's
                // lifecycle rather than the screen's; one drawable serves as both placeholder and
                // error image, and the disk cache keeps both source and transformed data.
                Glide.with(MainContext.getInstance())
                        .load(chatMessage.getContent())
                        .fitCenter()
                        .error(R.drawable.default_course_image)
                        .placeholder(R.drawable.default_course_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(new CustomShapeTransformation(mImgPicture.getContext(), R.drawable.chat_item_bg_white))
                        .into(mImgPicture);

                mtvUserName.setText(chatMessage.getSName());

                mImgPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (null != mListener) {
                            // Reports type 1 for a picture tap rather than the message's own data
                            // type, together with the adapter position at tap time.
                            mListener.onTypeClick(1, getAdapterPosition());
                        }
                    }
                });
                mImgPicture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (null != onItemLongClickListener) {
                            onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), view);
                        }
                        // The long press is consumed only when a listener handles it, so no click
                        // follows on release.
                        return null != onItemLongClickListener;
                    }
                });

                // Unlike the text row, there is no sender exclusion here: extra value 3 opens
                // teacher detail and any other value opens SJMeActivity with the view's context.
                mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (3 == chatMessage.getExtraIntValue2()) {
                            SJTeacherDetailActivity.startActivity(view.getContext(), chatMessage.getSUid());
                        } else {
                            SJMeActivity.launch(view.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                        }
                    }
                });
            }
        }
    }
}
