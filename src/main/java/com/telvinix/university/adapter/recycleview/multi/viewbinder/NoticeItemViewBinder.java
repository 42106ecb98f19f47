/*
 * Shows a notice's title in a row and opens NoticeDetailActivity for that notice when the title is
 * tapped. The binder inflates the row and passes each item to ViewHolder.setData, which sets the
 * text and the click listener.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.telvinix.university.ui.NoticeDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 *
 * 最新公告
 */

public class NoticeItemViewBinder extends ItemViewBinder<NoticeItem, NoticeItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_notice_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoticeItem noticeItem) {
        holder.setData(noticeItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<NoticeItem> {

        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvTime;
        ViewHolder(View itemView) {
            super(itemView);
            // Only the title view is looked up, and setData uses no other view.
            mTvTitle =  itemView.findViewById(R.id.item_notice_tv_title);
        }

        @Override
        public void setData(NoticeItem noticeItem) {
            setText(noticeItem.getTitle(), mTvTitle);
            // The listener is set on the title alone, so taps elsewhere in the row do nothing
            // here. It is replaced on each bind, so a recycled row opens the current notice.
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentNotice = new
                            Intent(v.getContext(), NoticeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The id is stored under the key notice_id, which is the key the detail screen
                    // has to read it by.
                    bundle.putInt("notice_id", noticeItem.getId());
                    intentNotice.putExtras(bundle);
                    v.getContext().startActivity(intentNotice);
                }
            });
        }
    }
}
