/*
 * Fills a praise-message row with the sender's avatar, name, message text and formatted time. The
 * binder inflates the row and passes each item to ViewHolder.setData, and the row has no click
 * handling.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.PraiseMsgIten;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class PraiseMsgItenViewBinder extends ItemViewBinder<PraiseMsgIten, PraiseMsgItenViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_praise_msg_iten, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraiseMsgIten praiseMsgIten) {
        holder.setData(praiseMsgIten);
    }

    static class ViewHolder extends BaseMultiViewHolder<PraiseMsgIten> {
        private RoundedImageView mImgAvatar;
        private TextView mTvName;
        private TextView mTvContent;
        private TextView mTvTime;
        private ViewGroup mAskGroup;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused for every item bound to it.
            mImgAvatar = itemView.findViewById(R.id.layout_item_header_image);
            mTvName = itemView.findViewById(R.id.layout_item_header_tv_title);
            mTvContent = itemView.findViewById(R.id.layout_item_header_tv_summary);
            mTvTime = itemView.findViewById(R.id.layout_item_header_tv_datetime);
        }

        @Override
        public void setData(PraiseMsgIten praiseMsgIten) {
            // The avatar goes through the base holder's image loader into the rounded image view.
            loadBitmapInImageView((praiseMsgIten.getAvatar()), mImgAvatar);
            // Content and name are set directly on the TextViews, while the time uses the base
            // holder's setText helper.
            mTvContent.setText(praiseMsgIten.getContent());
            mTvName.setText(praiseMsgIten.getName());
            // getDatetime() goes to DateUtil.getDateTime unscaled, unlike the newest-course row,
            // which multiplies its time by 1000 first.
            setText(DateUtil.getDateTime(praiseMsgIten.getDatetime()), mTvTime);
        }
    }
}
