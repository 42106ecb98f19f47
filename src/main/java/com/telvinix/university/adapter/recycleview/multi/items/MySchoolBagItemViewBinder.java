/*
 * Builds a course row in a school-bag list. The holder caches its views, then on each bind loads
 * the cover, picks the type badge, fills the title, intro and two formatted tip lines, and uses
 * showTip to choose which footer group is visible. A tap opens a detail screen chosen by the
 * item's type and passes the resource id under COURSE_DETAIL_ID.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a school-bag course row. Types 1, 2 and 3 pick the listen, video and image badges. Any
 * other type gets the layout's video badge, so a recycled row does not keep its old icon.
 */
public class MySchoolBagItemViewBinder extends ItemViewBinder<MySchoolBagItem, MySchoolBagItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_school_bag_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MySchoolBagItem mySchoolBagItem) {
        holder.setData(mySchoolBagItem);
    }

    /**
     * Each view is looked up once in the constructor, and setData only writes to these cached
     * references.
     */
    static class ViewHolder extends BaseMultiViewHolder<MySchoolBagItem> {

        private View mDividerLineBottom;
        private ViewGroup mGroupMySchoolbag, mGroupTipChannel, mGroupTipPay, mGroupTipSingle;
        private ImageView mImgCover, mImgType;
        private TextView mTvCourseName, mTvCourseIntro, mTvChannelTip, mTvPayTip, mTvViewNum, mTvCommentNum, mTvTimeChannel, mTvTimeSingle;

        ViewHolder(View itemView) {
            super(itemView);
            mDividerLineBottom = itemView.findViewById(R.id.marginTop_view_bottom);
            mGroupMySchoolbag = itemView.findViewById(R.id.layout_holder_my_schoolbag_group);
            mGroupTipChannel = itemView.findViewById(R.id.layout_holder_video_group_tip_channel);
            mGroupTipPay = itemView.findViewById(R.id.layout_holder_video_group_pay_tip);
            mGroupTipSingle = itemView.findViewById(R.id.layout_holder_video_group_latest);

            mImgCover = itemView.findViewById(R.id.layout_holder_video_img);
            mImgType = itemView.findViewById(R.id.layout_holder_video_img_play);

            mTvCourseName = itemView.findViewById(R.id.layout_holder_video_tv_title);
            mTvCourseIntro = itemView.findViewById(R.id.layout_holder_video_tv_content);
            mTvChannelTip = itemView.findViewById(R.id.layout_holder_group_channel_tip);
            mTvPayTip = itemView.findViewById(R.id.layout_holder_video_tv_tip_pay);
            mTvViewNum = itemView.findViewById(R.id.layout_holder_video_tv_view_amount);
            mTvCommentNum = itemView.findViewById(R.id.layout_holder_video_tv_comment_amount);

            mTvTimeSingle = itemView.findViewById(R.id.layout_holder_group_video_time);
            mTvTimeChannel = itemView.findViewById(R.id.layout_holder_group_channel_time);
        }

        @Override
        public void setData(MySchoolBagItem mySchoolBagItem) {
            loadBitmapInImageView(mySchoolBagItem.getCover(), mImgCover);
            if (1 == mySchoolBagItem.getType()) {
                mImgType.setImageDrawable(mImgType.getContext().getResources().getDrawable(R.drawable.icon_llisten));
            } else if (2 == mySchoolBagItem.getType()) {
                mImgType.setImageDrawable(mImgType.getContext().getResources().getDrawable(R.drawable.icon_video));
            } else if (3 == mySchoolBagItem.getType()) {
                mImgType.setImageDrawable(mImgType.getContext().getResources().getDrawable(R.drawable.icon_image));
            } else {
                mImgType.setImageDrawable(mImgType.getContext().getResources().getDrawable(R.drawable.icon_video));
            }

            setText(mySchoolBagItem.getName(), mTvCourseName);
            setText(mySchoolBagItem.getIntro(), mTvCourseIntro);
            // The pay tip formats paid then price; the channel tip formats buy count then comment
            // count. Both are filled on every bind, even when showTip hides their groups.
            setTextExpression(mTvPayTip, R.string.my_schoolbag_pay_tip, mySchoolBagItem.getPaid(), mySchoolBagItem.getPrice());
            setTextExpression(mTvChannelTip, R.string.my_schoolbag_channel_tip, mySchoolBagItem.getBuyNum(), mySchoolBagItem.getCommentNum());

            showTip(mySchoolBagItem);


            // A new listener is set on each bind, so the tap reads the current item's type and id.
            mGroupMySchoolbag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toCourseDetailIntent;
                    // Type 4 opens ChannelDetailActivity, types 1 and 2 open
                    // VideoCourseDetailActivity, and type 3 or any other value opens
                    // ImageTextCourseDetailActivity. For example, type 3 fails the first check,
                    // passes the second and gets the image-text screen.
                    if (mySchoolBagItem.getType() == 4) {
                        toCourseDetailIntent = new Intent(v.getContext(), ChannelDetailActivity.class);
                    } else if (mySchoolBagItem.getType() != 2 && mySchoolBagItem.getType() != 1) {

                        toCourseDetailIntent = new Intent(v.getContext(), ImageTextCourseDetailActivity.class);
                    } else {
                        toCourseDetailIntent = new Intent(v.getContext(), VideoCourseDetailActivity.class);
                    }
                    toCourseDetailIntent.putExtra("COURSE_DETAIL_ID", mySchoolBagItem.getResourceId());
                    v.getContext().startActivity(toCourseDetailIntent);
                }
            });

        }

        /**
         * Every branch sets all three footer groups, so a recycled row never keeps a group from
         * its previous item. When price equals paid, the divider is hidden and a footer shows a
         * date; otherwise the pay tip and the divider show.
         */
        private void showTip(MySchoolBagItem mySchoolBagItem) {
            if (mySchoolBagItem.getPrice() == mySchoolBagItem.getPaid()) {
                mDividerLineBottom.setVisibility(View.GONE);
                // Type 4 uses the channel footer with the date in mTvTimeChannel; every other type
                // uses the single footer and mTvTimeSingle.
                if (4 == mySchoolBagItem.getType()) {
                    mGroupTipPay.setVisibility(View.GONE);
                    mGroupTipSingle.setVisibility(View.GONE);

                    mGroupTipChannel.setVisibility(View.VISIBLE);
                    // The item time goes through DateUtil.convertUnixTime2Date before it is shown.
                    setText(DateUtil.convertUnixTime2Date(mySchoolBagItem.getTime()), mTvTimeChannel);
                } else {
                    mGroupTipPay.setVisibility(View.GONE);
                    mGroupTipSingle.setVisibility(View.VISIBLE);
                    mGroupTipChannel.setVisibility(View.GONE);
                    setText(DateUtil.convertUnixTime2Date(mySchoolBagItem.getTime()), mTvTimeSingle);
                }
            } else {
                // Example: with price 30 and paid 0 the values differ, so the pay tip shows, the
                // single and channel footers hide, and the divider shows, whatever the type.
                mGroupTipPay.setVisibility(View.VISIBLE);
                mGroupTipSingle.setVisibility(View.GONE);
                mGroupTipChannel.setVisibility(View.GONE);

                mDividerLineBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
