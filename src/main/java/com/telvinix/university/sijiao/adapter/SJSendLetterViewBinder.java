/*
 * Shows a letter the user sent as a chat row with its time and the sender's avatar. Tapping the
 * text area opens a letter viewer with the message's extra int value as the letter id and its
 * content. It also defines LetterItem, a Gson-mapped pair of letter id and title.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.ui.SJViewLetterActivity;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.google.gson.annotations.SerializedName;

import me.drakeet.multitype.ItemViewBinder;

public class SJSendLetterViewBinder extends ItemViewBinder<ChatMessage, SJSendLetterViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_send_chat_letter_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage letterItem) {
        holder.setData(letterItem);
    }


    public static class LetterItem {
        @SerializedName("letter_id")
        private int letterId;

        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLetterId() {
            return letterId;
        }

        public void setLetterId(int letterId) {
            this.letterId = letterId;
        }
    }


    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private ViewGroup mViewGroup;
        private TextView mTvTime;
        private RoundedImageView mImgHead;
        private TextView mTvTitle;

        /**
         * Looks up the row's views once, so rebinding a recycled row reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.item_chat_group);
            mTvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHead = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }

        @Override
        public void setData(final ChatMessage letterMsg) {
            showChatTime(mTvTime, letterMsg);
            loadBitmapInImageView(letterMsg.getSAvatar(), mImgHead);
            // Replaced on every bind, so a recycled row opens the letter it currently shows, not
            // the one it showed before.
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Hands the viewer the letter id from the extra int value together with the
                    // message content.
                    SJViewLetterActivity.startActivity(v.getContext(), letterMsg.getExtraIntValue(), letterMsg.getContent());
                }
            });
        }
    }
}
