/*
 * Shows a time-change request the user sent as a chat row with its time, avatar and text. Tapping
 * the text fetches the change record whose id is the message's extra int value. It then shows one
 * callback dialog with the old and new periods and the remark, titled by the record's status. The
 * same tap also posts an SJChangeTimeMsg marked "success" on the default EventBus. It posts as
 * soon as the request is queued, without waiting for the reply.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.bean.RoomtimeChangeInfo;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.SJVisitorReviewChangeTimeCallBackDialog;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJSendTimelineModifyBinder extends ItemViewBinder<ChatMessage, SJSendTimelineModifyBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sj_send_timeline_modify_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage letterItem) {
        holder.setData(letterItem);
    }


    /**
     * Static nested holder: it needs nothing from the binder, unlike the binders that keep a
     * resend listener.
     */
    static class ViewHolder extends BaseMultiViewHolder<ChatMessage> {


        private TextView mTvTime;
        private RoundedImageView mImgHead;
        private TextView mTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.timestamp);
            mImgHead = (RoundedImageView) itemView.findViewById(R.id.iv_userhead);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }

        @Override
        public void setData(final ChatMessage letterMsg) {
            showChatTime(mTvTime, letterMsg);
            loadBitmapInImageView(letterMsg.getSAvatar(), mImgHead);
            setText(letterMsg.getContent(), mTvTitle);
            // A new listener replaces the old one on each bind, so the tap always refers to the
            // message currently in this row.
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //点击弹出详情
                    LyApiHelper.getInstance().sjRoomtimeChangeInfo(letterMsg.getExtraIntValue(), new Callback<RoomtimeChangeInfo>() {
                        @Override
                        public void onResponse(Call<RoomtimeChangeInfo> call, Response<RoomtimeChangeInfo> response) {
                            RoomtimeChangeInfo changeInfo = response.body();
                            // A null body (non-2xx reply or empty body) is shown with the same
                            // retry toast as a network failure.
                            if (changeInfo == null) {
                                IToast.showShortToast("网络异常，请稍后重试");
                                return;
                            }
                            if (changeInfo.isSuccess()) {
                                SJVisitorReviewChangeTimeCallBackDialog dialog = new SJVisitorReviewChangeTimeCallBackDialog(v.getContext());
                                String changeTitle = "";
                                // Maps status to the sender's view of the request, e.g. 2 gives
                                // "改约已被同意". Any other status keeps the empty title, but the dialog
                                // is still shown.
                                switch (changeInfo.getStatus()) {
                                    case 1:
                                        changeTitle = "改约申请中";
                                        break;
                                    case 2:
                                        changeTitle = "改约已被同意";
                                        break;
                                    case 3:
                                        changeTitle = "改约已被拒绝";
                                        break;
                                    case 4:
                                        changeTitle = "改约已失效";
                                        break;
                                    default:
                                        break;
                                }
                                dialog.setText("原咨询时段：" + changeInfo.getOldtime() + "\n"
                                                + "新咨询时段：" + changeInfo.getNewtime() + "\n"
                                                + changeInfo.getRemark()
                                        , changeTitle);
                                dialog.show();
                            } else {
                                // The server answered but reported failure, so its own error text
                                // is shown.
                                IToast.showShortToast(changeInfo.getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<RoomtimeChangeInfo> call, Throwable t) {
                            // Covers no connection, timeouts and unparsable replies with the
                            // generic retry message.
                            IToast.showShortToast("网络异常，请稍后重试");
                        }
                    });

                    // Runs on every tap right after the request is queued, before any reply
                    // arrives and whatever that reply turns out to be. Default-bus subscribers
                    // registered for SJChangeTimeMsg receive it.
                    SJChangeTimeMsg msg = new SJChangeTimeMsg();
                    msg.setFinish("success");
                    EventBus.getDefault().post(msg);
                }
            });
        }
    }
}
