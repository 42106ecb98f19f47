/*
 * Renders one row of a room's survey list: a title chosen by the survey type, the time it was
 * added formatted to the minute, and whether it has been filled in. Views are looked up once per
 * holder, and onBind sets all three on every call.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.SJRoomSurveyListBean;
import com.telvinix.university.utils.DateUtil;

/**
 * One satisfaction survey of a room in SJARoomSurveyListActivity: its kind (type 1 阶段评估,
 * 2 回访), when it was sent and whether the visitor has filled it in.
 */
public class SJRoomSurveyViewBinder extends BaseMultiBinder<SJRoomSurveyListBean.ListBean, SJRoomSurveyViewBinder.ViewHolder> {

    @Override
    public void onBind(ViewHolder holder, SJRoomSurveyListBean.ListBean item) {
        // Only type 2 gets the return-visit title; every other value, including 1, gets the
        // phase-evaluation title.
        holder.title.setText(holder.itemView.getContext().getString(
                item.getType() == 2 ? R.string.sj_return_visit : R.string.sj_phase_evaluate));
        holder.time.setText(DateUtil.getDateTimeWithPattern(item.getAddtime(), "yyyy-MM-dd HH:mm"));
        // Only status 1 counts as filled in; any other status shows as not filled in.
        holder.state.setText(item.getStatus() == 1 ? "已填写" : "未填写");
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_sj_room_survey, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, state;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.survey_title);
            time = itemView.findViewById(R.id.survey_time);
            state = itemView.findViewById(R.id.survey_state);
        }
    }
}
