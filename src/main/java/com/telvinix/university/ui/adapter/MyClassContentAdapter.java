/*
 * Lists the lesson entries under one catalog, each with its name and a study-progress label, and
 * opens the matching detail screen when an entry is tapped. setList replaces the list and redraws.
 * getList hands back the same reference, which MyClassSecondAdapter checks for null to tell
 * whether the entries have been loaded yet.
 */
package com.telvinix.university.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.MyConsultBean;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import java.util.List;

public class MyClassContentAdapter extends RecyclerView.Adapter<MyClassContentAdapter.contentHolder> {
    private List<MyConsultBean.DataBean.ListBean.ChildListBean> list;
    public void setList(List<MyConsultBean.DataBean.ListBean.ChildListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public List<MyConsultBean.DataBean.ListBean.ChildListBean> getList(){
        return list;
    }
    @NonNull
    @Override
    public contentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_psy_class_content,parent,false);
        return new contentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull contentHolder holder, int position) {
        holder.contenttitle.setText(list.get(position).getName());
        // Not started (0) shows no label. Started (1) maps progress 100 to "已学完", 0 to nothing,
        // and anything else to "已学习N%", so 45 gives "已学习45%". Any other getHasbegin value leaves
        // whatever text the recycled view last held.
        if (list.get(position).getHasbegin()==0){
            holder.contentprogress.setText("");
        }else if (list.get(position).getHasbegin()==1){
            if (list.get(position).getStudyProgressPercent()==100){
                holder.contentprogress.setText("已学完");
            }else if (list.get(position).getStudyProgressPercent()==0){
                holder.contentprogress.setText("");
            }else {
                holder.contentprogress.setText("已学习"+list.get(position).getStudyProgressPercent()+"%");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1 and 2 both go to the video screen, 6 goes to the audio-live screen, and
                // the rest go to image-text, each keyed by the entry's getId.
                if (1 == list.get(position).getType()||2 == list.get(position).getType()){
                    VideoCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getId(),list.get(position).getType());
                }else if (6 == list.get(position).getType()){
                    AudioLiveCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getId(),list.get(position).getType(),true);
                }else {
                    ImageTextCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getId(),list.get(position).getType(),true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null before the first setList, so the list shows no rows until then.
        return list == null ?0:list.size();
    }
    class contentHolder extends RecyclerView.ViewHolder{
        TextView contenttitle;
        TextView contentprogress;
        public contentHolder(@NonNull View itemView) {
            super(itemView);
            contenttitle = itemView.findViewById(R.id.content_tilte);
            contentprogress = itemView.findViewById(R.id.class_progress);
        }
    }
}
