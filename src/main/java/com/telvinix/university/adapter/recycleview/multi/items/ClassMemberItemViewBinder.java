/*
 * Binds ClassMemberItem rows for the multitype adapter. It inflates the member layout and shows
 * the nickname and avatar. Tapping a row opens that member's detail screen and closes the member
 * list.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.ui.ClassMemberListActivity;
import com.telvinix.university.utils.MyLog;

import me.drakeet.multitype.ItemViewBinder;

public class ClassMemberItemViewBinder extends ItemViewBinder<ClassMemberItem, ClassMemberItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ClassMemberItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_class_member_item, parent, false);
        return new ClassMemberItemViewBinder.ViewHolder(root);
    }

    /**
     * Hands all view work to the holder, so the holder's setData is where the row gets filled.
     */
    @Override
    protected void onBindViewHolder(@NonNull ClassMemberItemViewBinder.ViewHolder holder, @NonNull ClassMemberItem classMemberItem) {
        holder.setData(classMemberItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<ClassMemberItem> {

        private ImageView mImgAvtar;
        private TextView mTvName;
        private ViewGroup mViewGroup;

        ViewHolder(View itemView) {
            super(itemView);
            mImgAvtar = (ImageView) itemView.findViewById(R.id.chat_member_list_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.chat_member_list_name);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.viewgroup);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and a recycled row
         * always opens the member it currently shows.
         */
        @Override
        public void setData(ClassMemberItem classMemberItem) {
            setText(classMemberItem.getNickname(), mTvName);
            loadBitmapInImageView(classMemberItem.getAvatar(), mImgAvtar);
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.print("classMemberItem clicked ::: classMemberItem=" + classMemberItem.toString());
                    // The view's context must be the hosting ClassMemberListActivity, because the
                    // casts here and on the next line throw ClassCastException otherwise. The
                    // detail screen is launched, keyed by the member's uid, before the list
                    // finishes.
                    ChatFriendDetailInfoActivity.launch((Activity) v.getContext(), classMemberItem.getUid());
                    ((ClassMemberListActivity) v.getContext()).finish();
                }
            });
        }
    }
}
