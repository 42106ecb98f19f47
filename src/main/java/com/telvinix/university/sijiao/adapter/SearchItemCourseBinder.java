/*
 * Renders a search result that points at a course-material message, built directly on the
 * multitype ItemViewBinder. onCreateViewHolder inflates item_search_course_binder, and
 * onBindViewHolder fills the holder from the SJSearchItem and attaches a click handler.
 * setmListener stores the single listener that handler forwards to. The holder reads the title,
 * description and cover from the item's ChatMessage, and the avatar, time and user from the item
 * itself.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemCourseBinder extends ItemViewBinder<SJSearchItem, BaseMultiViewHolder<SJSearchItem>> {

    /**
     * This field is read when a tap happens, not at bind time, so a listener set after rows are
     * bound still receives taps; while it is null, taps do nothing.
     */
    private BaseMultiBinder.OnItemClickListener mListener;

    @NonNull
    @Override
    protected SearchItemCourseBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_course_binder, parent, false);
        return new SearchItemCourseBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseMultiViewHolder<SJSearchItem> holder, @NonNull final SJSearchItem item) {
        holder.setData(item);

        // A new click listener replaces the old one on every bind, so a recycled row always
        // reports the holder and item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchItemCourseBinder.this.mListener != null) {
                    SearchItemCourseBinder.this.mListener.onItemClick(holder, item);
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


        private TextView tvMsgTitle;
        private TextView tvMsgContent;
        private AppCompatImageView imgMsgCover;

        ViewHolder(View itemView) {
            super(itemView);
            tvUser = (TextView) itemView.findViewById(R.id.tv_search_user);
            tvContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_search_userhead);
            tvTime = (TextView) itemView.findViewById(R.id.tv_search_time);


            tvMsgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            imgMsgCover = (AppCompatImageView) itemView.findViewById(R.id.img_msg_cover);
        }

        @Override
        public void setData(SJSearchItem sjSearchItem) {
            loadBitmapInImageView(sjSearchItem.getAvatar(), ivAvatar);
            ChatMessage sjSendChatCourseMsg = sjSearchItem.getMsg();
            // getMsg() must be non-null here. Its first and second extra string values fill the
            // title and description, and the message url loads the cover image.
            setText(sjSendChatCourseMsg.getExtraStringValue(), tvMsgTitle);
            setText(sjSendChatCourseMsg.getExtraStringValue2(), tvMsgContent);
            loadBitmapInImageView(sjSendChatCourseMsg.getUrl(), imgMsgCover);

            // Time and user come from the search item, not from the message.
            setText(sjSearchItem.getDatetime(), tvTime);
            setText(sjSearchItem.getUsername(), tvUser);
            setText("发布了【课程素材】", tvContent);
            setText(sjSearchItem.getContent(), tvContent);
        }
    }
}
