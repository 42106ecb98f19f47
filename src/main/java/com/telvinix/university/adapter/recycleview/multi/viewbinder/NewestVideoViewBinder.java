/*
 * Binds a latest-course entry to a row that shows its cover, a badge by course type, its name and
 * intro, and, when a time is set, comment and view counts with a relative time. onCreateViewHolder
 * inflates the row and onBindViewHolder hands the item to ViewHolder.setData, which fills the
 * views and sets a click listener. The click picks the detail screen from the type, and an open
 * flag from the fee and pay status. Type 3 opens ImageTextCourseDetailActivity, and any other type
 * opens VideoCourseDetailActivity.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 *  最新课程列表
 */

public class NewestVideoViewBinder extends ItemViewBinder<CollegeLatest, NewestVideoViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        final View root = inflater.inflate(R.layout.item_course_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollegeLatest channelVideo) {

        holder.setData(channelVideo);
    }

    /**
     * Looks up the row's views once. setData refills them on every bind, so anything it changes
     * must be set on each path.
     */
    static class ViewHolder extends BaseMultiViewHolder<CollegeLatest> {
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
            mViewGroup = itemView.findViewById(R.id.layout_holder_video_group);
            mVideoCover = itemView.findViewById(R.id.layout_holder_video_img);
            mImgPlay = itemView.findViewById(R.id.layout_holder_video_img_play);
            // The badge is made visible once here, and setData only swaps its drawable.
            mImgPlay.setVisibility(View.VISIBLE);

            mVideoCover = itemView.findViewById(R.id.layout_holder_video_img);
            mTvTitle = itemView.findViewById(R.id.layout_holder_video_tv_title);
            mTvContent = itemView.findViewById(R.id.layout_holder_video_tv_content);


            mTvAmountComment = itemView.findViewById(R.id.layout_holder_video_tv_comment_amount);
            mTvAmountLook = itemView.findViewById(R.id.layout_holder_video_tv_view_amount);
            mTvTime = itemView.findViewById(R.id.layout_holder_video_tv_time);
        }

        @Override
        public void setData(CollegeLatest latest) {


            // A new listener is set on each bind and captures this bind's item, replacing the one
            // left by a recycled row.
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 5 is rewritten to 3 on the item itself, so it opens the image-text
                    // page, and any later bind of the same item shows the image badge.
                    if(latest.getType()==5)
                    {
                        latest.setType(3);
                    }

                    if (3==latest.getType()) {
                        LogUtil.e("tuwe");
                        // A fee of 0 opens the page with the last argument true, the same as a
                        // priced item with pay status 1. A pay status of 0 passes false. On a
                        // priced item, a pay status other than 0 or 1 opens nothing.
                        if (latest.getFee() == 0) {
                            ImageTextCourseDetailActivity.startActivity(v.getContext(), latest.getId(), 3, true);
                        } else {

                            if (latest.getPay_status() == 0) {
                                ImageTextCourseDetailActivity.startActivity(v.getContext(), latest.getId(), 3, false);
                                LogUtil.e("getPay_status0");

                            } else if (latest.getPay_status() == 1) {
                                LogUtil.e("getPay_status1");
                                ImageTextCourseDetailActivity.startActivity(v.getContext(), latest.getId(), 3, true);

                            }
                        }
                    } else {

                        LogUtil.e("tuw22e");
                        if (latest.getFee() == 0) {
                            // Unlike the image-text branch, this passes the item's own type
                            // through, for example 1 or 2.
                            VideoCourseDetailActivity.startActivity(v.getContext(), latest.getId(), latest.getType(), true);
                        } else {

                            if (latest.getPay_status() == 0) {

                                VideoCourseDetailActivity.startActivity(v.getContext(), latest.getId(), latest.getType(), false);

                            } else if (latest.getPay_status() == 1) {

                                VideoCourseDetailActivity.startActivity(v.getContext(), latest.getId(), latest.getType(), true);

                            }
                        }
                    }

                }
            });
            // getCover() is handed to the base holder's image loader together with mVideoCover.
            loadBitmapInImageView(latest.getCover(), mVideoCover);
            // Types other than 1, 2 and 3 get the layout's video badge, so a recycled row does
            // not keep the drawable from the previous bind.
            if (1==latest.getType()) {

                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_llisten));

            }else if (2==latest.getType()) {

                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_video));

            }else if( 3==latest.getType())
            {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_image));

            }else {
                mImgPlay.setImageDrawable(mImgPlay.getContext().getResources().getDrawable(R.drawable.icon_video));
            }

            setText(latest.getName(), mTvTitle);

            setText(latest.getIntro(), mTvContent);


            // With a time of 0 the counts and the time are hidden together. The else branch must
            // show them again, because the row may have been hidden on an earlier bind.
            if (latest.getTime()==0) {
                mTvAmountComment.setVisibility(View.GONE);
                mTvAmountLook.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
            } else {

                setText(String.valueOf(latest.getCommentNum()), mTvAmountComment);

                setText(String.valueOf(latest.getViewNum()), mTvAmountLook);
                // getTime() is scaled by 1000 before being compared with
                // System.currentTimeMillis(), so it is treated as seconds. The long literal keeps
                // the product in long, since 1,700,000,000 × 1000 would overflow an int. Both
                // instants go through DateUtil.getDateTime before getDistanceTime compares them.
                setText(DateUtil.getDistanceTime(DateUtil.getDateTime(latest.getTime() * 1000l), DateUtil.getDateTime(System.currentTimeMillis())), mTvTime);
                // The relative time text is filled in, and the three views are shown again.
                mTvAmountComment.setVisibility(View.VISIBLE);
                mTvAmountLook.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);

            }



        }
    }
}
