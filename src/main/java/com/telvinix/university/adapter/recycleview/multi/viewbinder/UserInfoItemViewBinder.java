/*
 * Binds user rows that show an avatar, a name, a brief and a follow state. The item's type picks
 * the state: 2 shows a state image, 1 shows an orange "+关注" label, and any other value shows a
 * blue "已关注" label. Taps on the state image or label go to the listener held by the binder, which
 * reaches each holder only when the holder is created, so it must be set before rows exist. An
 * avatar tap opens AccountActivity with the user's uid.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.UserInfoItem;
import com.telvinix.university.ui.AccountActivity;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class UserInfoItemViewBinder extends ItemViewBinder<UserInfoItem, UserInfoItemViewBinder.ViewHolder> {
    private onTypeClickListener mOnHolderItemClickListener;

    public interface  onTypeClickListener {
        /**
         * This is called with the item's type as the first argument and the holder's adapter
         * position, read at the moment of the click, as the second.
         */
        void onTypeClick(int position ,int adapterPostion);
    }
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_user_info_item, parent, false);
        return new ViewHolder(root,mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserInfoItem userInfoItem) {
        holder.setData(userInfoItem);
    }

    public onTypeClickListener getmOnHolderItemClickListener() {
        return mOnHolderItemClickListener;
    }

    public void setmOnHolderItemClickListener(onTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }

    static class ViewHolder extends BaseMultiViewHolder<UserInfoItem> {
        /**
         * This stays null when a holder is made with the one-argument constructor, and the null
         * checks in setData then make the state taps do nothing.
         */
        private onTypeClickListener  mOnHolderItemClickListener =null;
        private RoundedImageView  mImgAvatar;
        private ImageView   mImgViewState;
        private TextView   mTvName, mTvBrief,mTvState;

        ViewHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.layout_item_img_avatar);
            mImgViewState = itemView.findViewById(R.id.layout_item_tv_state_img);
            mTvName = itemView.findViewById(R.id.layout_item_tv_name);
            mTvBrief = itemView.findViewById(R.id.layout_item_tv_brief);
            mTvState = itemView.findViewById(R.id.layout_item_tv_state);


        }
        ViewHolder(View itemView ,onTypeClickListener listener) {
            this(itemView);
            mOnHolderItemClickListener = listener;
        }

        @Override
        public void setData(final UserInfoItem userInfoItem) {
            loadBitmapInImageView(userInfoItem.getAvatar(),mImgAvatar);
            setText(userInfoItem.getName(),mTvName);
            setText(userInfoItem.getBrief(),mTvBrief);
            // The image is hidden before the type check, so only a type-2 row shows it even on a
            // recycled holder.
            mImgViewState.setVisibility(View.GONE);
            if(2 == userInfoItem.getType()){
                mImgViewState.setVisibility(View.VISIBLE);
            }else if (1 ==userInfoItem.getType()){
                mTvState.setTextColor(mTvState.getResources().getColor(R.color.orange1));
                mTvState.setBackground(mTvState.getContext().getResources().getDrawable(R.drawable.corner_tv_bg_yellow_follow));
                setText("+关注",mTvState);
            }else {
                mTvState.setTextColor(mTvState.getResources().getColor(R.color.blue1));
                mTvState.setBackground(mTvState.getContext().getResources().getDrawable(R.drawable.corner_tv_bg_blue));
                setText("已关注",mTvState);
            }
            // These listeners are rebuilt on each bind to capture the current item.
            // getAdapterPosition is called when the click happens, and it can return
            // RecyclerView.NO_POSITION if the row is being removed.
            mImgViewState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mOnHolderItemClickListener)
                        mOnHolderItemClickListener.onTypeClick(userInfoItem.getType(),getAdapterPosition());
                }
            });
            mTvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mOnHolderItemClickListener)
                        mOnHolderItemClickListener.onTypeClick(userInfoItem.getType(),getAdapterPosition());
                }
            });
            // The uid is taken from the item captured at bind time, and the avatar's own Context
            // starts the activity.
            mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mImgAvatar.getContext(), AccountActivity.class);
                    intent.putExtra("uid",userInfoItem.getUid());
                    mImgAvatar.getContext().startActivity(intent);
                }
            });
        }
    }
}
