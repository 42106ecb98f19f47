/*
 * Binds course rows in a multi-type list, showing the cover, name, intro, a progress or tip line
 * and a price. ViewHolder.setData fills the views and attaches a click handler that decides
 * whether to open ChannelDetailActivity. Free courses always open it. Paid courses open it only
 * when their pay status is 1, and taps on unpaid paid courses do nothing.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseItem;
import com.telvinix.university.ui.ChannelDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class ChannelVideoViewBinder extends ItemViewBinder<CourseItem, ChannelVideoViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_holder_item_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseItem channelVideo) {
        holder.setData(channelVideo);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseItem> {

        private ViewGroup mViewGroup;
        private ImageView mVideoCover;
        private TextView mTvTitle, mTvContent, mTvAmount, mTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.layout_holder_video_group);
            mVideoCover = (ImageView) itemView.findViewById(R.id.layout_holder_video_img);
            mTvTitle = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_content);
            mTvAmount = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_process);
            mTvPrice = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_price);
        }

        @Override
        public void setData(final CourseItem courseItem) {
            // Goes through the base holder's loader, so the default course image is shown while
            // loading or on failure.
            loadBitmapInImageView(courseItem.getCover(), mVideoCover);
            mTvTitle.setText(courseItem.getName());
            mTvContent.setText(courseItem.getIntro());
            //免费课程
            if (courseItem.getFee() == 0.00f) {
                setText("免费", mTvPrice);
                mTvPrice.setVisibility(View.INVISIBLE);
            } else {
                // The fee is inserted into the txt_course_fee template as text, for example 9.9
                // becomes "9.9".
                setTextExpression(mTvPrice, R.string.txt_course_fee, courseItem.getFee());
                mTvPrice.setVisibility(View.VISIBLE);
            }
            // An empty tip leaves the previous text in place on a recycled row.
            setText(courseItem.getTip(), mTvAmount);
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fee above zero counts as paid; a fee of exactly zero falls to the free
                    // branch.
                    if (courseItem.getFee() > 0) {//收费课程，判断是否支付
                        if (courseItem.getPay_status() == 1) {//已经支付，跳转到具体详情页
                            Intent intent = new Intent(v.getContext(), ChannelDetailActivity.class);
                            // ChannelDetailActivity reads the course id from "COURSE_DETAIL_ID"
                            // and receives haspay as true in both branches that open it.
                            intent.putExtra("COURSE_DETAIL_ID", courseItem.getId());
                            intent.putExtra("haspay", true);
                            v.getContext().startActivity(intent);
                        }
                    } else {//免费课程直接跳转到详情页
                        Intent intent = new Intent(v.getContext(), ChannelDetailActivity.class);
                        intent.putExtra("COURSE_DETAIL_ID", courseItem.getId());
                        intent.putExtra("haspay", true);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
