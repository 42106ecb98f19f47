/*
 * Renders a search result for a letter message. onCreateViewHolder inflates item_search_letter,
 * and onBindViewHolder fills the row and wires a tap handler. That handler forwards the holder and
 * item to the listener set through setmListener. The row shows the avatar, time, user name and a
 * fixed caption; setData does not write the letter text itself.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemLetterBinder extends ItemViewBinder<SJSearchItem, BaseMultiViewHolder<SJSearchItem>> {


    /**
     * The listener is read when a tap happens; with no listener set, taps are ignored.
     */
    private BaseMultiBinder.OnItemClickListener mListener;

    @NonNull
    @Override
    protected SearchItemLetterBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_letter, parent, false);
        return new SearchItemLetterBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseMultiViewHolder<SJSearchItem> holder, @NonNull final SJSearchItem item) {
        holder.setData(item);

        // The handler is set again on each bind, so the closure captures the item this recycled
        // holder currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchItemLetterBinder.this.mListener != null) {
                    SearchItemLetterBinder.this.mListener.onItemClick(holder, item);
                }
            }
        });

    }

    public void setmListener(@NonNull BaseMultiBinder.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public static class ViewHolder extends BaseMultiViewHolder<SJSearchItem> {

        private TextView tvUser;
        private TextView tvContent;
        private RoundedImageView ivAvatar;
        private TextView tvTime;

        /**
         * tvMsgContent and mMsgBody are looked up once from the layout's message area; setData
         * leaves them as inflated.
         */
        private TextView tvMsgContent;
        private ViewGroup mMsgBody;

        ViewHolder(View itemView) {
            super(itemView);
            tvUser = (TextView) itemView.findViewById(R.id.tv_search_user);
            tvContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_search_userhead);
            tvTime = (TextView) itemView.findViewById(R.id.tv_search_time);

            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            mMsgBody = (ViewGroup) itemView.findViewById(R.id.msg_body);
        }

        @Override
        public void setData(SJSearchItem sjSearchItem) {

            loadBitmapInImageView(sjSearchItem.getAvatar(), ivAvatar);
            setText(sjSearchItem.getDatetime(), tvTime);
            setText(sjSearchItem.getUsername(), tvUser);
            // The caption is a fixed string, not taken from the item, so every letter row shows
            // the same caption whatever its content.
            setText("发布了【信】", tvContent);

        }
    }
}
