/*
 * Fills a task detail row with four labelled lines (expiry period, commit time, state and score),
 * each formatted through a string resource by the base holder's setTextExpression. The numeric
 * state is first turned into a text label by getTaskStateStr.
 */
package com.telvinix.university.adapter.recycleview.multi;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.sijiao.adapter.BaseiViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TaskDetailItemViewBinder extends ItemViewBinder<TaskDetailItem, TaskDetailItemViewBinder.ViewHolder> {


    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating without attaching keeps the parent's layout parameters, while RecyclerView
        // does the attaching.
        View root = inflater.inflate(R.layout.item_task_detail_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TaskDetailItem taskDetailItem) {
        holder.setData(taskDetailItem);
    }

    static class ViewHolder extends BaseiViewHolder<TaskDetailItem> {
        private TextView mTvExpire, mTvCommitTime, mTvState, mTvScore;

        /**
         * Each of the four views is found once, when the holder is built.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mTvExpire = itemView.findViewById(R.id.tv_task_detail_expire);
            mTvCommitTime = itemView.findViewById(R.id.tv_task_detail_time);
            mTvState = itemView.findViewById(R.id.tv_task_detail_state);
            mTvScore = itemView.findViewById(R.id.tv_task_detail_score);
        }

        @Override
        public void setData(TaskDetailItem taskDetailItem) {
            setTextExpression(mTvExpire, R.string.course_task_detail_expire, taskDetailItem.getExpireTime());
            setTextExpression(mTvCommitTime, R.string.course_task_detail_time, taskDetailItem.getCommitTime());
            // The state label is computed before formatting, so the resource receives text rather
            // than the code.
            setTextExpression(mTvState, R.string.course_task_detail_state, getTaskStateStr(taskDetailItem.getState()));
            setTextExpression(mTvScore, R.string.course_task_detail_score, taskDetailItem.getScore());
        }

        /**
         * Maps 1 to pending, 2 to submitted, 3 to missed and 4 to submitted late; any other value,
         * including 0, keeps the unknown label set on the first line. Type 0 counts as pending in
         * ScoreLogItemBinderViewBinder but not here.
         */
        private String getTaskStateStr(int stateValue) {
            String str = "未知";
            switch (stateValue) {
                case 1:
                    str = "待提交";
                    break;
                case 2:
                    str = "已提交";
                    break;
                case 3:
                    str = "已漏交";
                    break;
                case 4:
                    str = "已补交";
                    break;
            }
            return str;
        }
    }
}
