/*
 * Binds Live items to a row showing a cover image, a title and a price. The holder looks up its
 * views once and registers itself as the click listener of the row group. Its setData loads the
 * cover with Glide, falling back to the launcher icon when loading fails, and writes the title and
 * the price.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.Live;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

public class LiveViewBinder extends ItemViewBinder<Live, LiveViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected LiveViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, so the recycler can add the row itself.
        View root = inflater.inflate(R.layout.layout_holder_item_live,parent,
                false);
        return new LiveViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveViewBinder.ViewHolder holder, @NonNull Live live) {

    }
    /**
     * Registered as the group's click listener in the constructor, so every row built from this
     * holder routes group taps to its onClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ViewGroup mViewGroup;
        private ImageView mImgCover;
        private TextView mTvTitle;
        private TextView mTvPrice;
        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup=itemView.findViewById(R.id.layout_holder_live_group);
            mViewGroup.setOnClickListener(this);
            mImgCover=itemView.findViewById(R.id.layout_holder_live_img);
            mTvTitle=itemView.findViewById(R.id.layout_holder_live_tv_content);
            mTvPrice=itemView.findViewById(R.id.layout_holder_live_tv_price);


        }
        /**
         * The image request is tied to the group view's context, and the launcher icon is shown
         * when the URL fails to load.
         */
        public void setData(Live liveItem){
            Glide.with(mViewGroup.getContext())
                    .load(liveItem.getImgUrl())
                    .error(R.mipmap.ic_launcher)
                    .into(mImgCover);
            mTvTitle.setText(liveItem.getTitle());
            mTvPrice.setText(liveItem.getPrice());
        }
        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
