/*
 * Binds evaluation chat messages to the sj_chat_s_evalute_item row, which carries a send-status
 * icon. setData shows the time and avatar and picks the bubble's background and text by data type.
 * Tapping the bubble opens a satisfaction survey in WebViewActivity. Tapping the avatar opens a
 * profile, chosen by whether the sender's uid matches the saved uid. When the message's send state
 * is 2, the status icon is shown. Tapping it reports type 1 and the row's adapter position to the
 * OnViewHolderItemClickListener given to setmListener. The holder is an inner class, so it reads
 * the binder's listener at tap time.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJTeacherDetailActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SJChatSEvaluteItemViewBinder extends ItemViewBinder<ChatMessage, SJChatSEvaluteItemViewBinder.ViewHolder> {

    /**
     * An optional callback for status-icon taps. It is read when the tap happens, so it may be set
     * or replaced after rows are bound; while it is null those taps are ignored.
     */
    private OnViewHolderItemClickListener mListener;

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_chat_s_evalute_item, parent, false);
        return new ViewHolder(root);
    }

    @Override protected void onBindViewHolder(@NonNull ViewHolder holder,
                                              @NonNull final ChatMessage sJChatEvaluteItem) {
        holder.setData(sJChatEvaluteItem);

    }

    public OnViewHolderItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnViewHolderItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Non-static so its click handlers can reach the enclosing binder's mListener field.
     */
    class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mTvTime, mTvTitle;
        private RoundedImageView mImgHeader;
        private ImageView mImgStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.timestamp);
            mTvTitle = itemView.findViewById(R.id.tv_chatcontent);
            mImgHeader = itemView.findViewById(R.id.iv_userhead);
            mImgStatus = itemView.findViewById(R.id.msg_status);
        }

        /**
         * Listeners are recreated on each bind and capture this message, so a recycled holder
         * never acts on an earlier item.
         */
        @Override
        public void setData(final ChatMessage sjChatTaskItem) {
            showChatTime(mTvTime, sjChatTaskItem);
            loadBitmapInImageView(sjChatTaskItem.getSAvatar(), mImgHeader);


            // Types 1007 and 1008 show the message content on the consult background. Other types
            // replace the text with the fixed sj_my_consult_msg string instead of the content.
            if (1007 == sjChatTaskItem.getDataType()
                    || 1008 == sjChatTaskItem.getDataType()) {
                mTvTitle.setBackgroundResource(R.drawable.icon_consult_right);
                setText(sjChatTaskItem.getContent(), mTvTitle);
            } else {
                mTvTitle.setBackgroundResource(R.drawable.icon_estimate_completed_right);
                setText(mTvTitle.getContext().getString(R.string.sj_my_consult_msg), mTvTitle);
            }

            mTvTitle.setOnClickListener(new View.OnClickListener() { // 点击查看满意度评价
                @Override
                public void onClick(View v) {
                    // A zero extra int value leaves the tap with no effect. Only 1008 and 1011
                    // open the final survey. Every other type, not just 1007 and 1010, opens the
                    // partial one, unlike the received-message binder, where other types do
                    // nothing.
                    if (null == v.getContext() || 0 == sjChatTaskItem.getExtraIntValue())
                        return;
                    if (1008 == sjChatTaskItem.getDataType()
                            || 1011 == sjChatTaskItem.getDataType())
                        WebViewActivity.launch(v.getContext(),
                                v.getContext().getString(R.string.SJ_WEB_SATISFACTION_SURVEY_FINAL,
                                        SpManager.getSavedUid(), SpManager.getString("saved_token", ""),
                                        sjChatTaskItem.getExtraIntValue()),
                                v.getContext().getString(R.string.sj_view_satisfaction_evaluation));
                    else
                        WebViewActivity.launch(v.getContext(),
                                v.getContext().getString(R.string.SJ_WEB_SATISFACTION_SURVEY_PARTLY,
                                        SpManager.getSavedUid(), SpManager.getString("saved_token", ""),
                                        sjChatTaskItem.getExtraIntValue()),
                                v.getContext().getString(R.string.sj_view_satisfaction_evaluation));
                }
            });

            mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the sender is the logged-in user, the saved role decides: role 3 opens
                    // SJTeacherDetailActivity, and otherwise SJMeActivity receives the role as a
                    // string, such as "2". The final else pairs with this outer uid test. For any
                    // other sender, extraIntValue2 chooses the screen in the same way.
                    if (sjChatTaskItem.getSUid() == SpManager.getSavedUid())//自己
                        if (3 == SpManager.getRole())
                            SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                        else
                            SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), "" + SpManager.getRole());
                        else {
                    if (3 == sjChatTaskItem.getExtraIntValue2())
                        SJTeacherDetailActivity.startActivity(v.getContext(), sjChatTaskItem.getSUid());
                    else
                        SJMeActivity.launch(v.getContext(), sjChatTaskItem.getSUid(), String.valueOf(sjChatTaskItem.getExtraIntValue2()));
                }
                }
            });

            // 2: send failed
            if (2 == sjChatTaskItem.getSendState())
                mImgStatus.setVisibility(View.VISIBLE);
            else
                mImgStatus.setVisibility(View.GONE);

            // Taps report type 1 and the holder's current adapter position, which lets the list
            // owner look up the tapped message. RecyclerView returns NO_POSITION (-1) if the row
            // is no longer bound.
            mImgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onTypeClick(1, getAdapterPosition());
                }
            });
        }

    }


}
