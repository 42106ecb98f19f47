/*
 * Renders a course list row with a cover image, a name and an intro. onCreateViewHolder inflates
 * the row and looks its views up once; onBind hands the item to the holder's setData, which sets
 * both texts and loads the cover through the inherited loader.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJCourselist;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

/**
 * 课程列表的一行：封面、名称、简介。加载中的空占位行只显示默认封面
 */
public class SJCourselistViewBinder extends BaseMultiBinder<SJCourselist.ListBean, SJCourselistViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, SJCourselist.ListBean bean) {
        holder.setData(bean);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_courselist, parent, false);
        return new ViewHolder(root);
    }

    /**
     * The holder owns the rendering, so onBind stays a single delegation to setData.
     */
    static class ViewHolder extends BaseMultiViewHolder<SJCourselist.ListBean> {
        RoundedImageView cover;
        TextView name;
        TextView intro;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.name);
            intro = itemView.findViewById(R.id.intro);
        }

        @Override
        public void setData(SJCourselist.ListBean bean) {
            // Both texts and the image are set on each bind, so a recycled row never keeps the
            // previous course's content.
            name.setText(bean.getName());
            intro.setText(bean.getIntro());
            loadBitmapInImageView(bean.getCover(), cover);
        }
    }
}
