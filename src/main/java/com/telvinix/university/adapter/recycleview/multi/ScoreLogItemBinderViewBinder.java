/*
 * Renders one entry of the user's score log as a row whose look depends on the entry's type code:
 * 0 and 1 show a pending task with a red deadline, 2 a finished task with its earned score, 3 a
 * missed task, 4 a late submission with the gap to full score, and any other code falls back to
 * the missed-task wording. Each bind first restores the time colour captured when the holder was
 * built, then fills the texts, then installs a click listener that opens CourseTaskActivity for
 * the entry's task id.
 */
package com.telvinix.university.adapter.recycleview.multi;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetMyScoreLogResult;
import com.telvinix.university.sijiao.adapter.BaseiViewHolder;
import com.telvinix.university.ui.CourseTaskActivity;

import me.drakeet.multitype.ItemViewBinder;

public class ScoreLogItemBinderViewBinder extends ItemViewBinder<GetMyScoreLogResult.ScoreLogItem, ScoreLogItemBinderViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_score_log, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GetMyScoreLogResult.ScoreLogItem scoreLogItemBinder) {
        holder.setData(scoreLogItemBinder);
    }

    static class ViewHolder extends BaseiViewHolder<GetMyScoreLogResult.ScoreLogItem> {
        ViewGroup mGroup;
        private TextView tv_title, tv_credit, tv_time, tv_type;
        /**
         * Original colours of tv_time from the layout, kept so a reused holder can undo the red
         * set for pending rows.
         */
        private ColorStateList mTimeDefaultColors;


        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_credit = itemView.findViewById(R.id.tv_credit);
            tv_time = itemView.findViewById(R.id.tv_time);
            // Read before any bind changes the colour, so it holds the layout's own value.
            mTimeDefaultColors = tv_time.getTextColors();
            tv_type = itemView.findViewById(R.id.tv_type);
        }

        //0、1待提交，2已完成，3漏交，4补交
        public void setData(GetMyScoreLogResult.ScoreLogItem scoreLogItem) {
            // Without this reset, a holder that last showed a pending row would keep red time text
            // for a finished or missed one.
            tv_time.setTextColor(mTimeDefaultColors);
            switch (scoreLogItem.getType()) {
                case 0:
                case 1:
                    setTextExpression(tv_title, R.string.score_list_title_wait, scoreLogItem.getTaskName());
                    // Nothing is earned yet, so the credit column shows the none text.
                    tv_credit.setText(tv_credit.getContext().getString(R.string.credit_detail_credit_none));
                    setTextExpression(tv_time, R.string.score_list_time_deadline, scoreLogItem.getEndTime());
                    tv_time.setTextColor(Color.RED);
                    tv_type.setVisibility(View.VISIBLE);
                    // The full score is passed for both format arguments.
                    setTextExpression(tv_type, R.string.credit_detail_credit_commit, String.valueOf(scoreLogItem.getTaskFullScore()),String.valueOf(scoreLogItem.getTaskFullScore()));//待提交
                    // Pending rows get an orange badge with dark text; cases 3 and 4 set their own
                    // white text and background.
                    tv_type.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.orange3));
                    tv_type.setTextColor(itemView.getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 2:
                    setTextExpression(tv_title, R.string.score_list_title_finish, scoreLogItem.getTaskName());
                    setTextExpression(tv_credit, R.string.credit_detail_credit_add, scoreLogItem.getScore());
                    setTextExpression(tv_time, R.string.score_list_time_finish, scoreLogItem.getTime());
                    // GONE rather than INVISIBLE, so the hidden badge takes no room in the row.
                    tv_type.setVisibility(View.GONE);
                    break;
                case 3:
                    setTextExpression(tv_title, R.string.score_list_title_omit ,scoreLogItem.getTaskName());
                    tv_credit.setText(tv_credit.getContext().getString(R.string.credit_detail_credit_none));
                    tv_time.setText(tv_time.getContext().getString(R.string.score_list_time_past));//已超时
                    // The format arguments are the full score, then the earned score.
                    setTextExpression(tv_type, R.string.credit_detail_credit_omit, String.valueOf(scoreLogItem.getTaskFullScore()),String.valueOf(scoreLogItem.getScore()));//漏交
                    tv_type.setVisibility(View.VISIBLE);
                    tv_type.setTextColor(Color.WHITE);
                    tv_type.setBackgroundResource(R.drawable.corner_btn_primary_bg);
                    break;
                case 4:
                    setTextExpression(tv_title, R.string.score_list_title_finish, scoreLogItem.getTaskName());
                    setTextExpression(tv_credit, R.string.credit_detail_credit_add, scoreLogItem.getScore());
                    setTextExpression(tv_time, R.string.score_list_time_finish, scoreLogItem.getTime());
                    // The badge shows full score minus earned score, so a full score of 100 with
                    // 80 earned shows 20.
                    setTextExpression(tv_type, R.string.credit_detail_credit_repair, scoreLogItem.getTaskFullScore() - scoreLogItem.getScore());//已补交
                    tv_type.setVisibility(View.VISIBLE);
                    tv_type.setTextColor(Color.WHITE);
                    tv_type.setBackgroundResource(R.drawable.corner_btn_primary_bg);
                    break;
                // Unknown type codes reuse the missed-task title, the none credit text and the
                // past-time text.
                default:
                    setTextExpression(tv_title, R.string.score_list_title_omit ,scoreLogItem.getTaskName());
                    setText(R.string.credit_detail_credit_none, tv_credit);
                    setText(R.string.score_list_time_past, tv_time);
                    tv_type.setVisibility(View.VISIBLE);
                    break;
            }

            //点击课程任务出现课程任务详情
            mGroup.setOnClickListener((v -> {
                // Built inside a listener that is reset on every bind, so it captures the item now
                // shown and a recycled row never opens an older task.
                Intent intent = new Intent(v.getContext(), CourseTaskActivity.class);
                // The task id travels under the extra key course_task_id.
                intent.putExtra("course_task_id", scoreLogItem.getTaskId());
                v.getContext().startActivity(intent);
            }));
        }
    }
}
