/*
 * Binds an SJFormItemHead to the item_sj_form_head_foot row. The row is labelled by form type and
 * shows whether the form is committed, with the time and name fields hidden. A tap opens the form
 * page in WebViewActivity. Its URL is the SJ_WEB_PEIHU_GAINIAN string formatted with the saved
 * uid, the saved token, the room id, the type and the assistant id, in that order.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

public class SJFormItemHeadFootViewBinder extends ItemViewBinder<SJFormItemHead, SJFormItemHeadFootViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_form_head_foot, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SJFormItemHead sJFormItem) {
        holder.setData(sJFormItem);
    }

    static class ViewHolder extends BaseiViewHolder<SJFormItemHead> {

        private TextView mTvTime,mTvName,mTvState,mBtnAction;
        private ViewGroup mGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group);
            mTvTime = itemView.findViewById(R.id.form_time);
            mTvName = itemView.findViewById(R.id.form_name);
            mTvState = itemView.findViewById(R.id.form_state);
            mBtnAction = itemView.findViewById(R.id.form_btn);
        }

        @Override
        public void setData(final SJFormItemHead sjFormItem) {

            // TYPE_PEIHU gets the title 陪护计划; every other type, TYPE_GAINIAN included, keeps
            // 个案概念化. The title is shown in the state field and is also passed to the web page as
            // its title.
            String title = "个案概念化";
            if(sjFormItem.getType() == SJFormItemHead.TYPE_PEIHU)
                title = "陪护计划";

            setText(title,mTvState);
            // The lambda cannot capture title because title is reassigned above, so it is copied
            // into an effectively final local.
            String finalTitle = title;
            mGroup.setOnClickListener(v -> {
                WebViewActivity.launch(v.getContext(),
                        v.getContext().getString(R.string.SJ_WEB_PEIHU_GAINIAN,
                                SpManager.getSavedUid(), SpManager.getString("saved_token", ""),
                                sjFormItem.getRoom_id(),sjFormItem.getType(),sjFormItem.getAssistantId()), finalTitle);
            });

            // Only STATUS_NOT_COMMIT shows 未提交; any other status, not just STATUS_COMMITTED, shows
            // 已提交.
            if(sjFormItem.getStatus() == SJFormItemHead.STATUS_NOT_COMMIT)
                setText("未提交",mBtnAction);
            else
                setText("已提交",mBtnAction);

            // Time and name are hidden on every bind, because this row shows only the form type
            // and its status.
            mTvTime.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
        }
    }
}
