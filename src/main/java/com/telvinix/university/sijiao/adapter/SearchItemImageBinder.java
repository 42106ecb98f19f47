/*
 * Renders a search result for an image message as a tile that shows the picture.
 * onCreateViewHolder inflates item_search_image_binder. onBindViewHolder fills the holder, then
 * wires a tap handler and a long-press handler. These forward the holder and item to the listeners
 * set through setmListener and setLongClickListener.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJSearchItem;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemImageBinder extends ItemViewBinder<SJSearchItem, BaseMultiViewHolder<SJSearchItem>> {

    private BaseMultiBinder.OnItemClickListener mListener;
    private BaseMultiBinder.OnItemLongClickListener mLongClickListener;

    @NonNull
    @Override
    protected SearchItemImageBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_image_binder, parent, false);
        return new SearchItemImageBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseMultiViewHolder<SJSearchItem> holder, @NonNull final SJSearchItem item) {
        holder.setData(item);

        // Both handlers read the listener fields only when fired, so listeners may be set or
        // replaced after binding, and rebinding a recycled holder swaps in handlers for the new
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchItemImageBinder.this.mListener != null) {
                    SearchItemImageBinder.this.mListener.onItemClick(holder, item);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SearchItemImageBinder.this.mLongClickListener != null) {
                    SearchItemImageBinder.this.mLongClickListener.onItemLongClick(holder, item);
                }
                // The long press is consumed only when a listener handles it, so the tap listener
                // does not also fire when the finger lifts.
                return SearchItemImageBinder.this.mLongClickListener != null;
            }
        });
    }

    public void setmListener(@NonNull BaseMultiBinder.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setLongClickListener(BaseMultiBinder.OnItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }
    public static class ViewHolder extends BaseMultiViewHolder<SJSearchItem> {

        private AppCompatImageView imgCover;
        private TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);

            imgCover = (AppCompatImageView) itemView.findViewById(R.id.img_search_item);
            tvContent = (TextView) itemView.findViewById(R.id.tv_search_des);
        }

        @Override
        public void setData(SJSearchItem sjSearchItem) {
            // A non-empty local url is used first. If the local url is null or empty,
            // TextUtils.isEmpty sends the message content string to the loader instead. getMsg()
            // must be non-null for either branch.
            if (!TextUtils.isEmpty(sjSearchItem.getMsg().getLocalUrl())) {
                loadBitmapInImageView(sjSearchItem.getMsg().getLocalUrl(), imgCover);
            } else {
                loadBitmapInImageView(sjSearchItem.getMsg().getMsgContentStr(), imgCover);
            }

            sjSearchItem.getMsg();
        }
    }
}
