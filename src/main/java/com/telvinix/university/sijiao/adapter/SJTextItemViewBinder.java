/*
 * Binds ChatMessage items as plain-text notice rows. The holder keeps five text views in views, in
 * the fixed order online, offline, begin, end, timestamp. setData checks getSubDataType, shows
 * only the matching view through handleTvVisibilaty, and puts the message content in it.
 * onViewRecycled hides all five views, so a reused holder starts with nothing visible until it is
 * bound again.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.provider.entity.ChatMessage;

import me.drakeet.multitype.ItemViewBinder;

public class SJTextItemViewBinder extends ItemViewBinder<ChatMessage, SJTextItemViewBinder.ViewHolder> {

    /**
     * Sub-type codes compared with getSubDataType. 2 selects online, 4 offline, 3 begin and 6 end.
     * Any other code falls through to the timestamp view.
     */
    public static final int TEXT_ITEM_TYPE_BEGIN=3;
    public static final int TEXT_ITEM_TYPE_END=6;
    public static final int TEXT_ITEM_TYPE_ONLINE=2;
    public static final int TEXT_ITEM_TYPE_OFFLINE=4;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_item_pure_text_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage SJPureTextAlertItem) {
        holder.setData(SJPureTextAlertItem);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Five false flags set every view in views to GONE.
        holder.handleTvVisibilaty(false,false,false,false,false);
    }

    /**
     * 课程提示 ITEM （纯文本）
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private TextView mTvTime;
        private TextView mTvOnline;
        private TextView mTvOffline;
        private TextView mTvBegin;
        private TextView mTvEnd;
        private TextView mTvCenter;

        /**
         * The index order here must match the flag order in each handleTvVisibilaty call.
         * mTvCenter is not in the array, so visibility changes never touch it.
         */
        private View[] views;
        ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.timestamp);
            mTvOnline = itemView.findViewById(R.id.item_pure_text_online);
            mTvOffline = itemView.findViewById(R.id.item_pure_text_offline);
            mTvBegin = itemView.findViewById(R.id.item_pure_text_begin);
            mTvEnd = itemView.findViewById(R.id.item_pure_text_end);
            mTvCenter = itemView.findViewById(R.id.item_pure_text_center);

            views=new View[5];
            views[0]=mTvOnline;
            views[1]=mTvOffline;
            views[2]=mTvBegin;
            views[3]=mTvEnd;
            views[4]=mTvTime;
        }

        @Override
        public void setData(ChatMessage sJPureTextAlertItem) {
            if (TEXT_ITEM_TYPE_ONLINE == sJPureTextAlertItem.getSubDataType( )) {
                mTvTime.setVisibility(View.GONE);
                handleTvVisibilaty(true,false,false,false,false);
                mTvOnline.setText(sJPureTextAlertItem.getContent());
            } else if (TEXT_ITEM_TYPE_OFFLINE == sJPureTextAlertItem.getSubDataType()) {
                mTvTime.setVisibility(View.GONE);
                handleTvVisibilaty(false,true,false,false,false);
                mTvOffline.setText(sJPureTextAlertItem.getContent());

            }else if (TEXT_ITEM_TYPE_BEGIN == sJPureTextAlertItem.getSubDataType()) {
                handleTvVisibilaty(false,false,true,false,false);
                mTvBegin.setText(sJPureTextAlertItem.getContent());

            }else if (TEXT_ITEM_TYPE_END == sJPureTextAlertItem.getSubDataType()) {
                handleTvVisibilaty(false,false,false,true,false);
                mTvEnd.setText(sJPureTextAlertItem.getContent());
            }else {
                handleTvVisibilaty(false,false,false,false,true);
                setText(sJPureTextAlertItem.getContent(),mTvTime);
            }
        }

        /**
         * Loops over views.length and reads visible[i], so every call must pass at least five
         * flags or it throws ArrayIndexOutOfBoundsException. For example,
         * (false,true,false,false,false) leaves only mTvOffline visible.
         */
        private void handleTvVisibilaty(boolean ...visible){
            for (int i = 0; i < views.length; i++) {
                if (visible[i]){
                    views[i].setVisibility(View.VISIBLE);
                }else {
                    views[i].setVisibility(View.GONE);
                }
            }
        }
    }


}
