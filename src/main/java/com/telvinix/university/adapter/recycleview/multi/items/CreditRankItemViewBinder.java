/*
 * Renders one entry of a credit ranking list: onCreateViewHolder inflates the row,
 * onBindViewHolder hands the item to the holder, and the holder fills in the avatar, name, rank
 * and credit. It then makes the whole row open a user detail screen when tapped.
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
import com.telvinix.university.sijiao.adapter.BaseiViewHolder;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.SpManager;

import me.drakeet.multitype.ItemViewBinder;

public class CreditRankItemViewBinder extends ItemViewBinder<CreditRankItem, CreditRankItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected CreditRankItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_credit_rank_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CreditRankItemViewBinder.ViewHolder holder, @NonNull CreditRankItem creditRankItem) {

        holder.setData(creditRankItem);
    }


    /**
     * Every child view is looked up once in the constructor, so each bind only sets values on the
     * cached references.
     */
    static class ViewHolder extends BaseiViewHolder<CreditRankItem> {

        ViewGroup mViewGroup;
        TextView mTvNo, mTvName, mTvStudentNo, mTvCredit;
        ImageView mImgAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.layout_group);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_rank_number);
            mImgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvStudentNo = (TextView) itemView.findViewById(R.id.tv_student_number);
            mTvCredit = (TextView) itemView.findViewById(R.id.tv_credit);
        }

        @Override
        public void setData(CreditRankItem creditRankItem) {
            loadBitmapInImageView(creditRankItem.getAvatar(), mImgAvatar);
            setText(creditRankItem.getName(), mTvName);
            // The rank number is formatted through the class_room_rank string and written into the
            // mTvStudentNo view.
            setTextExpression(mTvStudentNo, R.string.class_room_rank, creditRankItem.getRankNo());
            setTextExpression(mTvCredit, R.string.class_room_xuefen, creditRankItem.getCredit());

            // The listener is replaced on each bind, so it captures the current item's uid rather
            // than one from a row this holder showed earlier. Without a login the tap does
            // nothing.
            mViewGroup.setOnClickListener(v -> {
                if (SpManager.getHasLogin()) {
                    // The cast needs the row to sit in a view tree whose context is an Activity.
                    ChatFriendDetailInfoActivity.launch((Activity) mViewGroup.getContext(), creditRankItem.getUid());
                }
            });
        }
    }
}
