/*
 * Shows a course row with a cover, title, intro and delete icon for SjTaskRelCourseItem entries in
 * a multitype list, and routes taps back through an OnTypeClickListener borrowed from
 * SJImageSelecoterItemViewBinder. The binder owns the listener field, and the non-static holder
 * reads it at click time, so a listener set or replaced after binding still receives clicks. Each
 * bind copies the item into the views and reinstalls both click handlers.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SjTaskRelCourseItemViewBinder extends ItemViewBinder<SjTaskRelCourseItem, SjTaskRelCourseItemViewBinder.ViewHolder> {

    /**
     * Shared by every holder this binder creates; while it is null, taps on the row and on the
     * delete icon do nothing.
     */
    private SJImageSelecoterItemViewBinder.OnTypeClickListener mOnHolderItemClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_task_rel_course_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SjTaskRelCourseItem sjTaskRelCourseItem) {
        holder.setData(sjTaskRelCourseItem);
    }


    /**
     * Inner rather than static so its click handlers can read the enclosing binder's listener
     * field.
     */
    class ViewHolder extends BaseiViewHolder<SjTaskRelCourseItem> {

        private TextView mTVTitle;
        private TextView mTvIntro;
        private RoundedImageView mImgCover;
        private ImageView mImgDel;
        private ViewGroup mViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = itemView.findViewById(R.id.task_rel_viewgroup);
            mImgCover = itemView.findViewById(R.id.task_rel_course_cover);
            mImgDel = itemView.findViewById(R.id.task_rel_course_img_delete);
            mTVTitle = itemView.findViewById(R.id.task_rel_course_title);
            mTvIntro = itemView.findViewById(R.id.task_rel_course_content);
        }

        @Override
        public void setData(final SjTaskRelCourseItem sjTaskRelCourseItem) {
            loadBitmapInImageView(sjTaskRelCourseItem.getCourseCover(), mImgCover);
            setText(sjTaskRelCourseItem.getCourseTitle(), mTVTitle);
            setText(sjTaskRelCourseItem.getCourseContent(), mTvIntro);
            // State 0 hides the delete icon and state 1 shows it. Any other value leaves the
            // visibility from the holder's previous bind in place, because recycled holders keep
            // their view state.
            if (sjTaskRelCourseItem.getItemState() == 0) {
                mImgDel.setVisibility(View.GONE);
            } else if (1 == sjTaskRelCourseItem.getItemState()) {
                mImgDel.setVisibility(View.VISIBLE);
            }
            mImgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHolderItemClickListener != null) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it follows the item if the list shifted after binding.
                        mOnHolderItemClickListener.onDeleteImage(getAdapterPosition());
                    }

                }
            });

            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHolderItemClickListener != null) {
                        // A tap anywhere on the row reports type 0 with the current adapter
                        // position.
                        mOnHolderItemClickListener.onTypeClick(0, getAdapterPosition());
                    }
                }
            });


        }

    }


    public SJImageSelecoterItemViewBinder.OnTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    public void setmOnHolderItemClickListener(SJImageSelecoterItemViewBinder.OnTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }
}
