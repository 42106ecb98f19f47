/*
 * Renders one SJChatRoomMember in the sj_item_class_member_item row through the shared
 * BaseMultiBinder and BaseMultiViewHolder helpers. onBind forwards the item to ViewHolder.setData.
 * setData sets the nickname and avatar, then shows or hides a mask label based on the member's
 * flag.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SJChatRoomMemberBinder extends BaseMultiBinder<SJChatRoomMember, SJChatRoomMemberBinder.ViewHolder> {


    @Override public void onBind(ViewHolder holder, SJChatRoomMember bean) {
            holder.setData(bean);
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_item_class_member_item, parent, false);
        return new ViewHolder(root);
    }


    static class ViewHolder extends BaseMultiViewHolder<SJChatRoomMember> {

        private RoundedImageView mImgAvtar;
        /**
         * The overlay text on the avatar, visible only for members whose flag is 0.
         */
        private AppCompatTextView mTvMask;
        private TextView mTvName;
        private ViewGroup mViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mImgAvtar = itemView.findViewById(R.id.chat_member_list_avatar);
            mTvMask = itemView.findViewById(R.id.chat_member_list_mask);
            mTvName = itemView.findViewById(R.id.chat_member_list_name);

            mViewGroup = itemView.findViewById(R.id.viewgroup);



        }

        @Override
        public void setData(final SJChatRoomMember classMemberItem) {

            setText(classMemberItem.getNickname(), mTvName);
            loadBitmapInImageView(classMemberItem.getAvatar(), mImgAvtar);

            // Only flag 0 shows the mask; flag 1 and any other value hide it. A recycled row that
            // showed the mask is therefore reset whenever it is rebound with a non-zero flag.
            if (0 == classMemberItem.getFlag()) {
                mTvMask.setVisibility(View.VISIBLE);
            } else if ( 1 == classMemberItem.getFlag() ) {
                mTvMask.setVisibility(View.GONE);
            } else {
                mTvMask.setVisibility(View.GONE);
            }
        }
    }
}
