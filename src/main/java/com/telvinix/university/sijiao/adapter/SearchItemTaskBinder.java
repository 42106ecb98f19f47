/*
 * Renders a search result for a homework message, either one that was published or one that was
 * submitted. onCreateViewHolder inflates item_search_task_binder, and onBindViewHolder fills the
 * row and attaches a tap handler. That handler forwards the holder and item to the listener from
 * setmListener. setData picks the caption and body text from the item's type.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemTaskBinder extends ItemViewBinder<SJSearchItem, BaseMultiViewHolder<SJSearchItem>> {

    /**
     * The listener is read at tap time; while it is null, taps do nothing.
     */
    private BaseMultiBinder.OnItemClickListener mListener;

    @NonNull
    @Override
    protected SearchItemTaskBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_task_binder, parent, false);
        return new SearchItemTaskBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseMultiViewHolder<SJSearchItem> holder, @NonNull final SJSearchItem item) {
        holder.setData(item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchItemTaskBinder.this.mListener != null) {
                    SearchItemTaskBinder.this.mListener.onItemClick(holder, item);
                }
            }
        });

    }

    public void setmListener(@NonNull BaseMultiBinder.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public static class ViewHolder extends BaseMultiViewHolder<SJSearchItem> {

        private TextView tvUser;
        private TextView tvContent;
        private RoundedImageView ivAvatar;
        private TextView tvTime;

        private TextView tvMsgContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvUser = (TextView) itemView.findViewById(R.id.tv_search_user);
            tvContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_search_userhead);
            tvTime = (TextView) itemView.findViewById(R.id.tv_search_time);

            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_cotnent);
        }

        @Override
        public void setData(SJSearchItem sjSearchItem) {

            // The avatar, time and user are set for every type before the type check below.
            loadBitmapInImageView(sjSearchItem.getAvatar(), ivAvatar);
            setText(sjSearchItem.getDatetime(), tvTime);
            setText(sjSearchItem.getUsername(), tvUser);

            // Type 4 is a published homework. Its body is the message content, a newline and a
            // fixed tap prompt, so content "Ch.3" becomes "Ch.3\n点击查看". getMsg() and its content
            // must be non-null, because concat is called on them.
            if (4 == sjSearchItem.getType()) {//发布作业
                setText("发布了【作业】", tvContent);
                setText(sjSearchItem.getMsg().getContent().concat("\n").concat("点击查看"), tvMsgContent);
            } else if (1009 == sjSearchItem.getType()) {//提交作业
                setText("提交了【作业】", tvContent);
                setText(sjSearchItem.getMsg().getContent(), tvMsgContent);
            }

        }
    }
}
