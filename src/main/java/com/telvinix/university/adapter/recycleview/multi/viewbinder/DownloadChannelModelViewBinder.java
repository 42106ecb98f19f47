/*
 * Binds downloaded-channel rows: name, icon, a summary of the download tasks behind the channel's
 * course ids, and a remove button shown only in delete mode. The activity switches that mode
 * through deleteMode, and onBindViewHolder reads the flag, so rows change only when they are
 * rebound. Removing a channel deletes it from the database, reloads every channel and redraws the
 * whole list. Tapping a row opens the channel's download list with its course ids.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.okdownload.OkDownloadUtils;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.DownloadAllActivity;
import com.telvinix.university.ui.DownloadPackActivity;
import com.telvinix.university.utils.MyLog;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import me.drakeet.multitype.ItemViewBinder;

public class DownloadChannelModelViewBinder extends ItemViewBinder<DownloadChannelModel, DownloadChannelModelViewBinder.ViewHolder> implements DownloadPackActivity.deleteMode {

    /**
     * Shared by every row of this binder. It is set by deleteMode and read on each bind.
     */
    boolean isDelete;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_download_channel_model, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DownloadChannelModel downloadChannelModel) {
        holder.setData(downloadChannelModel);
        Glide.with(holder.itemView.getContext())
                .load(downloadChannelModel.getIconUrl())
                .into(holder.img);

        if (isDelete) {
            holder.remove.setVisibility(View.VISIBLE);
        } else {
            holder.remove.setVisibility(View.GONE);
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete, the full channel list is re-queried, so the adapter's items
                // come from the database rather than from a local removal. notifyDataSetChanged
                // then redraws all rows.
                DbManager.getInstance(v.getContext()).deleteAllChannel(downloadChannelModel.getChannelId());

                getAdapter().setItems(DbManager.getInstance(v.getContext()).queryAllDownChannel());
                getAdapter().notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.print(downloadChannelModel.getCourseIds().size()+"sizeaaaaaa");
                DownloadAllActivity.startActivity(v.getContext(), downloadChannelModel.getCourseIds(), downloadChannelModel.getChannelId(), downloadChannelModel.getName());
            }
        });
    }

    @Override
    public void deleteMode(boolean isDelete) {
        this.isDelete = isDelete;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mGroup;
        TextView txt;
        TextView name;
        ImageView img;
        Button remove;

        ViewHolder(View itemView) {
            super(itemView);
            mGroup = itemView.findViewById(R.id.group_download);
            txt = itemView.findViewById(R.id.txt);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.icon);
            remove = itemView.findViewById(R.id.remove);
        }


        /**
         * Sorts the download task of each course id: FINISH counts as finished, LOADING or WAITING
         * as running, and any other status as paused. Ids with no task count toward none. The
         * state word follows the counts so far and is settled by the last id. Any running task
         * gives downloading, otherwise any paused task gives paused, and otherwise the state is
         * done in the primary color. Example: ids A, B, C with A finished, B paused and no task
         * for C give paused, running 0, finished 1, total 3. An empty id list leaves the state
         * empty and every count at 0.
         */
        void setData(DownloadChannelModel downloadChannelModel) {
            //状态：下载中，已暂停，已完成
            txt.setTextColor(ContextCompat.getColor(mGroup.getContext(), R.color.text_gray_color));
            name.setText(downloadChannelModel.getName());
            String state = "";
            int loadingNum = 0, finishNum = 0, stopNum = 0;
            for (String id : downloadChannelModel.getCourseIds()) {
                DownloadTask downloadTask = OkDownloadUtils.getinstance().getTaskByTag(id);
                if (downloadTask != null) {
                    // finished, waiting or loading, everything else counts as paused
                    if (downloadTask.progress.status == Progress.FINISH) {
                        finishNum += 1;
                    } else if (downloadTask.progress.status != Progress.LOADING && downloadTask.progress.status != Progress.WAITING) {
                        stopNum += 1;
                    } else {
                        loadingNum += 1;
                    }
                }

                // Reset to grey on every pass, so only a final done state keeps the primary color.
                txt.setTextColor(ContextCompat.getColor(mGroup.getContext(), R.color.text_gray_color));
                if (loadingNum == 0) {
                    if (stopNum != 0) {
                        state = "已暂停";
                    } else {
                        state = "已完成";
                        txt.setTextColor(ContextCompat.getColor(mGroup.getContext(), R.color.colorPrimary));
                    }
                } else {
                    state = "下载中";
                }
            }
            // The total is the number of course ids, including ids that have no task.
            txt.setText(state + "  |    运行中：" + loadingNum + "    已完成：" + finishNum + "   总下载：" + downloadChannelModel.getCourseIds().size() + " ");

        }
    }

}
