/*
 * Binds the icon cells of a popup grid, choosing an icon and a badge from each MainGride item's
 * channel name. The binder's onBind passes the item to the holder's setData, which switches on the
 * name. The download cell counts unfinished download tasks from DownloadManager, the speak cell
 * hides its badge, and the set cell shows a "新" badge while SpManager reports a new feature alert.
 * Counts are read fresh on each bind, so a badge changes only when its cell is bound again.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MainGride;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.TouchDarkImg;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.List;

public class MainGrideViewBinder extends BaseMultiBinder<MainGride,MainGrideViewBinder.ViewHolder>{
    @Override
    public void onBind(MainGrideViewBinder.ViewHolder viewHolder, MainGride data) {
        // All display logic lives in the holder; the binder only forwards the item.
        viewHolder.setData(data);
    }

    @NonNull
    @Override
    protected MainGrideViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_popgrid_icon,parent,
                false);
        return new MainGrideViewBinder.ViewHolder(root);
    }

    public static class ViewHolder extends BaseMultiViewHolder{
        public TouchDarkImg img_icon;//图标


        public AppCompatTextView count;//数量


        ViewHolder(View itemView) {
            super(itemView);
            img_icon= itemView.findViewById(R.id.img_icon);
            count=itemView.findViewById(R.id.count);
        }

        /**
         * Takes a raw Object and casts it to MainGride, so any other type throws
         * ClassCastException. A null channel name throws NullPointerException in the switch, and a
         * name matching no case leaves the icon and badge as the previous bind set them.
         */
        @Override
        public void setData(Object o) {
            MainGride item=(MainGride)o;
            switch (item.getChannelName()){
                case "download":
                    img_icon.setImageResource(R.drawable.pop_download);
                    // Only waiting, loading and paused tasks count. For example, three tasks that
                    // are waiting, paused and finished give a badge of 2, and a count of zero
                    // hides the badge.
                    List<Progress> downloading = DownloadManager.getInstance().getAll();
                    int size=0;
                    for(Progress progress:downloading){
                        // 统计状态为 1、2、3 的下载任务
                        if(progress.status==Progress.WAITING||progress.status==Progress.LOADING||progress.status==Progress.PAUSE) size++;
                    }
                    LogUtil.e("================downloadsize"+size);
                    if(size!=0){
                        count.setVisibility(View.VISIBLE);
                        // Concatenating with an empty string turns the int into text; passing the
                        // int alone would be read as a string resource id.
                        count.setText(""+size);
                    }else{
                        count.setVisibility(View.GONE);
                    }

                    break;
                // This case always hides the badge.
                case "speak":
                    img_icon.setImageResource(R.drawable.pop_speak);
                    count.setVisibility(View.GONE);
                    break;
                case "set":

                    img_icon.setImageResource(R.drawable.pop_set);
                    if(SpManager.hasNewFeatureAlert()){
                        count.setVisibility(View.VISIBLE);
                        count.setText("新");
                    }else{
                        count.setVisibility(View.GONE);
                    }
                    break;

            }

        }
    }
}
