/*
 * Shows a StringListItem's first string in a row. A tap anywhere on the row group launches
 * WebViewActivity with the item's second string and a fixed title. The binder inflates the row and
 * passes each item to ViewHolder.setData.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.ui.WebViewActivity;

import me.drakeet.multitype.ItemViewBinder;

/*
* 演示使用 无bean对象的列表
*/

public class StringListItemViewBinder extends ItemViewBinder<StringListItem, StringListItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_string_list_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StringListItem stringListItem) {
        holder.setData(stringListItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<StringListItem> {


        TextView mTvContent;
        ViewGroup mViewGroup;
        ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.contentTv);
            mViewGroup = itemView.findViewById(R.id.group);
        }

        @Override
        public void setData(StringListItem stringListItem) {
            // mStr is read as a field rather than through getmStr, and both give the same value.
            setText(stringListItem.mStr,mTvContent);
            // The listener is replaced on every bind and captures the current item, so a recycled
            // row opens the right page.
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(v.getContext(), stringListItem.getmStr2(), "消息提醒设置");
                }
            });
        }
    }
}
