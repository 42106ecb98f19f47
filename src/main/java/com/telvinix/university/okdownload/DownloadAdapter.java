/*
 * Shows the OkDownload tasks for one channel's course ids in a RecyclerView, with each task's
 * progress and controls to start, pause, remove or restart it. updateData() looks up the stored
 * Progress for each course id, restores tasks from those records and redraws the list.
 * onBindViewHolder() registers a listener per row under a tag made from type and the task's tag,
 * so progress callbacks refresh only the holder still showing that task. A finished download or a
 * removal calls updateData() again with the saved course ids, so updateData() must have run first.
 * unRegister() detaches listeners by the same tag scheme from every task OkDownload holds.
 */
package com.telvinix.university.okdownload;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;
    public static final String TAG = "DownloadAdapter";
    /**
     * Tasks backing the rows, in display order; replaced as a whole by each updateData() call.
     */
    private List<DownloadTask> values = new ArrayList<>();
    /**
     * Percent format with at least two decimals, so a fraction of 0.4567 is shown as 45.67%
     * (symbol placement follows the locale).
     */
    private NumberFormat numberFormat;
    private LayoutInflater inflater;
    private Context context;
    /**
     * When true, rows show the remove button and use a 16dp right margin instead of 40dp.
     */
    boolean isDelete;
    /**
     * Prefix of listener tags in createTag(); this class never assigns it, so it keeps its default
     * 0.
     */
    private int type;
    /**
     * Last list given to updateData(); reused when a download finishes or a row is removed.
     */
    List<String> courseIds;
    /**
     * Channel whose database records remove() deletes a course from.
     */
    String channelId;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Course ids without a stored Progress are skipped: if three ids are given and one was never
     * saved, the list shows two rows.
     */
    public void updateData(List<String> courseIds) {
        if (null != values)
            values.clear();
        this.courseIds = courseIds;
        List<Progress> progressList = new ArrayList<>();
        for (String courseId : courseIds) {
            Progress progress = DownloadManager.getInstance().get(courseId);
            if (null != progress)
                progressList.add(progress);
        }

        // Turns the stored Progress records into DownloadTask objects in the same order as
        // courseIds.
        values = OkDownload.restore(progressList);

        notifyDataSetChanged();
    }

    public DownloadAdapter(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        // Inflater used by onCreateViewHolder() for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        // The same String object is stored on the holder and the listener, which lets onProgress()
        // compare them by reference.
        final DownloadTask task = values.get(position);
        final String tag = createTag(task);
        // The row listener is registered under the tag so unRegister() can later remove it by that
        // tag; a logging listener is added too.
        task.register(new ListDownloadListener(tag, holder))
                .register(new LogDownloadListener());

        // The holder keeps its current tag so a listener from an earlier bind can tell that the
        // holder now shows another task.
        holder.setTag(tag);
        // bind() and the click handlers read the task, so it must be set before bind() is called.
        holder.setTask(task);
        holder.bind();

        // The task tag doubles as the course id that remove() deletes from the channel records.
        holder.setCourseId(task.progress.tag);
        holder.refresh(task.progress);
        // Shows a 1-based number: the row at position 0 shows "1".
        holder.order.setText((position + 1) + "");

        if (isDelete) {
            holder.remove.setVisibility(View.VISIBLE);
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, CommonUtil.dip2px(context, 16), 0);
            holder.itemInfo.setLayoutParams(layoutParams);
        } else {
            holder.remove.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, CommonUtil.dip2px(context, 40), 0);
            holder.itemInfo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Walks every task OkDownload holds, not only this adapter's rows, and removes the listener
     * registered under this adapter's tag for each one.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance()
                .getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            String tag = createTag(task);
            task.unRegister(tag);
        }
    }

    private String createTag(DownloadTask task) {
        // For example, type 0 and task tag "123" give "0_123".
        return type + "_" + task.progress.tag;
    }

    @Override public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Per-row listener: it redraws progress on its holder and reloads the whole list when a
     * download finishes.
     */
    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override public void onStart(Progress progress) {
        }

        /**
         * The == check matches only while the holder still holds the exact tag String given to
         * this listener, so updates for a holder that was recycled to another row are dropped.
         */
        @Override public void onProgress(Progress progress) {
            // Only refresh if the holder is still bound to this listener's task
            if (tag == holder.getTag())
                holder.refresh(progress);
        }

        @Override public void onError(Progress progress) {
            // Errors are only printed; the row keeps its last drawn state until the next refresh.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        /**
         * Rebuilds all rows from courseIds, so the finished row is redrawn with its final status.
         */
        @Override public void onFinish(File file, Progress progress) {
            updateData(courseIds);
        }

        @Override public void onRemove(Progress progress) {
        }
    }

    /**
     * Row views are bound by ButterKnife in the constructor; setTag(), setTask() and bind() are
     * called on each bind, in that order.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.priority) TextView priority;
        @BindView(R.id.item_info) LinearLayout itemInfo;
        @BindView(R.id.downloadSize) TextView downloadSize;
        @BindView(R.id.netSpeed) TextView netSpeed;
        @BindView(R.id.tvProgress) TextView tvProgress;
        @BindView(R.id.pbProgress) NumberProgressBar pbProgress;
        @BindView(R.id.start) RelativeLayout download;
        @BindView(R.id.startimg) ImageView startimg;
        @BindView(R.id.remove) Button remove;
        @BindView(R.id.restart) Button restart;
        @BindView(R.id.order) TextView order;
        @BindView(R.id.layout) RelativeLayout layout;

        private DownloadTask task;
        private String tag;

        /**
         * Course id of the bound task, used by remove() to delete the channel record.
         */
        private String courseId;

        public void setCourseId(String coureseId) {
            this.courseId = coureseId;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        /**
         * Assumes extra1 holds a DownloadModel; with any other non-null type the cast throws
         * ClassCastException, and with null the row gets no name and no click handler.
         */
        public void bind() {
            Progress progress = task.progress;

            final DownloadModel downloadModel = (DownloadModel) progress.extra1;
            if (null != downloadModel) {
                name.setText(downloadModel.name);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {

                        // Status is read when the tap happens, not when the row is bound, so a
                        // download that finishes later becomes openable without rebinding.
                        if (progress.status == Progress.FINISH) {
                            CourseDetailResult result = new CourseDetailResult();
                            // The course id must parse as an int, or Integer.parseInt throws
                            // NumberFormatException; the item points at the downloaded local file
                            // path.
                            CourseDetailItem courseDetailItem = new CourseDetailItem(Integer.parseInt(downloadModel.getCourseId()), downloadModel.getName(), task.progress.filePath, "", downloadModel.getIconUrl(), "", 0, 0, "", null, 0, null, 0, null);
                            courseDetailItem.duration = downloadModel.getDuration();
                            result.setDetailData(courseDetailItem);
                            VideoCourseDetailActivity.startActivity(view.getContext(), Integer.parseInt(downloadModel.getCourseId()), downloadModel.getType(), result);
                        }
                    }
                });
            }
        }

        /**
         * A size of zero or less is shown as "-", so a task that has not started shows "-/-".
         * PAUSE, NONE and ERROR share the same label and the start icon; WAITING and LOADING show
         * the pause icon; FINISH shows the completed icon.
         */
        public void refresh(Progress progress) {
            String currentSize = progress.currentSize <= 0 ? "-" : Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = progress.totalSize <= 0 ? "-" : Formatter.formatFileSize(context, progress.totalSize);
            priority.setText(String.format("优先级：%s", progress.priority));
            switch (progress.status) {
                case Progress.PAUSE:
                    downloadSize.setText("已暂停：" + currentSize + "/" + totalSize);
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_start));
                    break;
                case Progress.NONE:
                    downloadSize.setText("已暂停：" + currentSize + "/" + totalSize);
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_start));
                    break;
                case Progress.ERROR:
                    downloadSize.setText("已暂停：" + currentSize + "/" + totalSize);
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_start));
                    break;
                case Progress.WAITING:
                    downloadSize.setText("等待中：" + currentSize + "/" + totalSize);
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_pause));
                    break;
                case Progress.FINISH:
                    downloadSize.setText("已完成：" + currentSize + "/" + totalSize);

                    // In the FINISH case extra1 is cast to DownloadModel, so a null or other type
                    // fails here.
                    DownloadModel downloadModel = (DownloadModel) progress.extra1;
                    downloadModel.getCurrentTime();
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_comple));
                    break;
                case Progress.LOADING:
                    downloadSize.setText("下载中：" + currentSize + "/" + totalSize);
                    startimg.setBackground(ContextCompat.getDrawable(context, R.drawable.download_pause));
                    break;
            }
            tvProgress.setText(numberFormat.format(progress.fraction));
            // The bar uses 10000 steps to keep two decimals: a fraction of 0.4567 becomes 4567,
            // matching the 45.67% text.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }

        /**
         * Toggles the download: paused, new or failed tasks start; loading or waiting tasks pause;
         * finished tasks are left as they are. The row is then redrawn from the same Progress
         * object.
         */
        @OnClick(R.id.start) public void start() {
            Progress progress = task.progress;
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    task.start();
                    break;
                case Progress.LOADING:
                case Progress.WAITING:
                    task.pause();
                    break;
                case Progress.FINISH:
                    break;
            }
            refresh(progress);
        }

        @OnClick(R.id.remove) public void remove() {
            // Removes the task from OkDownload; the true argument asks for the downloaded file to
            // be deleted as well.
            task.remove(true);

            List<String> courseIds = new ArrayList<>();
            courseIds.add(courseId);
            // Deletes only this course from the channel's records, then reloads from the adapter's
            // full course id list.
            DbManager.getInstance(context).deleteDownloadChannelInfo(courseIds, channelId);

            updateData(DownloadAdapter.this.courseIds);
        }

        @OnClick(R.id.restart) public void restart() {
            // Hands the task to OkDownload's restart(); the row changes only through later
            // listener callbacks.
            task.restart();
        }

        /**
         * Set on every bind with the String also given to that bind's ListDownloadListener.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }


        public String getTag() {
            return tag;
        }
    }
}
