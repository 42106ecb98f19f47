/*
 * Lists spend options, showing each option's spend text, and forwards a tapped option's text and
 * numeric amount to a listener set through setOnItemClick. setList replaces the list and redraws.
 * With no list, the adapter shows no rows.
 */
package com.telvinix.university.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.sijiao.bean.SjSpendBean;

import java.util.List;

public class SjSpendAdapter extends RecyclerView.Adapter<SjSpendAdapter.SearchHolder> {
    private List<SjSpendBean> list;
    public SjSpendAdapter(){


    }
    public void setList(List<SjSpendBean> spendBeans){
            list = spendBeans;
            notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_spend_item,parent,false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        // The spend string is shown as-is, and spendnum is only passed on in the click callback.
        holder.spend.setText(list.get(position).spend);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so setOnItemClick must have been called before any
                // row can be tapped.
                onItemClick.onitemclick(list.get(position).spend,list.get(position).spendnum);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    class SearchHolder extends RecyclerView.ViewHolder{
        TextView spend;
        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            spend = itemView.findViewById(R.id.spend_item_tv);
        }
    }
    SjSpendAdapter.onItemClick onItemClick;
    public void setOnItemClick(SjSpendAdapter.onItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    /**
     * Callback that receives the tapped option's display text and its spendnum value as a float.
     */
    public interface onItemClick{
        void onitemclick(String spend, float spendNum);
    }
}
