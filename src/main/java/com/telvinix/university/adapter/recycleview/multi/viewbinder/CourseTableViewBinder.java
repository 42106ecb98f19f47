/*
 * Binds rows of a course table list: teacher line, start time, title, cover, a type icon and a
 * background that marks the course now playing. A tap opens the matching detail screen. The binder
 * only inflates and delegates to the holder. The holder sets every view on each bind, so a
 * recycled row carries nothing over from the previous course.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTable;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;

import me.drakeet.multitype.ItemViewBinder;

public class CourseTableViewBinder extends ItemViewBinder<CourseTable, CourseTableViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_list_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseTable courseTable) {
        holder.setData(courseTable);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseTable> {
        private ViewGroup mViewGroup;
        private TextView mTvTime, mTvTeacher, mTvTitle;
        private ImageView mImgCover, mImgType;

        ViewHolder(View itemView) {
            super(itemView);
            //ViewGroup
            mViewGroup = itemView.findViewById(R.id.item_course_table_group);
            //TEXTVIEW
            mTvTime = itemView.findViewById(R.id.item_course_table_txt_time);
            mTvTeacher = itemView.findViewById(R.id.item_course_table_txt_teacher);
            mTvTitle = itemView.findViewById(R.id.item_course_table_txt_title);
            //ImageVIEW
            mImgCover = itemView.findViewById(R.id.item_course_table_img_cover);
            mImgType = itemView.findViewById(R.id.item_course_table_img_type);
        }

        /**
         * Builds the progress line from a watch percentage and a homework status. Zero progress
         * gives the not-watched label, and any other value gives the watched label, the number and
         * a percent sign. Statuses 1 and 3 add a pending-homework part, 2 and 4 add a
         * homework-done part, and any other value adds nothing. Example: progress 40 with status 3
         * gives 观看40%  |  1个待完成作业.
         */
        public String progressText(int progress, int taskStatus) {
            StringBuilder sb = new StringBuilder();
            if (progress == 0) {
                sb.append("未观看");
            } else {
                sb.append("观看").append(progress).append("%");
            }
            if (taskStatus == 1 || taskStatus == 3) {
                sb.append("  |  1个待完成作业");
            } else if (taskStatus == 2 || taskStatus == 4) {
                sb.append("  |  作业已完成");
            }
            return sb.toString();
        }

        @Override
        public void setData(CourseTable courseTable) {
            // The teacher text set here is replaced further down by progressText, so this view
            // ends up showing progress and homework state.
            setText(courseTable.getTeacher(), mTvTeacher);
            // getTime must hold a decimal Unix time. Long.parseLong throws NumberFormatException
            // on null, empty or non-numeric text, which aborts the bind.
            setText(DateUtil.convertUnixTime2Date(Long.parseLong(courseTable.getTime()))
                    , mTvTime);
            setText(courseTable.getTitle(), mTvTitle);
            ///如果该课程正在播放
            if (SijiaoAudioPlayUtils.PLAYING_ID==courseTable.getId()){
                mViewGroup.setBackgroundColor(Color.LTGRAY);
            }else {
                mViewGroup.setBackgroundColor(Color.WHITE);
            }
            mTvTeacher.setText(progressText(courseTable.getStudy_progress_percent(), courseTable.getTask_status()));
            ///课程类型
            if (1 == courseTable.getType() || 6 == courseTable.getType()) {
                mImgType.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_llisten));
            } else if (3 == courseTable.getType()) {
                mImgType.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_image));
            } else if (2 == courseTable.getType()) {
                mImgType.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_video));
            } else {
                mImgType.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.icon_video));
            }
            //加载图片
            loadBitmapInImageView(courseTable.getCover(), mImgCover);
            //课程详情
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ///该课程是否已经开课
                    if (courseTable.getHasBegin()==1){
                        if (1 == courseTable.getType() || 2 == courseTable.getType()) {
                            VideoCourseDetailActivity.startActivity(v.getContext(), courseTable.getId(),courseTable.getType());
                        } else if (6==courseTable.getType()){
                            AudioLiveCourseDetailActivity.startActivity(v.getContext(),courseTable.getId(),courseTable.getType(),true);
                        }else {
                            ImageTextCourseDetailActivity.startActivity(v.getContext(), courseTable.getId(),courseTable.getType(),true);
                        }
                    }else {
                        IToast.showShortToast("还未开课，请先学习别的课程吧");
                    }
                }
            });
        }
    }
}
