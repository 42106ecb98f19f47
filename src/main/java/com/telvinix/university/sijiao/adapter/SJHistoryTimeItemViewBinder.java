/*
 * Binds history time items into clickable rows that each show the item's record string. The binder
 * holds one optional click listener. The holder is an inner class, so it reads the binder's
 * current listener at click time, and a later setmItemClickListener call also reaches rows already
 * on screen. A click reports type 0 together with the row's adapter position.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SJHistoryTimeItemViewBinder extends ItemViewBinder<SJHistoryTimeItem, SJHistoryTimeItemViewBinder.ViewHolder> {
    private OnViewHolderItemClickListener mItemClickListener;

    @NonNull
    @Override
    protected SJHistoryTimeItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_item_hisotry_time, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SJHistoryTimeItem historyTimeItem) {
        holder.setData(historyTimeItem);
    }

    /**
     * Non-static so the click handler can reach the enclosing binder's mItemClickListener instead
     * of keeping its own copy.
     */
    class ViewHolder extends BaseMultiViewHolder<SJHistoryTimeItem> {
        AppCompatTextView mTvContent;
        View mViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.date);
            mViewGroup = itemView.findViewById(R.id.group_item);
        }

        @Override
        public void setData(SJHistoryTimeItem historyTimeItem) {
            setText(historyTimeItem.getHistoryRecordStr(), mTvContent);
            // set onclick
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onTypeClick(0, getAdapterPosition());
                    }
                }
            });
        }
    }

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
