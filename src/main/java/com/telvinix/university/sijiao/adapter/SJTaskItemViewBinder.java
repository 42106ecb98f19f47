/*
 * Binds course task items into list rows. onCreateViewHolder inflates one row per holder, and
 * onBindViewHolder passes each SJCourseTaskItem to the holder's setData. setData fills the time
 * line and the title, and sets a click handler that opens SJTaskDetailActivity with the item's id
 * and type. It then calls handleStatusText to style the status badge. Only status values 0 and 1
 * get their own text and colors.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.ui.SJTaskDetailActivity;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SJTaskItemViewBinder extends ItemViewBinder<SJCourseTaskItem, SJTaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_course_task_item, parent, false);
        return new ViewHolder(root );
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SJCourseTaskItem courseTaskItem) {
        holder.setData(courseTaskItem);
    }


    /**
     * Looks up its views once in the constructor and reuses them for every item bound later.
     */
    static class ViewHolder extends BaseMultiViewHolder<SJCourseTaskItem> {

        private View dividerLineTop;
        private ViewGroup mViewGroup;
        private TextView mTvTime;
        private TextView mTvStatus;
        private ImageView mTvStatusImg;
        private TextView mTvTitle;


        ViewHolder(View itemView) {
            super(itemView);
            dividerLineTop = itemView.findViewById(R.id.task_list_item_divider_top);
            mViewGroup = itemView.findViewById(R.id.layout_course_task_group);
            mTvTime = itemView.findViewById(R.id.item_course_task_txt_time);
            mTvStatus = itemView.findViewById(R.id.item_course_task_txt_state);
            mTvStatusImg = itemView.findViewById(R.id.item_course_task_txt_state_img);
            mTvTitle = itemView.findViewById(R.id.item_course_task_txt_title);
        }


        @Override
        public void setData(final SJCourseTaskItem courseTaskItem) {
            // Status 0 formats the end time with DateUtil and sets the time view GONE. Status 1
            // shows the submission time in grey and makes the view VISIBLE.
            if (courseTaskItem.getStatus() == 0) {
                setText(DateUtil.convertUnixTime2Date(courseTaskItem.getEndtime()), mTvTime);
                mTvTime.setTextColor(itemView.getResources().getColor(R.color.orange1));
                mTvTime.setVisibility(View.GONE);
            } else if (courseTaskItem.getStatus() == 1) {//已完成
                setText(courseTaskItem.getSubTime(),mTvTime);
                mTvTime.setTextColor(itemView.getResources().getColor(R.color.text_middle_grey));
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                setText("",mTvTime);
            }

            setText(courseTaskItem.getName(), mTvTitle);

            // Each bind replaces the previous listener, so the captured courseTaskItem is always
            // the item now shown, and a recycled row never opens its former item.
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SJTaskDetailActivity.startActivity(v.getContext( ),courseTaskItem.getId( ),courseTaskItem.getType( ));
                }
            });
            // Runs after the time and title are set; it only touches mTvStatus and mTvStatusImg.
            handleStatusText(courseTaskItem.getStatus());


        }

        /**
         * Starts by making the badge VISIBLE because a previous bind with an unknown status may
         * have left this recycled holder INVISIBLE. The image view is set GONE in every branch.
         */
        private void handleStatusText(int state) {
            mTvStatus.setVisibility(View.VISIBLE);
            if (state == 0) {
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_normal));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.orange3));
                mTvStatus.setTextColor(itemView.getResources().getColor(R.color.orange1));
                mTvStatusImg.setVisibility(View.GONE);
            } else if (1 == state) {
                mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_text));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.qqblue));
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_finish));
                mTvStatusImg.setVisibility(View.GONE);
            }else {
                // INVISIBLE, not GONE, so the badge keeps its space in the row.
                mTvStatus.setVisibility(View.INVISIBLE);
                mTvStatusImg.setVisibility(View.GONE);
            }

        }
    }

}
