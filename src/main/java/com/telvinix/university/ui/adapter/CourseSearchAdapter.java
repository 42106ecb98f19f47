/*
 * Shows course search results in a RecyclerView. Each row puts the item's catalog name in the
 * title view and the course title in the content view, with every case-insensitive occurrence of
 * the search keyword coloured. setList swaps in the result list and the keyword together and then
 * redraws, so the highlighting keyword always belongs to the current results. Tapping a row opens
 * a detail screen chosen by the item's type.
 */
package com.telvinix.university.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.CourseSearchBean;
import com.telvinix.university.ui.AudioLiveCourseDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseSearchAdapter extends RecyclerView.Adapter<CourseSearchAdapter.SearchHolder> {
    /**
     * Null until setList is called, and getItemCount reports zero rows until then.
     */
    private List<CourseSearchBean.DataBean> list;
    private String keyword;
    public CourseSearchAdapter(){

    }
    /**
     * The keyword must be non-null, because onBindViewHolder lowercases it for every row it binds.
     */
    public void setList(List<CourseSearchBean.DataBean> list, String s){
        this.list = list;
        keyword = s;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_search_item,parent,false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        holder.coursetitle.setText(list.get(position).getCateLogName());
        SpannableString ss2 = new SpannableString(list.get(position).getCourseTitle());
        // Pattern.quote makes characters such as '+' or '.' in the keyword match literally instead
        // of as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(keyword.toLowerCase()));//这里是要高亮的关键字
        // Matching runs on a lowercased copy while the spans go on the original text, so the
        // offsets carry over as long as lowercasing keeps the length. For the title "Java Basics"
        // and the keyword "ja", the match 0..2 colours "Ja".
        Matcher m = p.matcher(new SpannableString(list.get(position).getCourseTitle().toLowerCase()));
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ED216B")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.coursecontent.setText(ss2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens the video screen and type 6 the audio-live screen. Every other
                // type, including 2, falls to the image-text screen, using the position captured
                // at bind time.
                if (1 == list.get(position).getType()){
                    VideoCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getCourseId(),list.get(position).getType());
                }else if (6 == list.get(position).getType()){
                    AudioLiveCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getCourseId(),list.get(position).getType(),true);
                }else {
                    ImageTextCourseDetailActivity.startActivity(holder.itemView.getContext(), list.get(position).getCourseId(),list.get(position).getType(),true);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ?0:list.size();
    }
    class SearchHolder extends RecyclerView.ViewHolder{

        TextView coursetitle;
        TextView coursecontent;
        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            coursetitle = itemView.findViewById(R.id.title);
            coursecontent = itemView.findViewById(R.id.content);
        }
    }
}
