/*
 * Shows one counseling chat room, an SJCounselingItem, in the sj_item_counseling row: its name, a
 * service-usage line and an optional end-time tip. Taps on the row container are reported as type
 * 0, with the adapter position, to the OnViewHolderItemClickListener given to
 * setmItemClickListener. The holder is an inner class so it can read that listener when a tap
 * happens.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.OnViewHolderItemClickListener;
import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.ui.SJChatRoomDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class SJCounselingItemViewBinder extends ItemViewBinder<SJCounselingItem, SJCounselingItemViewBinder.ViewHolder> {

    /**
     * Read at tap time, so it may be set after binding; when it is null, row taps are ignored.
     */
    private OnViewHolderItemClickListener mItemClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_item_counseling, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SJCounselingItem sJCounselingItem) {
        holder.setData(sJCounselingItem);
    }

    public OnViewHolderItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnViewHolderItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class ViewHolder extends BaseMultiViewHolder<SJCounselingItem> {

        private ViewGroup mGroup;
        private AppCompatTextView mTvTitle, mTvProcess, mTvTime;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group);
            mTvTitle = itemView.findViewById(R.id.counseling_title);
            mTvProcess = itemView.findViewById(R.id.counseling_process);
            mTvTime = itemView.findViewById(R.id.counseling_end_time);
        }

        @Override
        public void setData(final SJCounselingItem sjCounselingItem) {

            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SJChatRoomDetailActivity.startActivity(mGroup.getContext(),sjCounselingItem.getChatRoomId());
                }
            });

            setText(sjCounselingItem.getName(), mTvTitle);
            // Fills two format arguments: the used count, and the remaining count, which is total
            // minus used. For a total of 10 and 3 used, the string receives 3 and 7. If used
            // exceeds total, the second number comes out negative.
            mTvProcess.setText(mTvProcess.getContext().getString(R.string.sj_chat_room_service, sjCounselingItem.getUsedNum(),
                    sjCounselingItem.getTotalNum() - sjCounselingItem.getUsedNum()));

            // A null or empty tip hides the line with INVISIBLE rather than GONE, so the row keeps
            // its space. VISIBLE is set in the other branch because a recycled row may have been
            // hidden.
            if (!TextUtils.isEmpty(sjCounselingItem.getTimeTip())) {
                setTextExpression(mTvTime,R.string.sj_chat_room_end_time, sjCounselingItem.getTimeTip());
                mTvTime.setVisibility(View.VISIBLE);
            }else {
                mTvTime.setVisibility(View.INVISIBLE);
            }


            // A tap is reported as type 0 together with the holder's current adapter position.
            mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onTypeClick(0, getAdapterPosition());
                }
            });
        }
    }
}
