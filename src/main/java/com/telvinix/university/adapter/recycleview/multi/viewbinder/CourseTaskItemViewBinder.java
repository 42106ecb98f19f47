/*
 * Binds homework rows: a time line whose source and color follow the status, the title, a marker
 * for whether a comment was left, a status label and a tap that opens the homework screen. setData
 * fills the time, title and comment marker and wires the tap. It then calls handleStatusText for
 * the label and its icon. Every view is set on each bind, so a recycled holder shows only the
 * current item.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskItem;
import com.telvinix.university.ui.CourseTaskActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;

import me.drakeet.multitype.ItemViewBinder;

public class CourseTaskItemViewBinder extends ItemViewBinder<CourseTaskItem, CourseTaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_task_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseTaskItem courseTaskItem) {
        holder.setData(courseTaskItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseTaskItem> {
        private ViewGroup mViewGroup;
        private TextView mTvTime, mTvStatus,mTvMessage;
        private ImageView mTvStatusImg;
        private TextView mTvTitle;
        private View dividerLineTop;

        ViewHolder(View itemView) {
            super(itemView);
            //VIEW
            dividerLineTop = itemView.findViewById(R.id.task_list_item_divider_top);
            //ViewGroup
            mViewGroup = itemView.findViewById(R.id.layout_course_task_group);
            //TEXTVIEW
            mTvTime = itemView.findViewById(R.id.item_course_task_txt_time);
            mTvStatus = itemView.findViewById(R.id.item_course_task_txt_state);
            mTvMessage = itemView.findViewById(R.id.item_course_task_txt_message);
            mTvStatusImg = itemView.findViewById(R.id.item_course_task_txt_state_img);
            mTvTitle = itemView.findViewById(R.id.item_course_task_txt_title);
        }

        @Override
        public void setData(CourseTaskItem courseTaskItem) {
            // Status 1 shows the end time in orange, and statuses 2 and 4 show the submit time in
            // grey. Any other status hides the time with GONE, so it takes no space. Example:
            // status 3 shows no time at all.
            if (courseTaskItem.getStatus()==1){
                setText(DateUtil.convertUnixTime2Date(courseTaskItem.getEndtime()), mTvTime);
                mTvTime.setTextColor(itemView.getResources().getColor(R.color.orange1));
                mTvTime.setVisibility(View.VISIBLE);
            }else if (courseTaskItem.getStatus()==2){
                setText(DateUtil.convertUnixTime2Date(courseTaskItem.getSubTime()), mTvTime);
                mTvTime.setTextColor(itemView.getResources().getColor(R.color.text_middle_grey));
                mTvTime.setVisibility(View.VISIBLE);
            }else if (courseTaskItem.getStatus()==4){
                setText(DateUtil.convertUnixTime2Date(courseTaskItem.getSubTime()), mTvTime);
                mTvTime.setTextColor(itemView.getResources().getColor(R.color.text_middle_grey));
                mTvTime.setVisibility(View.VISIBLE);
            }else {
                mTvTime.setVisibility(View.GONE);
            }
            setText(courseTaskItem.getName(), mTvTitle);
            ///是否有留言
            if (courseTaskItem.getSister_comment()==1){
                mTvMessage.setVisibility(View.VISIBLE);
            }else {
                mTvMessage.setVisibility(View.INVISIBLE);
            }
            //作业详情
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent taskIntent = new Intent(v.getContext(), CourseTaskActivity.class);
                    taskIntent.putExtra("course_task_id", courseTaskItem.getId());
                    taskIntent.putExtra("course_task_type", courseTaskItem.getType());
                    MyLog.print("courseTaskListItem click taskId:::" + courseTaskItem.getId() + "  type:::" + courseTaskItem.getType());
                    v.getContext().startActivity(taskIntent);
                }
            });
            // Called last, so the status label and icon match the item whose other views were just
            // filled.
            handleStatusText(courseTaskItem.getStatus());
        }

        /**
         * Each status from 1 to 4 sets its own string resource, text color and background. Only
         * status 1 shows the status icon. The label is made visible first, so a holder hidden by
         * an unknown status on an earlier bind shows it again.
         */
        private void handleStatusText(int status) {
            mTvStatus.setVisibility(View.VISIBLE);
            if (1 == status) {
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_normal));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.orange3));
                mTvStatus.setTextColor(itemView.getResources().getColor(R.color.orange1));
                mTvStatusImg.setVisibility(View.VISIBLE);
            } else if (2 == status) {
                mTvStatus.setTextColor(Color.BLUE);
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.qqblue));
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_finish));
                mTvStatusImg.setVisibility(View.GONE);
            } else if (3 == status) {
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_omit));
                mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c5));
                mTvStatusImg.setVisibility(View.GONE);
            } else if (4 == status) {
                mTvStatus.setText(itemView.getResources().getString(R.string.course_task_status_omit_finish));
                mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_text));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.qqblue));
                mTvStatusImg.setVisibility(View.GONE);
            } else {
                mTvStatus.setVisibility(View.INVISIBLE);
                mTvStatusImg.setVisibility(View.GONE);
            }
        }
    }
}
