/*
 * Builds the course-list screen from a MyConsultBean: an optional head row for the most recently
 * studied course, followed by one row per top-level section. setData records a view type per row
 * in indexlist, and getItemViewType and getItemCount read that list, so it must be rebuilt before
 * notifyDataSetChanged. Each section row hosts a MyClassSecondAdapter, which in turn hosts a
 * MyClassContentAdapter, giving a three-level nested list.
 */
package com.telvinix.university.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.MyConsultBean;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class MyConslorAdapter extends RecyclerView.Adapter {

    MyConsultBean myConsultBean;
    private boolean isopen;
    /**
     * True when row 0 is the head, which shifts every section row down by one.
     */
    private boolean havelastcourse;
    /**
     * These two values double as the view types returned by getItemViewType and matched by the
     * case labels in onCreateViewHolder.
     */
    private int CLASS_HEAD_TYPE = 1;
    private int CLASS_CONTENT_type = 2;
    /**
     * One entry per visible row, in display order, holding that row's view type.
     */
    private List<Integer> indexlist = new ArrayList<>();
    public MyConslorAdapter(){

    }
    public void setData(MyConsultBean data) {
        myConsultBean = data;
        // Clearing first keeps repeated setData calls from stacking rows left over from earlier
        // data.
        indexlist.clear();
        havelastcourse = false;
        // The head is shown only when a latest-study record exists and its catalog name is
        // non-empty.
        if (myConsultBean.getLatestStudy()!=null &&!TextUtils.isEmpty(myConsultBean.getLatestStudy().getCataLogName())){
            indexlist.add(CLASS_HEAD_TYPE);
            havelastcourse = true;
            MyLog.print("laststudy--null");
        }
        // data.getData() must be non-null, and each of its elements becomes one section row.
        for (int i = 0; i < data.getData().size(); i++) {
            indexlist.add(CLASS_CONTENT_type);
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 1: //表头
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_psy_class_head,parent,false);
               return new classHeadHolder(view);
            case 2://内容
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_psy_class_itemtitle,parent,false);
                return new classTitleHolder(view2);
        }
        // Only types 1 and 2 are ever put in indexlist, so the rows setData creates never reach
        // this branch.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index;
        // Maps the adapter position to an index in getData(). With a head, position 3 gives index
        // 2; the head itself would give -1 but never uses the index.
        if (havelastcourse){
            index = position-1;
        }else {
            index = position;
        }
        if (holder instanceof classHeadHolder){
            ((classHeadHolder) holder).name.setText(myConsultBean.getLatestStudy().getName());
            ((classHeadHolder) holder).title.setText(myConsultBean.getLatestStudy().getCataLogName());
            ((classHeadHolder) holder).goonplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resumes the latest course with the same routing as the lesson rows: types 1
                    // and 2 go to video, 6 to audio-live, and others to image-text.
                    if (1 == myConsultBean.getLatestStudy().getType()||2 == myConsultBean.getLatestStudy().getType()){
                        VideoCourseDetailActivity.startActivity(holder.itemView.getContext(), myConsultBean.getLatestStudy().getId(),myConsultBean.getLatestStudy().getType());
                    }else if (6 == myConsultBean.getLatestStudy().getType()){
                        AudioLiveCourseDetailActivity.startActivity(holder.itemView.getContext(), myConsultBean.getLatestStudy().getId(),myConsultBean.getLatestStudy().getType(),true);
                    }else {
                        ImageTextCourseDetailActivity.startActivity(holder.itemView.getContext(), myConsultBean.getLatestStudy().getId(),myConsultBean.getLatestStudy().getType(),true);
                    }
                }
            });
        }else{
            MyLog.print("index--"+index);
            // Only the first section row shows linearLayout. Later rows hide it, which also resets
            // recycled holders that had shown it.
            if (index == 0){
                ((classTitleHolder) holder).linearLayout.setVisibility(View.VISIBLE);
            }else {
                ((classTitleHolder) holder).linearLayout.setVisibility(View.GONE);
            }
            ((classTitleHolder) holder).psyclasstitle.setText(myConsultBean.getData().get(index).getTopLevelCataLogName());
            LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // A new nested adapter is made on every bind, so scrolling a section off screen and
            // back rebuilds its second-level list and resets its expand state.
            MyClassSecondAdapter secondAdapter = new MyClassSecondAdapter();
            ((classTitleHolder) holder).contentrecyc.setLayoutManager(manager);
            ((classTitleHolder) holder).contentrecyc.setAdapter(secondAdapter);
            secondAdapter.setList(myConsultBean.getData().get(index).getList());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return indexlist.get(position);
    }

    @Override
    public int getItemCount() {
        return indexlist.size();
    }

    //最后看到的课程
    class classHeadHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView name;
        RelativeLayout goonplay;
        public classHeadHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.class_title);
            name = itemView.findViewById(R.id.class_name);
            goonplay = itemView.findViewById(R.id.class_goon_relate);
        }
    }

    //标题item
    class classTitleHolder extends RecyclerView.ViewHolder{
        TextView psyclasstitle;
        RecyclerView contentrecyc;
        LinearLayout linearLayout;
        public classTitleHolder(@NonNull View itemView) {
            super(itemView);
            psyclasstitle = itemView.findViewById(R.id.psy_class_title);
            contentrecyc = itemView.findViewById(R.id.class_content_recyc);
            linearLayout = itemView.findViewById(R.id.line_list);
        }
    }
}
