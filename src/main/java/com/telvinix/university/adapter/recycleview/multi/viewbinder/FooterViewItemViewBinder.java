/*
 * Supplies the footer row for a multi-type RecyclerView list. The binder inflates the footer
 * layout and wraps it in a holder that keeps a reference to the footer's text view. The holder's
 * setData can write an item's text into that view through the base holder's setText helper; the
 * binder's own bind step does nothing with the item.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.FooterViewItem;

import me.drakeet.multitype.ItemViewBinder;

public class FooterViewItemViewBinder extends ItemViewBinder<FooterViewItem, FooterViewItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_recyle_footer, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FooterViewItem footerViewItem) {

    }

    static class ViewHolder extends BaseMultiViewHolder<FooterViewItem> {
        private TextView mTvFooterLine;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast assumes recycle_footer_text in the footer layout is a TextView; any other
            // view type throws ClassCastException when the holder is built.
            mTvFooterLine = (TextView) itemView.findViewById(R.id.recycle_footer_text);
        }

        @Override
        public void setData(FooterViewItem footerViewItem) {
            setText(footerViewItem.getText(),mTvFooterLine);
        }
    }
}
