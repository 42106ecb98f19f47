/*
 * Binds CourseItem rows for the multitype adapter. Each row shows a cover, a type icon, the title,
 * intro, comment and view counts, and a price label. A tap opens the detail screen that matches
 * the course type. Covers load through Glide with a fallback banner image.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

public class CourseItemViewBinder extends ItemViewBinder<CourseItem, CourseItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * The parameter is named channelVideo, but any CourseItem, including subclasses such as
     * ChannelVideo, arrives here.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseItem channelVideo) {
        holder.setData(channelVideo);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseItem> {
        private ViewGroup mViewGroup;
        private ImageView mVideoCover;
        private ImageView mImgPlay;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvAmountComment;
        private TextView mTvAmountLook;
        private TextView mTvTime;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.layout_holder_video_group);
            mVideoCover = (ImageView) itemView.findViewById(R.id.layout_holder_video_img);
            mImgPlay = (ImageView) itemView.findViewById(R.id.layout_holder_video_img_play);
            // Made visible once here; setData only swaps the icon's image and never hides it.
            mImgPlay.setVisibility(View.VISIBLE);
            mVideoCover = (ImageView) itemView.findViewById(R.id.layout_holder_video_img);
            mTvTitle = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_content);
            mTvAmountComment = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_comment_amount);
            mTvAmountLook = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_view_amount);
            mTvTime = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_time);
        }

        /**
         * Called on every bind. The listener, cover, icon and all texts are set each time, so a
         * recycled row keeps nothing from its earlier item.
         */
        @Override
        public void setData(CourseItem courseItem) {
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 类型 3 为图文课程
                    if (3 == courseItem.getType()) {
                        // Only type 3 goes to ImageTextCourseDetailActivity. Types 1 and 2 and
                        // unknown values all open VideoCourseDetailActivity. Both screens get the
                        // item's id and type.
                        ImageTextCourseDetailActivity.startActivity(v.getContext(), courseItem.getId(), courseItem.getType(), true);
                    } else {
                        VideoCourseDetailActivity.startActivity(v.getContext(), courseItem.getId(), courseItem.getType(), true);
                    }

                }
            });
            // Glide is started from MainContext.getInstance() rather than from the view's context;
            // if the load fails, defualt_banner is shown in the cover.
            Glide.with(MainContext.getInstance()).load(courseItem.getCover()).error(R.drawable.defualt_banner).into(mVideoCover);
            // Types 1, 2 and 3 pick the listen, video and image icons. Any other type gets the
            // layout's video icon, so the row does not keep the icon it had before it was recycled.
            if (1 == courseItem.getType()) {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_llisten));
            } else if (2 == courseItem.getType()) {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_video));
            } else if (3 == courseItem.getType()) {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_image));
            } else {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_video));
            }

            setText(courseItem.getName(), mTvTitle);
            setText(courseItem.getIntro(), mTvContent);
            // Counts pass through String.valueOf, so a count of 0 shows as "0" rather than leaving
            // the field empty.
            setText(String.valueOf(courseItem.getCommentNum()), mTvAmountComment);
            setText(String.valueOf(courseItem.getViewNum()), mTvAmountLook);
            setText(courseItem.getFee() == 0 ? itemView.getContext().getString(R.string.course_for_free) : "\u00a5" + courseItem.getFee(), mTvTime);
        }
    }
}
