/*
 * Binds received satisfaction-evaluation chat messages to the sj_chat_evalute_item row of a
 * multitype RecyclerView list. onCreateViewHolder inflates the row, and onBindViewHolder passes
 * each ChatMessage to ViewHolder.setData. setData fills in the time, the sender's avatar and name,
 * picks an icon and title by data type, and installs two click listeners. Tapping the message body
 * opens a survey page in WebViewActivity. Its URL is built from the saved uid, the saved token and
 * the message's extra int value. Tapping the avatar opens a profile screen chosen by
 * extraIntValue2.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SJChatREvaluteItemViewBinder extends ItemViewBinder<ChatMessage, SJChatREvaluteItemViewBinder.ViewHolder> {

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_chat_evalute_item, parent, false);
        return new ViewHolder(root);
    }

    @Override protected void onBindViewHolder(@NonNull ViewHolder holder,
                                              @NonNull final ChatMessage sJChatEvaluteItem) {
        holder.setData(sJChatEvaluteItem);

    }

    @Override protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up the row's views once, at construction, so each rebind only updates them.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mTvTime, mTvTitle, mTvSenderName;
        private ImageView mImgBackground;
        private RoundedImageView mImgHeader;
        /**
         * The message bubble container; a tap on it, not on the whole row, opens the survey.
         */
        private ViewGroup mGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.timestamp);
            mTvTitle = itemView.findViewById(R.id.chat_msg_task_title);
            mImgBackground = itemView.findViewById(R.id.chat_msg_task_icon);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mTvSenderName = itemView.findViewById(R.id.tv_userid);
            mGroup = itemView.findViewById(R.id.msg_body);
        }

        /**
         * Both listeners are rebuilt on every bind and capture the message passed here, so a
         * recycled holder always acts on the item it currently shows.
         */
        @Override
        public void setData(final ChatMessage sjChatTaskItem) {
            showChatTime(mTvTime, sjChatTaskItem);
            loadBitmapInImageView(sjChatTaskItem.getSAvatar(), mImgHeader);
            setText(sjChatTaskItem.getSName(), mTvSenderName);

            // Types 1007 and 1008 get the consult icon and no title. Every other type, 1010 and
            // 1011 included, gets the completed-estimate icon and shows the message content as its
            // title. Visibility is set in both branches because a recycled row may still carry the
            // other branch's state.
            if (1007 == sjChatTaskItem.getDataType()
                    || 1008 == sjChatTaskItem.getDataType()) {
                mImgBackground.setImageResource(R.drawable.icon_consult_left);
                mTvTitle.setVisibility(View.GONE);
            } else {
                mImgBackground.setImageResource(R.drawable.icon_estimate_completed);
                setText(sjChatTaskItem.getContent(), mTvTitle);
                mTvTitle.setVisibility(View.VISIBLE);
            }

            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap does nothing when the extra int value is zero. That value is the last
                    // format argument of both survey URL strings. Data types other than 1007,
                    // 1008, 1010 and 1011 also fall through both branches, so nothing opens.
                    if (null == v.getContext() || 0 == sjChatTaskItem.getExtraIntValue())
                        return;

                    // 1007 / 1010: partial survey, 1008 / 1011: final survey
                    if (1007 == sjChatTaskItem.getDataType()
                            || 1010 == sjChatTaskItem.getDataType())
                        WebViewActivity.launch(v.getContext(),
                                v.getContext().getString(R.string.SJ_WEB_SATISFACTION_SURVEY_PARTLY,
                                        SpManager.getSavedUid(), SpManager.getString("saved_token", ""),
                                        sjChatTaskItem.getExtraIntValue()),
                                v.getContext().getString(R.string.sj_view_satisfaction_evaluation));
                    else if (1008 == sjChatTaskItem.getDataType()
                            || 1011 == sjChatTaskItem.getDataType())
                        WebViewActivity.launch(v.getContext(),
                                v.getContext().getString(R.string.SJ_WEB_SATISFACTION_SURVEY_FINAL,
                                        SpManager.getSavedUid(), SpManager.getString("saved_token", ""),
                                        sjChatTaskItem.getExtraIntValue()),
                                v.getContext().getString(R.string.sj_view_satisfaction_evaluation));
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An extraIntValue2 of 3 opens SJTeacherDetailActivity for the sender uid. Any
                    // other value, for example 1, opens SJMeActivity with that value passed as the
                    // string "1".
                    if (3 == sjChatTaskItem.getExtraIntValue2())
                        SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                    else
                        SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), String.valueOf(sjChatTaskItem.getExtraIntValue2()));
                }
            });
        }
    }
}
