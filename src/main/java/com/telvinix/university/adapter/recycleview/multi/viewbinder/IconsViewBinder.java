/*
 * Shows a row of up to four course category icons, each with a label, and opens the course list
 * for a category when its icon is tapped. setData fills slot i from list entry i for the first
 * four entries and ignores the rest. The tap handlers capture the list from that bind. The
 * handlers for slots two to four check its size before indexing, so a slot with no entry does
 * nothing when tapped.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.Icons;
import com.telvinix.university.bean.Icon;
import com.telvinix.university.ui.TypeCourseListActivity;
import com.telvinix.university.utils.MyLog;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IconsViewBinder extends ItemViewBinder<Icons, IconsViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_courses_icons, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Icons iMChatMsgItem) {
        holder.setData(iMChatMsgItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<Icons> {

        private ImageView mIconImg1;
        private ImageView mIconImg2;
        private ImageView mIconImg3;
        private ImageView mIconImg4;

        private TextView mIconTv1;
        private TextView mIconTv2;
        private TextView mIconTv3;
        private TextView mIconTv4;

        /**
         * Slots are bound in fixed order: image and text 1 through 4 map to list indexes 0 through
         * 3.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mIconImg1 = itemView.findViewById(R.id.layout_holder_courses_icon_bixiu);
            mIconImg2 = itemView.findViewById(R.id.layout_holder_courses_icon_dudao);
            mIconImg3 = itemView.findViewById(R.id.layout_holder_courses_icon_xuanxiu);
            mIconImg4 = itemView.findViewById(R.id.layout_holder_courses_icon_yanzhan);


            mIconTv1 = itemView.findViewById(R.id.layout_holder_courses_tv_bixiu);
            mIconTv2 = itemView.findViewById(R.id.layout_holder_courses_tv_dudao);
            mIconTv3 = itemView.findViewById(R.id.layout_holder_courses_tv_xuanxiu);
            mIconTv4 = itemView.findViewById(R.id.layout_holder_courses_tv_yanzhan);
        }

        @Override
        public void setData(Icons mIcons) {
            MyLog.print("IconsViewBinder --- Icons ::: "+ mIcons.toString());
            final List<Icon> list = mIcons.getIconListItem();
            // A null or empty list returns before any view or handler is touched, so the views and
            // tap handlers stay as they were.
            if (list == null || list.size() == 0) return;
            // The switch maps each index to a slot. For example, a list of 6 fills all four slots,
            // and indexes 4 and 5 fall to default. A list of 2 fills slots one and two and leaves
            // slots three and four untouched.
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        loadBitmapInImageView(list.get(0).getIconUrl(), mIconImg1);
                        setText(list.get(0).getName(), mIconTv1);
                        break;
                    case 1:
                        loadBitmapInImageView(list.get(1).getIconUrl(), mIconImg2);
                        setText(list.get(1).getName(), mIconTv2);
                        break;
                    case 2:
                        loadBitmapInImageView(list.get(2).getIconUrl(), mIconImg3);
                        setText(list.get(2).getName(), mIconTv3);
                        break;
                    case 3:
                        loadBitmapInImageView(list.get(3).getIconUrl(), mIconImg4);
                        setText(list.get(3).getName(), mIconTv4);
                        break;
                    default:
                        break;
                }
            }
            // No size check is needed here, because the early return above guarantees at least one
            // entry.
            mIconImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypeCourseListActivity.startTypeCourseListActivity(v.getContext(),
                            list.get(0).getId(),list.get(0).getName());
                }
            });
            mIconImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each guard returns when size <= index. For example, with 2 entries slot
                    // three (index 2) returns, while slot two (index 1) opens its list.
                    if (list.size() <= 1) return;
                    TypeCourseListActivity.startTypeCourseListActivity(v.getContext(),
                            list.get(1).getId(),list.get(1).getName());
                }
            });
            mIconImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() <= 2) return;
                    TypeCourseListActivity.startTypeCourseListActivity(v.getContext(),
                            list.get(2).getId(),list.get(2).getName());
                }
            });
            mIconImg4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() <= 3) return;
                    TypeCourseListActivity.startTypeCourseListActivity(v.getContext(),
                            list.get(3).getId(),list.get(3).getName());
                }
            });
        }


    }
}
