/*
 * Plugs CourseIntroItem into a MultiType adapter. onCreateViewHolder inflates the row and the
 * holder looks up the detail TextView once, then onBindViewHolder hands each item to the holder's
 * setData, which only sets that text.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds CourseIntroItem rows to item_course_intro_item.
 */
public class CourseIntroItemViewBinder extends ItemViewBinder<CourseIntroItem, CourseIntroItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; attaching it here
        // would make that later add fail.
        View root = inflater.inflate(R.layout.item_course_intro_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseIntroItem courseIntroItem) {
        holder.setData(courseIntroItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseIntroItem> {
        private final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so this id must exist in item_course_intro_item or
            // setData will hit a null TextView.
            detail = itemView.findViewById(R.id.course_intro_detail);
        }

        @Override
        public void setData(CourseIntroItem courseIntroItem) {
            detail.setText(courseIntroItem.getDetail());
        }
    }
}
