/*
 * Shows a received chat message about a change of consultation time as a list row with its time,
 * the sender's avatar and the message text. Tapping the message body asks the server for the
 * change record whose id is the message's extra int value. The dialog then depends on the returned
 * status. Status 1 opens a review dialog that is given that id, and statuses 2 to 4 open a
 * callback dialog with a status title. Each holder's click listener captures only the message it
 * was last bound to.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.bean.RoomtimeChangeInfo;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.SJVisitorReviewChangeTimeCallBackDialog;
import com.telvinix.university.view.SJVisitorReviewChangeTimeDialog;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row binder for the receive side: the multitype adapter calls onCreateViewHolder for each new row
 * and onBindViewHolder each time a message is shown in a row.
 */
public class SJReceiveTimelineModifyBinder extends ItemViewBinder<ChatMessage, SJReceiveTimelineModifyBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while passing parent
        // still lets the item layout's params apply.
        View root = inflater.inflate(R.layout.sj_receive_timeline_modify_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage letterItem) {
        holder.setData(letterItem);
    }


    /**
     * Looks up the row's views once at construction, so rebinding a recycled row does not search
     * the hierarchy again.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {

        private ViewGroup mViewGroup;
        private TextView mTvTime;
        private RoundedImageView mImgHead;
        private TextView mTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup = (ViewGroup) itemView.findViewById(R.id.msg_body);
            mTvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHead = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            mTvTitle = (TextView) itemView.findViewById(R.id.chat_msg_task_title);
        }

        @Override
        public void setData(final ChatMessage letterMsg) {
            // Fills the shared chat parts (timestamp, avatar) through base-holder helpers before
            // the message-specific click handling is set.
            showChatTime(mTvTime, letterMsg);
            loadBitmapInImageView(letterMsg.getSAvatar(), mImgHead);
            setText(letterMsg.getContent(), mTvTitle);
            // A new listener replaces the old one on every bind, so a recycled row always requests
            // the change record of the message it currently shows.
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //点击弹出详情
                    LyApiHelper.getInstance().sjRoomtimeChangeInfo(letterMsg.getExtraIntValue(), new Callback<RoomtimeChangeInfo>() {
                        @Override
                        public void onResponse(Call<RoomtimeChangeInfo> call, Response<RoomtimeChangeInfo> response) {
                            // Retrofit gives a null body for non-2xx replies or an empty body, and
                            // both are reported with the same retry toast as a network failure.
                            RoomtimeChangeInfo changeInfo = response.body();
                            if (changeInfo == null) {
                                IToast.showShortToast("网络异常，请稍后重试");
                                return;
                            }
                            if (changeInfo.isSuccess()) {
                                // The callback dialog is built for every successful reply but
                                // shown only for statuses 2 to 4. Status 1 uses a separate dialog,
                                // and other statuses show nothing.
                                SJVisitorReviewChangeTimeCallBackDialog dialog = new SJVisitorReviewChangeTimeCallBackDialog(v.getContext());
                                String changeTitle = "";
                                // Example: status 3 shows title "已拒绝改约" over three lines: the old
                                // period, the new period, then the remark.
                                switch (changeInfo.getStatus()) {
                                    case 1:
                                        // Status 1 is the pending case: only this branch opens the
                                        // review dialog, which also receives the change id through
                                        // setId.
                                        SJVisitorReviewChangeTimeDialog sjVisitorReviewChangeTimeDialog = new SJVisitorReviewChangeTimeDialog(v.getContext());
                                        sjVisitorReviewChangeTimeDialog.setId(letterMsg.getExtraIntValue());
                                        sjVisitorReviewChangeTimeDialog.setText("原咨询时段：" + changeInfo.getOldtime() + "\n"
                                                        + "新咨询时段：" + changeInfo.getNewtime() + "\n"
                                                        + changeInfo.getRemark()
                                                , "改约待处理");
                                        sjVisitorReviewChangeTimeDialog.show();
                                        break;
                                    case 2:
                                        changeTitle = "已同意改约";
                                        dialog.setText("原咨询时段：" + changeInfo.getOldtime() + "\n"
                                                        + "新咨询时段：" + changeInfo.getNewtime() + "\n"
                                                        + changeInfo.getRemark()
                                                , changeTitle);
                                        dialog.show();
                                        break;
                                    case 3:
                                        changeTitle = "已拒绝改约";
                                        dialog.setText("原咨询时段：" + changeInfo.getOldtime() + "\n"
                                                        + "新咨询时段：" + changeInfo.getNewtime() + "\n"
                                                        + changeInfo.getRemark()
                                                , changeTitle);
                                        dialog.show();
                                        break;
                                    case 4:
                                        changeTitle = "改约已失效";
                                        dialog.setText("原咨询时段：" + changeInfo.getOldtime() + "\n"
                                                        + "新咨询时段：" + changeInfo.getNewtime() + "\n"
                                                        + changeInfo.getRemark()
                                                , changeTitle);
                                        dialog.show();
                                        break;
                                    // An unrecognised status ends silently, with no dialog and no
                                    // toast.
                                    default:
                                        break;
                                }

                            } else {
                                // The request got through but the server refused it, so the
                                // server's own error text is shown instead of the generic one.
                                IToast.showShortToast(changeInfo.getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<RoomtimeChangeInfo> call, Throwable t) {
                            // Covers no connection, timeouts and unparsable replies, using the
                            // same message as an empty body.
                            IToast.showShortToast("网络异常，请稍后重试");
                        }
                    });
                }
            });
        }
    }

}
