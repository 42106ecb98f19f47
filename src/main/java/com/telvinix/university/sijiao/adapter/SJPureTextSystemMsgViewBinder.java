/*
 * Binds system messages as plain-text cards that show the time a message was added and its
 * content. The cover image view exists in the shared item_system_msg_item_pure layout, but this
 * holder hides it once and never shows it again. Binding goes from onBindViewHolder to setData,
 * then to showCourseContentData, which writes the two texts.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.SystemMsgItem;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJGetSysMsgListResult;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SJPureTextSystemMsgViewBinder
        extends ItemViewBinder<SJGetSysMsgListResult.SystemMsg, SJPureTextSystemMsgViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected SJPureTextSystemMsgViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_system_msg_item_pure, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SJGetSysMsgListResult.SystemMsg systemMsgItem) {
        holder.setData(systemMsgItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<SJGetSysMsgListResult.SystemMsg> {
        private AppCompatTextView mTvTime;
        private AppCompatTextView mTvContent;
        private AppCompatImageView mImgCover;
        private CardView cardview;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.item_sys_card_time);
            mTvContent = itemView.findViewById(R.id.item_sys_card_text);
            mImgCover = itemView.findViewById(R.id.item_sys_card_cover);
            // Hidden once per holder rather than on every bind. Nothing in setData makes the cover
            // visible, so recycled holders stay text-only.
            mImgCover.setVisibility(View.GONE);
            this.cardview = itemView.findViewById(R.id.cardview);
        }

        @Override
        public void setData(final SJGetSysMsgListResult.SystemMsg systemMsgItem) {
            showCourseContentData(systemMsgItem);
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * The add time is first converted from the Unix value returned by getAddtime into a long,
         * then formatted by DateUtil.getDateTime. The content string is shown unchanged.
         */
        private void showCourseContentData(SJGetSysMsgListResult.SystemMsg systemMsgItem) {
            setText(DateUtil.getDateTime(DateUtil.convertUnixTime2Long(systemMsgItem.getAddtime())), mTvTime);
            setText(systemMsgItem.getContent(), mTvContent);
        }

        private void intentToActivity(SystemMsgItem systemMsgItem) {

            Intent intent = new Intent();
        }
    }
}
