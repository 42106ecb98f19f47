/*
 * Binds SJTypeDivider headers into rows. onCreateViewHolder passes the binder's current
 * OnTypeClickListener to each new holder. The holder registers itself as the click handler for
 * both the name and the action views. setData writes the header name and either the divider's
 * action text or the action text the layout had when the holder was built.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.view.FocusedTextView;

import me.drakeet.multitype.ItemViewBinder;

public class SJTypeDividerViewBinder extends ItemViewBinder<SJTypeDivider, SJTypeDividerViewBinder.ViewHolder> {

    /**
     * Read only in onCreateViewHolder. Setting it after holders exist does not reach those
     * holders, because each holder keeps its own reference.
     */
    private OnTypeClickListener mOnHolderItemClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_layout_type_divider, parent, false);
        return new ViewHolder(root, mOnHolderItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SJTypeDivider typeDivider) {
        holder.setData(typeDivider);
    }

    public OnTypeClickListener getmOnHolderItemClickListener( ) {
        return mOnHolderItemClickListener;
    }

    public void setmOnHolderItemClickListener(OnTypeClickListener mOnHolderItemClickListener) {
        this.mOnHolderItemClickListener = mOnHolderItemClickListener;
    }

    static class ViewHolder extends BaseMultiViewHolder<SJTypeDivider> implements View.OnClickListener {

        private FocusedTextView mTvTypeName;
        private TextView mTvDo;
        private CharSequence mDefaultDoText;
        private OnTypeClickListener mOnHolderItemClickListener;

        /**
         * Chains to the one-argument constructor first, so all view lookups and click registration
         * finish before the listener is stored.
         */
        ViewHolder(View itemView, OnTypeClickListener itemClickListener) {
            this(itemView);
            this.mOnHolderItemClickListener = itemClickListener;
        }

        private View mTopView;

        ViewHolder(View itemView) {
            super(itemView);
            mTopView=itemView.findViewById(R.id.marginTop_view);
            mTvTypeName = itemView.findViewById(R.id.layout_holder_type);
            mTvDo = itemView.findViewById(R.id.layout_holder_show_all);
            // Captured once, before any bind can overwrite it, so setData can restore the layout's
            // original text later.
            mDefaultDoText = mTvDo.getText();
            mTvDo.setOnClickListener(this);
            mTvTypeName.setOnClickListener(this);
            // Set selected once at creation; setData never changes it.
            mTvTypeName.setSelected(true);
        }

        @Override
        public void setData(SJTypeDivider sjTypeDivider) {
            mTvTypeName.setText(sjTypeDivider.getTyneName( ));
            // Empty action text restores the layout's text.
            if (!TextUtils.isEmpty(sjTypeDivider.getShowALl( ))){
                mTvDo.setText(sjTypeDivider.getShowALl());
            } else {
                mTvDo.setText(mDefaultDoText);
            }
        }

        @Override
        public void onClick(View v) {
            // clicks are currently ignored
        }
    }

    /**
     * Callback that receives the clicked view.
     */
    public interface OnTypeClickListener {//定义接口
        public void onTypeClick(View view);
    }
}
