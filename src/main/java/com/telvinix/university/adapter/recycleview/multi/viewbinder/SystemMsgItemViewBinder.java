/*
 * Binds system-message items to a card layout that shows a type icon or channel tip, a time, a
 * name, text and a cover. onCreateViewHolder inflates the card, and onBindViewHolder hands the
 * item to ViewHolder.setData. setData sets visibility first, then fills the content, and then
 * replaces the card's click listener. That listener opens a detail screen chosen by the same
 * subtype switch that handleUI uses. Only subtypes 5 to 9 are handled, so for any other subtype
 * the views keep whatever a previous bind of this recycled holder left.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.SystemMsgItem;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.CourseTaskActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SystemMsgItemViewBinder extends ItemViewBinder<SystemMsgItem, SystemMsgItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating against
        // parent still applies the layout params from the XML.
        final View root = inflater.inflate(R.layout.item_system_msg_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SystemMsgItem systemMsgItem) {
        holder.setData(systemMsgItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<SystemMsgItem> {
    
        private AppCompatTextView mTvTime, mTvName, mTvChannelTip, mTvContent;
        private AppCompatImageView mImgCover, mImgTypeIcon;
        private CardView cardview ;
        ViewHolder(View itemView) {
            super(itemView);
            
            mTvTime = itemView.findViewById(R.id.item_sys_card_time);
            mTvName = itemView.findViewById(R.id.item_sys_card_name);
            mTvChannelTip = itemView.findViewById(R.id.item_sys_card_txt_channel);
            mTvContent = itemView.findViewById(R.id.item_sys_card_text);
            mImgCover = itemView.findViewById(R.id.item_sys_card_cover);
            mImgTypeIcon = itemView.findViewById(R.id.item_sys_card_type_icon);
            cardview = itemView.findViewById(R.id.cardview);
            // This listener does nothing, and setData replaces it on every bind, so a tap only
            // acts once an item has been bound.
            cardview.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                }
            });

        }
    
        @Override
        public void setData(final SystemMsgItem systemMsgItem) {
            // Visibility is settled before any content is written, so a recycled holder switches
            // from the last item's icon or tip state before it shows the new text.
            handleUI(systemMsgItem);
            showCourseContentData(systemMsgItem);
            // A new listener is made on each bind so that it captures the item now shown; reusing
            // one from an earlier bind would open the screen of a row the holder no longer
            // displays.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToActivity(systemMsgItem);
                }
            });
        }

        /**
         * Subtypes 5, 6 and 7 show the type icon with a different drawable and hide the channel
         * tip, 8 shows the tip and hides the icon, and 9 hides both. There is no else branch, so
         * another subtype, such as 4, leaves both views as the previous item set them.
         */
        private void  handleUI(SystemMsgItem systemMsgItem){
            if(5 == systemMsgItem.getSubtype()){
                mImgTypeIcon.setVisibility(View.VISIBLE);
                mTvChannelTip.setVisibility(View.GONE);
                mImgTypeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.icon_image));
            }else  if(6 == systemMsgItem.getSubtype()){
                mImgTypeIcon.setVisibility(View.VISIBLE);
                mTvChannelTip.setVisibility(View.GONE);
                mImgTypeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.icon_llisten));
            }else  if(7 == systemMsgItem.getSubtype()){
                mImgTypeIcon.setVisibility(View.VISIBLE);
                mTvChannelTip.setVisibility(View.GONE);
                mImgTypeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.icon_video));
            }else if(8 == systemMsgItem.getSubtype()){
                mImgTypeIcon.setVisibility(View.GONE);
                mTvChannelTip.setVisibility(View.VISIBLE);
            }else if(9 == systemMsgItem.getSubtype()){
                mImgTypeIcon.setVisibility(View.GONE);
                mTvChannelTip.setVisibility(View.GONE);

            }
        }
        private void showCourseContentData(SystemMsgItem systemMsgItem){
            // The raw addtime is passed to DateUtil.getDate, unlike the pure variant, which
            // converts it from Unix time first.
            setText(DateUtil.getDate(systemMsgItem.getAddtime()),mTvTime);
            setText(systemMsgItem.getText(),mTvContent);
            setText(systemMsgItem.getName(),mTvName);
            // The cover goes through the base holder's loadBitmapInImageView, and the name and
            // text go through its setText helper.
            loadBitmapInImageView(systemMsgItem.getCover(),mImgCover);
        }

        /**
         * Subtypes 5 to 8 send the item id under "COURSE_DETAIL_ID", with 6 and 7 both opening
         * VideoCourseDetailActivity. Subtype 9 uses its own keys instead. For any other subtype
         * the Intent is built but never started, so the tap does nothing.
         */
        private void intentToActivity(SystemMsgItem systemMsgItem){

            Intent intent = new Intent();
            if(5 == systemMsgItem.getSubtype()) {
                intent.setClass(itemView.getContext(), ImageTextCourseDetailActivity.class);
                intent.putExtra("COURSE_DETAIL_ID",systemMsgItem.getId());
                itemView.getContext().startActivity(intent);
            }else if(6 == systemMsgItem.getSubtype()) {
                intent.setClass(itemView.getContext(), VideoCourseDetailActivity.class);
                intent.putExtra("COURSE_DETAIL_ID",systemMsgItem.getId());
                itemView.getContext().startActivity(intent);
            }else if(7 == systemMsgItem.getSubtype()) {
                intent.setClass(itemView.getContext(), VideoCourseDetailActivity.class);
                intent.putExtra("COURSE_DETAIL_ID",systemMsgItem.getId());
                itemView.getContext().startActivity(intent);
            }else if(8 == systemMsgItem.getSubtype()) {
                intent.setClass(itemView.getContext(), ChannelDetailActivity.class);
                intent.putExtra("COURSE_DETAIL_ID",systemMsgItem.getId());
                itemView.getContext().startActivity(intent);
            }else if(9 == systemMsgItem.getSubtype()) {
                intent.setClass(itemView.getContext(), CourseTaskActivity.class);
                intent.putExtra("course_task_id",systemMsgItem.getId());//请成交课程对应的任务id
                // The item's status becomes the task type, so CourseTaskActivity receives both the
                // id and the status of the same message.
                intent.putExtra("course_task_type",systemMsgItem.getStatus());
                itemView.getContext().startActivity(intent);
            }
        }
    }
}
