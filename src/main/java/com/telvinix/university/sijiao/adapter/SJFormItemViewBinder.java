/*
 * Binds form items into list rows that show a session time range, a record number and a submitted
 * or not-submitted state. onCreateViewHolder inflates item_sj_form_item for each new holder, and
 * onBindViewHolder passes each item to the holder's setData. setData fills the texts and attaches
 * a row click handler. That handler opens a WebViewActivity page built from the uid and token
 * saved in SpManager and from the item's room time id and assistant id. The label on the action
 * button depends on both the item's status and the role saved in SpManager.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

public class SJFormItemViewBinder extends ItemViewBinder<SJFormItem, SJFormItemViewBinder.ViewHolder> {
    /**
     * Values returned by getStatus(); this class only compares against STATUS_NOT_COMMIT, so any
     * other value is shown as submitted.
     */
    public final static int STATUS_COMMITTED = 1; // 已提交
    public final static int STATUS_NOT_COMMIT = 0; // 未提交

    @NonNull
    @Override
    protected SJFormItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_form_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SJFormItem sJFormItem) {
        holder.setData(sJFormItem);
    }


    static class ViewHolder extends BaseiViewHolder<SJFormItem> {
        private TextView mTvTime;
        private TextView mTvName;
        private TextView mTvState;
        private ViewGroup mGroup;
        private TextView mBtnAction;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group);
            mTvTime = itemView.findViewById(R.id.form_time);
            mTvName = itemView.findViewById(R.id.form_name);
            mTvState = itemView.findViewById(R.id.form_state);
            mBtnAction = itemView.findViewById(R.id.form_btn);
        }

        @Override
        public void setData(final SJFormItem sjFormItem) {
            // The listener is replaced on every bind and captures the bound item, so a recycled
            // row opens the record of its current item. The URL is the SJ_WEB_CHAT_RECORD string
            // filled, in order, with the saved uid, the saved token (or "" if none), the room time
            // id as text and the assistant id.
            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(v.getContext()
                            , v.getContext().getString(R.string.SJ_WEB_CHAT_RECORD, SpManager.getSavedUid()
                                    , SpManager.getString("saved_token", "")
                                    , String.valueOf(sjFormItem.getRoomTimeId())
                                    , sjFormItem.getAssistantId())
                            , v.getContext().getString(R.string.sj_view_record));
                }
            });
            // The argument is the begin date, a space, the begin time, a dash and the end time.
            // For example, date D, begin T1 and end T2 give "D T1-T2", which is then placed into
            // sj_chat_room_end_time.
            setTextExpression(mTvTime, R.string.sj_chat_room_end_time, DateUtil.getSJYMD(sjFormItem.getBeginTime()) + " " + DateUtil.getSJTime(sjFormItem.getBeginTime()) + "-" + DateUtil.getSJTime(sjFormItem.getEndtime()));
            setTextExpression(mTvName, R.string.sj_record_num, String.valueOf(sjFormItem.getIndex()));
            // Not submitted shows 未提交, and the button reads 写记录 only when the saved role equals 2;
            // other roles see 未提交 on the button too. Every other status shows 已提交 with a 查看
            // button.
            if (sjFormItem.getStatus() == STATUS_NOT_COMMIT) {
                setText("未提交", mTvState);
                if (2 == SpManager.getRole()) {
                    setText("写记录", mBtnAction);
                } else {
                    setText("未提交", mBtnAction);
                }
            } else {
                setText("已提交", mTvState);
                setText("查看", mBtnAction);
            }
        }
    }
}
