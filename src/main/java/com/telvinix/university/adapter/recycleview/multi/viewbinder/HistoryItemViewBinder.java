/*
 * Renders watch-history rows, each a course card inside a swipe menu, and routes taps on the card
 * and on its delete button. The binder holds one onSwipeListener, set from outside through
 * setOnDelListener. On every bind it passes that listener to the holder after setData, so a
 * listener set later still reaches rows as they are rebound. The holder loads the cover with Glide
 * and fills the title, content, price and latest progress. A tap on the card opens the course
 * detail screen, and a tap on delete reports the row's current adapter position to the listener.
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
import com.telvinix.university.adapter.recycleview.multi.items.HistoryItem;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.MyLog;
import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

public class HistoryItemViewBinder extends ItemViewBinder<HistoryItem, HistoryItemViewBinder.ViewHolder> {

    /**
     * Shared by every row and null until setOnDelListener is called; while it is null, delete taps
     * do nothing.
     */
    private onSwipeListener mOnSwipeListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_history_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HistoryItem historyItem) {
        holder.setData(historyItem);
        holder.setOnDelListener(mOnSwipeListener);
        // Re-applied on every bind so a recycled row keeps left swipe enabled.
        holder.mSwipeMenuLayout.setLeftSwipe(true);
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
        MyLog.e("zhx","setOnDelListener() mOnSwipeListener==null?"+(mOnSwipeListener==null));
    }




    static class ViewHolder extends BaseMultiViewHolder<HistoryItem> {
        private ViewGroup mViewGroup;
        private ImageView mVideoCover;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvPrice;
        private TextView mTvAmount;
        private TextView mTvDel;
        /**
         * This holder's copy of the binder's listener, refreshed by onBindViewHolder and read only
         * when delete is tapped.
         */
        private onSwipeListener mOnSwipeListener;
        private SwipeMenuLayout mSwipeMenuLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvDel = itemView.findViewById(R.id.btnDelete);
            mSwipeMenuLayout = itemView.findViewById(R.id.mSwipeMenuLayout);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.layout_holder_video_group);
            mVideoCover = (ImageView) itemView.findViewById(R.id.layout_holder_video_img);
            mTvTitle = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_content);
            mTvAmount = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_process);
            mTvPrice = (TextView) itemView.findViewById(R.id.layout_holder_video_tv_price);


        }



        @Override
        public void setData(HistoryItem historyItem) {

            // Glide is tied to the card's context, and the launcher icon is shown if the image
            // fails to load.
            Glide.with(mViewGroup.getContext()).load(historyItem.getImgUrl()).error(R.mipmap.ic_launcher).into(mVideoCover);
            mTvTitle.setText(historyItem.getTitle());
            mTvContent.setText(historyItem.getContent());
            // Prefixes the price with the yuan sign, so a price of 99 shows as "¥99".
            setText("¥"+historyItem.getPrice(), mTvPrice);
            setText(historyItem.getLatest(),mTvAmount);
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the course id under the extra key COURSE_DETAIL_ID, which the detail
                    // screen must read with the same key.
                    v.getContext().startActivity(new Intent(v.getContext(), VideoCourseDetailActivity.class)
                            .putExtra("COURSE_DETAIL_ID", historyItem.getId()));

                }
            });


            mTvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnSwipeListener!=null){
                        // The position is read at tap time rather than bind time, so it stays
                        // correct after rows above it are inserted or removed. It can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        mOnSwipeListener.onDel(getAdapterPosition());
                    }
                }
            });


        }

        public void setOnDelListener(onSwipeListener mOnDelListener) {
            this.mOnSwipeListener = mOnDelListener;
        }


    }

    /**
     * Implemented by the list's owner; pos is an adapter position.
     */
    public interface onSwipeListener {

        void onDel(int pos);

        void onTop(int pos);






    }
}
