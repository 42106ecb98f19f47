/*
 * Shows a single text heading row in the time-line list, copying MyTimeLineTop.getHeadStr into the
 * row's one TextView on each bind.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.MyTimeLineTop;

public class MyTimeLineTopHeadViewBinder extends BaseMultiBinder<MyTimeLineTop, MyTimeLineTopHeadViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, MyTimeLineTop bean) {
        holder.setData(bean);
    }

    @NonNull
    @Override
    protected MyTimeLineTopHeadViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_time_line_top_head, parent, false);
        return new MyTimeLineTopHeadViewBinder.ViewHolder(root);
    }

    static class ViewHolder extends BaseiViewHolder<MyTimeLineTop> {

        /**
         * Must hold the bound view before setData runs, since setText is called on it directly
         * with no null check.
         */
        @BindView(R.id.txt)
        TextView txt;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(MyTimeLineTop data) {
            txt.setText(data.getHeadStr());
        }
    }
}
