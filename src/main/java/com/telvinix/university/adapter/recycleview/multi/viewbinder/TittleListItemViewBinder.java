/*
 * Binds a StringListItem into a single-title row by writing its mStr field into tv_title through
 * the base holder's setText helper.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * StringListItem has no import, so it resolves to a type in this same package.
 */
public class TittleListItemViewBinder extends ItemViewBinder<StringListItem, TittleListItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_title_list_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StringListItem StringListItem) {
        holder.setData(StringListItem);
    }

    /**
     * The holder keeps one TextView, and it is looked up once when the holder is created rather
     * than on every bind.
     */
    static class ViewHolder extends BaseMultiViewHolder<StringListItem> {

        TextView mTvContent;

        ViewHolder(View itemView) {
            super(itemView);

            mTvContent = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(StringListItem StringListItem) {
            setText(StringListItem.mStr,mTvContent);
        }
    }
}
