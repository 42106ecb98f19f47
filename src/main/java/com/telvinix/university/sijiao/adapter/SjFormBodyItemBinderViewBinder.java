/*
 * Renders one SjForm.FormBody as a key/value row in a multitype RecyclerView list.
 * onCreateViewHolder inflates item_sj_form_body, and the holder looks up its two text views once.
 * Each bind hands the FormBody to the holder's setData, which writes getK into the key view and
 * getV into the value view through the base holder's setText helper.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SjForm;

import me.drakeet.multitype.ItemViewBinder;

public class SjFormBodyItemBinderViewBinder extends ItemViewBinder<SjForm.FormBody, SjFormBodyItemBinderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_form_body, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SjForm.FormBody sjFormBodyItemBinder) {
        holder.setData(sjFormBodyItemBinder);
    }

    static class ViewHolder extends BaseMultiViewHolder<SjForm.FormBody> {

        private AppCompatTextView mTvKey;

        private AppCompatTextView mTvValue;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder here, so each later rebind only has to set
            // text.
            mTvKey = itemView.findViewById(R.id.sj_tv_form_body_key);
            mTvValue = itemView.findViewById(R.id.sj_tv_form_body_value);
        }

        @Override
        public void setData(SjForm.FormBody formBody) {
            setText(formBody.getK(), mTvKey);
            setText(formBody.getV(), mTvValue);
        }
    }


}
