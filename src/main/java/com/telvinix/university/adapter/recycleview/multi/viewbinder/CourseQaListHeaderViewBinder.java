/*
 * Renders the header row of a course Q&A list: a type name and two sort labels whose taps reach a
 * listener as 0 or 1. The binder holds the listener and hands it to each holder it creates. The
 * listener must therefore be set before holders are inflated. Holders made earlier keep the
 * listener that was set at their creation, which may be none.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseQaListHeader;

import me.drakeet.multitype.ItemViewBinder;

public class CourseQaListHeaderViewBinder extends ItemViewBinder<CourseQaListHeader, CourseQaListHeaderViewBinder.ViewHolder> {

    /**
     * Read only when a holder is created, not on bind, so changing it later does not reach holders
     * already in the list.
     */
    private OnHeaderItemClickListener mHolderItemClickLIstener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_item_qa_list_header, parent, false);
        return new ViewHolder(root,mHolderItemClickLIstener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseQaListHeader courseQaListHeader) {
        holder.setData(courseQaListHeader);
    }

    public OnHeaderItemClickListener getmHolderItemClickLIstener() {
        return mHolderItemClickLIstener;
    }

    public void setmHolderItemClickLIstener(OnHeaderItemClickListener mHolderItemClickLIstener) {
        this.mHolderItemClickLIstener = mHolderItemClickLIstener;
    }

    public interface OnHeaderItemClickListener {
        void onTypeClick(int type);
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseQaListHeader>
            implements View.OnClickListener {
        private TextView mTvTypeName;
        private TextView mTvNew;
        private TextView mTvHot;
        private OnHeaderItemClickListener mItemClickListener;
        ViewHolder(View itemView,OnHeaderItemClickListener listener) {
            // Runs the view lookup and click wiring first, then stores the listener. A null
            // listener makes both taps do nothing.
            this(itemView);
            mItemClickListener = listener;
        }

        ViewHolder(View itemView) {
            super(itemView);
            mTvTypeName = itemView.findViewById(R.id.layout_holder_type);
            mTvNew = itemView.findViewById(R.id.layout_holder_tv_latest);
            mTvHot = itemView.findViewById(R.id.layout_holder_hot);
            // Both sort labels share this holder as their click handler, and onClick tells them
            // apart by view id.
            mTvNew.setOnClickListener(this);
            mTvHot.setOnClickListener(this);
        }

        @Override
        public void setData(CourseQaListHeader courseQaListHeader) {
                mTvTypeName.setText(courseQaListHeader.getTypeName());

        }

        @Override
        public void onClick(View v) {
            // Only these two views have this handler. A click on the latest label reports 0, and
            // any other click comes from the hot label and reports 1.
            if (v.getId()==R.id.layout_holder_tv_latest){
                if (mItemClickListener!=null){
                    //最新
                    mItemClickListener.onTypeClick(0);
                }
            }else {
                if (mItemClickListener!=null){
                    //最热
                    mItemClickListener.onTypeClick(1);
                }
            }
        }
    }
}
