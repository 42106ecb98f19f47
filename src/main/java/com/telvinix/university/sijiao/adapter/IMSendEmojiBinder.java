/*
 * Renders one outgoing picture or GIF chat message row in a multi-type RecyclerView list. The
 * binder passes its click listener into each holder when the holder is created, but hands over the
 * long-click listener on every bind, so the click listener must be set before rows are created to
 * reach them. ViewHolder.setData uses the message's send state to choose between a one-line
 * recalled notice and the full row with avatar, name, image, progress and status. It also installs
 * tap handlers that report to the listeners or open a profile screen.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commonlibrary.imageloader.luban.Checker;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IMSendEmojiBinder extends ItemViewBinder<ChatMessage, IMSendEmojiBinder.ViewHolder> {

    public List<ChatMessage> mList;
    /**
     * Captured by each holder in onCreateViewHolder; changing it later does not reach holders that
     * already exist.
     */
    private OnViewHolderItemClickListener mItemClickListener;
    /**
     * Copied into the holder on every onBindViewHolder call, so a new value takes effect the next
     * time a row is bound.
     */
    private OnViewHolderItemLongClickListener onItemLongClickListener;

    @NonNull
    @Override
    protected IMSendEmojiBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_sent_emoji, parent, false);
        // Only this path gives the holder a click listener; with the one-argument constructor
        // mListener stays null and taps on the status icon and picture report nothing.
        return new IMSendEmojiBinder.ViewHolder(root, mItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage chatMessage) {
        holder.setData(chatMessage);
        // Runs after setData, but the long-click handler reads the holder field only when a press
        // happens, so this order does not affect presses.
        holder.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setDataList(List<ChatMessage> list) {
        mList = list;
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

    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {
        private ViewGroup mGroupView;
        private ImageView mImgHeader;
        private TextView mtvUserName;
        private ImageView mImgPicture;
        private TextView mtvTime;
        private ImageView mImgStatus;
        private ProgressBar mProgressBar;
        private TextView mTvSentPercent;
        private OnViewHolderItemClickListener mListener;
        private OnViewHolderItemLongClickListener onItemLongClickListener;

        ViewHolder(View itemView, OnViewHolderItemClickListener listener) {
            this(itemView);
            mListener = listener;
        }

        /**
         * Each child view is looked up once per holder; the layout must contain every id, or the
         * later set calls in setData hit a null view.
         */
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
            // Send state 3 reduces the row to the timestamp view alone, filled with the
            // recalled-message string instead of a time; the avatar, image and status views stay
            // hidden inside mGroupView.
            if (3 == chatMessage.getSendState()) {
                mtvTime.setVisibility(View.VISIBLE);
                mGroupView.setVisibility(View.GONE);
                String msg;
                msg = mtvTime.getContext().getString(R.string.msg_popmenu_option_alter_recalled_text);
                mtvTime.setText(msg);
            } else {
                // Made visible again because a recycled holder may have had the group hidden by an
                // earlier state-3 message.
                mGroupView.setVisibility(View.VISIBLE);
                showChatTime(mtvTime, chatMessage);
                setText(chatMessage.getSName(), mtvUserName);
                loadBitmapInImageView(chatMessage.getSAvatar(), mImgHeader);
                String imageUrl;
                // prefer content, then remote url, then local path
                if (!TextUtils.isEmpty(chatMessage.getContent())) {
                    imageUrl = chatMessage.getContent();
                } else if (!TextUtils.isEmpty(chatMessage.getUrl())) {
                    imageUrl = chatMessage.getUrl();
                } else {
                    imageUrl = chatMessage.getLocalUrl();
                }
                // Checker.isGIF picks the decode: GIFs load animated through asGif, anything else
                // as a still bitmap. Both fit the image inside the view, show the launcher icon on
                // error, keep memory caching on and store the transformed result on disk.
                if (Checker.isGIF(imageUrl)) {
                    Glide.with(MainContext.getInstance()).load(imageUrl).asGif().fitCenter().error(R.mipmap.ic_launcher).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgPicture);
                } else {
                    Glide.with(MainContext.getInstance()).load(imageUrl).asBitmap().fitCenter().error(R.mipmap.ic_launcher).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgPicture);
                }
                // State 1 shows the spinner and a percentage, e.g. progress 40 formatted through
                // text_sending_percent; state 2 shows only the status icon; any other state hides
                // all three. Each branch sets all three views, so a recycled row keeps no old
                // visibility.
                if (chatMessage.getSendState() == 1) {
                    mImgStatus.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTvSentPercent.setVisibility(View.VISIBLE);
                    mTvSentPercent.setText(mTvSentPercent.getContext().getString(R.string.text_sending_percent
                            , chatMessage.getProgress()));
                } else if (chatMessage.getSendState() == 2) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvSentPercent.setVisibility(View.GONE);
                    mImgStatus.setVisibility(View.VISIBLE);
                } else {
                    mImgStatus.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mTvSentPercent.setVisibility(View.GONE);
                }

                // Handlers are reinstalled on each bind so they close over the current message.
                // getAdapterPosition is read at tap time, which follows rows shifted by insertions
                // above, but it returns RecyclerView.NO_POSITION while the adapter has pending
                // changes.
                mImgStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Type 1 marks a tap on the status icon and type 2 a tap on the
                            // picture, so one listener can tell the two apart.
                            mListener.onTypeClick(1, getAdapterPosition());
                        }
                    }
                });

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
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClickListener(chatMessage, getAdapterPosition(), v);
                        }
                        // Returning true consumes the long press, so the picture's click handler
                        // does not also fire when the finger lifts.
                        return true;
                    }
                });
                // Picks the profile screen by role. For the current user's own message the role
                // saved in SpManager decides; for anyone else the message's extraIntValue2 does. A
                // value of 3 opens SJTeacherDetailActivity, any other opens SJMeActivity with the
                // value as a string, e.g. extraIntValue2 = 2 gives launch(context, uid, "2").
                mImgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatMessage.getSUid() == SpManager.getSavedUid()) {
                            if (3 == SpManager.getRole()) {
                                SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                            } else {
                                SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), String.valueOf(SpManager.getRole()));
                            }
                        } else {
                            if (3 == chatMessage.getExtraIntValue2()) {
                                SJTeacherDetailActivity.startActivity(v.getContext(), chatMessage.getSUid());
                            } else {
                                SJMeActivity.launch(v.getContext(), chatMessage.getSUid(), String.valueOf(chatMessage.getExtraIntValue2()));
                            }
                        }
                    }
                });
            }
        }

        public OnViewHolderItemLongClickListener getOnItemLongClickListener() {
            return onItemLongClickListener;
        }

        /**
         * Read by the picture's long-press handler; if it is null, long presses are still consumed
         * but report nothing.
         */
        public void setOnItemLongClickListener(OnViewHolderItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }
}
