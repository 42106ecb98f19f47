/*
 * Binds ask-message rows in a multi-type RecyclerView list. The binder inflates each row, and its
 * ViewHolder fills the avatar, name, content, quoted original text and formatted time from an
 * AskMsgItem. A tap on the message group is forwarded to an OnItemClickListener. The listener is
 * copied into each holder when that holder is created, so it has to be set before the list builds
 * its rows.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.AskMsgItem;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class AskMsgItemViewBinder extends ItemViewBinder<AskMsgItem, AskMsgItemViewBinder.ViewHolder> {
    /**
     * Passed to every ViewHolder at creation; rows created earlier keep whatever value this had at
     * that moment.
     */
    private OnItemClickListener mOnHolderItemClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ask_msg_item, parent, false);
        // The holder keeps its own reference to the listener, so a later call to the setter does
        // not reach rows that already exist.
        return new ViewHolder(root, mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AskMsgItem notifItem) {
        holder.setData(notifItem);
    }

    /**
     * Only affects ViewHolders created after this call, because existing holders copied the
     * previous value.
     */
    public void setmOnHolderItemClickListener(OnItemClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }

    // ------------------------------------------ViewHolder------------------------------------------
    static class ViewHolder extends BaseMultiViewHolder<AskMsgItem> {
        private TextView mTvContent, mTvTime, mTvName, mTvOriginal;
        private ViewGroup mAskGroup;
        private ImageView mImgAvatar;
        /**
         * May be null; the click handler checks for null before calling it.
         */
        OnItemClickListener mOnHolderItemClickListener;

        ViewHolder(View itemView, OnItemClickListener mOnHolderItemClickListener) {
            this(itemView);
            this.mOnHolderItemClickListener = mOnHolderItemClickListener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.layout_item_header_tv_comment);
            mTvTime = (TextView) itemView.findViewById(R.id.layout_item_header_tv_datetime);
            mTvName = (TextView) itemView.findViewById(R.id.layout_item_header_tv_name);
            mTvOriginal = (TextView) itemView.findViewById(R.id.layout_item_header_tv_original);
            mAskGroup = (ViewGroup) itemView.findViewById(R.id.layout_item_message_group);
            mImgAvatar = (ImageView) itemView.findViewById(R.id.layout_item_header_image);
        }

        @Override
        public void setData(final AskMsgItem askMsgItem) {
            // Uses the base holder's Glide loader, which does nothing once the soft-referenced
            // context has been cleared.
            loadBitmapInImageView(askMsgItem.getAvatar(), mImgAvatar);
            mTvContent.setText(askMsgItem.getContent());
            mTvName.setText(askMsgItem.getName());
            mTvOriginal.setText(askMsgItem.getpContent());
            // A new listener is attached on every bind so the click reports the item currently
            // shown in this recycled row rather than one bound earlier.
            mAskGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHolderItemClickListener != null) {
                        // getAdapterPosition is read at click time, so it reflects moves made
                        // after the bind.
                        mOnHolderItemClickListener.onReplyItemClick(askMsgItem, getAdapterPosition());
                    }
                }
            });
            // setText ignores an empty string, so the view is cleared first and a recycled row
            // does not keep the previous item's time.
            mTvTime.setText("");
            setText(DateUtil.getDateTime(askMsgItem.getDatetime()), mTvTime);
        }
    }

    /**
     * Implemented by the screen hosting the list to handle a tap on an ask message and the row
     * position it came from.
     */
    public interface OnItemClickListener {
        void onReplyItemClick(AskMsgItem askMsgItem, int position);
    }
}
