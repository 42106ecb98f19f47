/*
 * Binds system messages to a plainer card that has only a time, a text line and a cover image.
 * setData fills the content first, then sets visibility by subtype, and rebinds the card's click
 * listener to intentToActivity for the current item. Subtypes 1 and 10 are treated as text. Every
 * other subtype treats the item's text as an image source for the cover.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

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
import com.telvinix.university.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SystemMsgPureItemViewBinder extends ItemViewBinder<SystemMsgItem, SystemMsgPureItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_system_msg_item_pure, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SystemMsgItem systemMsgItem) {
        holder.setData(systemMsgItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<SystemMsgItem> {

        private AppCompatTextView mTvTime,  mTvContent;
        private AppCompatImageView mImgCover;
        private CardView cardview ;

        ViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.item_sys_card_time);
            mTvContent = itemView.findViewById(R.id.item_sys_card_text);
            mImgCover = itemView.findViewById(R.id.item_sys_card_cover);
            cardview = itemView.findViewById(R.id.cardview);
        }

        @Override
        public void setData(final  SystemMsgItem systemMsgItem) {
            showCourseContentData(systemMsgItem);
            handleUI(systemMsgItem);
            // The listener is rebuilt on each bind so that it refers to this item and not to
            // whichever item the recycled holder showed before.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToActivity(systemMsgItem);
                }
            });
        }

        /**
         * 1 and 10 show the text and hide the cover, while 2, 3 and 8 hide the text and show the
         * cover. Any other subtype changes neither view, so a recycled holder keeps the previous
         * item's visibility.
         */
        private void  handleUI(SystemMsgItem systemMsgItem){
            if( 1  == systemMsgItem.getSubtype() ||
                    10  == systemMsgItem.getSubtype()){
                mTvContent.setVisibility(View.VISIBLE);
                mImgCover.setVisibility(View.GONE);
            }else  if( 2  == systemMsgItem.getSubtype() || 3 == systemMsgItem.getSubtype() || 8 == systemMsgItem.getSubtype()){
                mTvContent.setVisibility(View.GONE);
                mImgCover.setVisibility(View.VISIBLE);
            }else  if(3 == systemMsgItem.getSubtype() ){
            }else  if(8 == systemMsgItem.getSubtype() ){
            }

            /*
            * 只显示文字 1：
            * 全屏图片 2：
            * 分享图片 3：
            * 专题课程通知：8：
            * 系统升级通知 10：
            * */
        }
        private void showCourseContentData(SystemMsgItem systemMsgItem){
            // addtime is first converted by convertUnixTime2Long and then formatted with
            // getDateTime, so the value it holds must be in the form that converter expects.
            setText(DateUtil.getDateTime(DateUtil.convertUnixTime2Long(systemMsgItem.getAddtime())),mTvTime);

            // For example, subtype 2 fails this test, so getText() is loaded into the cover as an
            // image, and handleUI then shows that cover. Subtype 5 also loads an image, but
            // handleUI does not touch the visibility for it.
            if( 1  == systemMsgItem.getSubtype() ||
                    10  == systemMsgItem.getSubtype()){
                setText(systemMsgItem.getText(),mTvContent);
            }else{
                loadBitmapInImageView(systemMsgItem.getText(),mImgCover);
            }
        }

        private void intentToActivity(SystemMsgItem systemMsgItem){
            Intent intent = new Intent();
            if( 1  == systemMsgItem.getSubtype()){

            }else  if( 2  == systemMsgItem.getSubtype()){

            }else  if(3 == systemMsgItem.getSubtype() ){

            }else{
                /*
                 * 只显示文字 1：
                 * 全屏图片 2：
                 * 分享图片 3：
                 * 专题课程通知：8：
                 * 系统升级通知 10：
                 * */
            }
        }
    }
}
