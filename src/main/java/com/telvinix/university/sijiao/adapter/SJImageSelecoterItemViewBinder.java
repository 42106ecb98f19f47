/*
 * Binds image-picker cells. A type 0 item shows the add icon, and any other type loads its URL
 * into a rounded image. Taps, long presses and taps on the delete badge are forwarded through
 * OnTypeClickListener with the cell's adapter position, so the host decides whether to add, act on
 * or remove an image. The listener reaches each holder through its constructor, so it must be set
 * on the binder before the list creates holders. Holders created earlier keep whatever listener
 * was set at their creation.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SJImageSelecoterItemViewBinder extends ItemViewBinder<ImageSelecoterItem, SJImageSelecoterItemViewBinder.ViewHolder> {

    /**
     * onTypeClick receives the item's type, so the host can tell the add cell (type 0) from an
     * image cell.
     */
    public interface OnTypeClickListener {
        void onTypeClick(int typeClikable, int position);

        void onDeleteImage(int position);

        void onImageItemLongClick(int position);
    }

    private OnTypeClickListener mOnHolderItemClickListener;


    @NonNull
    @Override
    protected SJImageSelecoterItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_item_image_selecoter, parent, false);
        return new ViewHolder(root, mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageSelecoterItem imageSelecoterItem) {
        holder.setData(imageSelecoterItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<ImageSelecoterItem> {

        private RoundedImageView mImgItem;
        private ImageView mImgDel;
        private OnTypeClickListener mOnHolderItemClickListener;

        /**
         * Delegates the view lookups to the one-argument constructor, then stores its own
         * reference to the listener. A null listener makes all three handlers do nothing.
         */
        ViewHolder(View itemView, OnTypeClickListener listener) {
            this(itemView);
            mOnHolderItemClickListener = listener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mImgItem = itemView.findViewById(R.id.image_selector_item);
            mImgDel = itemView.findViewById(R.id.image_selector_delete);
        }

        @Override
        public void setData(final ImageSelecoterItem imageSelecoterItem) {
            // Type 0 is the add placeholder and never loads a URL; every other type goes through
            // loadBitmapInImageView.
            if (imageSelecoterItem.getType() == 0) {
                mImgItem.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_add));
            } else {
                loadBitmapInImageView(imageSelecoterItem.getUrl(), mImgItem);
            }
            mImgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnHolderItemClickListener) {
                        mOnHolderItemClickListener.onTypeClick(imageSelecoterItem.getType(), getAdapterPosition());
                    }
                }
            });
            // Returning true consumes the long press, so the plain click handler does not also
            // fire for it. It returns true even when no listener is set.
            mImgItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mOnHolderItemClickListener) {
                        mOnHolderItemClickListener.onImageItemLongClick(getAdapterPosition());
                    }
                    return true;
                }
            });

            // The delete badge shows only when the state equals 4. Visibility is set both ways on
            // every bind, because recycled holders would otherwise keep the previous item's badge.
            if (imageSelecoterItem.getState() == 4) {
                mImgDel.setVisibility(View.VISIBLE);
            } else {
                mImgDel.setVisibility(View.GONE);
            }
            mImgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnHolderItemClickListener) {
                        mOnHolderItemClickListener.onDeleteImage(getAdapterPosition());
                    }
                }
            });
        }
    }

    public OnTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    public void setmOnHolderItemClickListener(OnTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }
}
