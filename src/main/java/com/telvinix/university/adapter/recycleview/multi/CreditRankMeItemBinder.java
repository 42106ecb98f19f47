/*
 * Binds the current user's own entry in a credit ranking list into its row: avatar, name, and rank
 * and credit numbers formatted through string resources. Tapping the row opens the chat friend
 * detail screen for the uid saved in SpManager, but only while SpManager reports a login.
 */
package com.telvinix.university.adapter.recycleview.multi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.sijiao.adapter.BaseiViewHolder;
import com.telvinix.university.ui.ChatFriendDetailInfoActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class CreditRankMeItemBinder extends ItemViewBinder<CreditRankMeItem, CreditRankMeItemBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating against parent without attaching keeps its layout parameters; RecyclerView
        // attaches the row itself.
        View root = inflater.inflate(R.layout.item_credit_rank_me, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CreditRankMeItem item) {
        holder.setData(item);
    }

    static class ViewHolder extends BaseiViewHolder<CreditRankMeItem> {
        private ViewGroup mGroup;
        private RoundedImageView mImgAvatar;
        private TextView mTvName, mTvRankNo, mTvCredit;
     /**
      * Views are looked up once per holder so each bind only sets values.
      */
     ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvRankNo = itemView.findViewById(R.id.tv_rank);
            mTvCredit = itemView.findViewById(R.id.tv_credit);
        }

        @Override
        public void setData(CreditRankMeItem creditRankMeItem) {

            loadBitmapInImageView(creditRankMeItem.getAvatar(),mImgAvatar);

            setText(creditRankMeItem.getName(), mTvName);
            setTextExpression(mTvRankNo, R.string.class_room_rank, creditRankMeItem.getRankNO());
            setTextExpression(mTvCredit, R.string.class_room_xuefen, creditRankMeItem.getCredit());

            // The listener is replaced on every bind and checks login when tapped, not when bound;
            // it ignores the item and uses the saved uid.
            mGroup.setOnClickListener(v -> {
                        if (SpManager.getHasLogin()) {
                            // The cast needs the row to sit in an Activity context; any other
                            // context throws ClassCastException.
                            ChatFriendDetailInfoActivity.launch((Activity) mGroup.getContext(), SpManager.getSavedUid());
                        }
            });
        }
    }
}
