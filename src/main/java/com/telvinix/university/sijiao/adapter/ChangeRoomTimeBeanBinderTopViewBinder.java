/*
 * Renders a list of bookable time slots, where each row is either a date header or one slot, and
 * turns a tap on a slot into a reschedule request. A slot tap builds an "old time to new time"
 * text and opens one of two dialogs chosen by the stored role. Role 3 gets a dialog whose click
 * supplies a text that is sent with the request; any other role confirms or cancels. On a
 * successful reply the dialog closes and postChanged broadcasts two events over EventBus. Failures
 * are reported through an error toast.
 */
package com.telvinix.university.sijiao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeTopBean;
import com.telvinix.university.sijiao.bean.ChangeTimeSuccess;
import com.telvinix.university.sijiao.ui.SJTeacherChangeCallBackActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.SJChangeTimeDialog;
import com.telvinix.university.view.SJTeacherChangeTimeDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 可预约时段列表的一行：日期标题（top）或一个时段（bean）。
 * 点击时段：来访者确认后改约（changeroomtime/），咨询师填写说明后发起改约（teacherchangeroomtime/）
 */
public class ChangeRoomTimeBeanBinderTopViewBinder extends BaseMultiBinder<ChangeRoomTimeTopBean, ChangeRoomTimeBeanBinderTopViewBinder.ViewHolder> {

    /**
     * A row is a header when top is set or when there is no bean, so an item carrying both shows
     * only the header.
     */
    @Override
    public void onBind(ViewHolder holder, ChangeRoomTimeTopBean data) {
        if (data.top != null || data.bean == null) {
            holder.top.setVisibility(View.VISIBLE);
            holder.top.setText(data.top);
            holder.beanGroup.setVisibility(View.GONE);
            return;
        }
        holder.top.setVisibility(View.GONE);
        holder.beanGroup.setVisibility(View.VISIBLE);
        final ChangeRoomTimeBean.ListBean bean = data.bean;
        // Slot times go through DateUtil.getSJTime and are joined with "-", e.g. "14:00-14:50".
        holder.time.setText(DateUtil.getSJTime(bean.getBegintime()) + "-" + DateUtil.getSJTime(bean.getEndtime()));
        // The listener is replaced on every bind so a recycled row submits the bean it currently
        // shows, not an earlier one.
        holder.beanGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime(v.getContext(), bean);
            }
        });
    }

    /**
     * Builds the confirmation text from the slot's stored old time and the new slot's date, start
     * and end, then shows the dialog for the current role.
     */
    private void changeTime(final Context context, final ChangeRoomTimeBean.ListBean bean) {
        String newTime = DateUtil.getSJYMD(bean.getBegintime()) + " " + DateUtil.getSJTime(bean.getBegintime())
                + "-" + DateUtil.getSJTime(bean.getEndtime());
        String info = context.getString(R.string.sj_change_time_info, bean.getOldtime(), newTime);
        // Role 3 gets the dialog that returns entered text; the callback sends that text with the
        // room time id and slot id.
        if (SpManager.getRole() == 3) {
            final SJTeacherChangeTimeDialog dialog = new SJTeacherChangeTimeDialog(context);
            dialog.setText(info);
            dialog.setDialogClick((view, str) -> LyApiHelper.getInstance().sjTeacherChangeRoomTime(bean.getRoom_time_id(), bean.getId(), str,
                    new Callback<ChangeTimeSuccess>() {
                        @Override
                        public void onResponse(Call<ChangeTimeSuccess> call, Response<ChangeTimeSuccess> response) {
                            ChangeTimeSuccess result = response.body();
                            // Success needs both a parsed body and isSuccess(); the dialog stays
                            // open otherwise so the user can retry or cancel.
                            if (result != null && result.isSuccess()) {
                                dialog.dismiss();
                                // Opens the confirmation page with the "request sent" message
                                // before the change events are posted.
                                SJTeacherChangeCallBackActivity.start(context, context.getString(R.string.sj_teacher_change_time_sent));
                                postChanged();
                            } else {
                                // result may be null here when the response had no body.
                                IToast.showErrorToast(result);
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangeTimeSuccess> call, Throwable t) {
                            // A network or parsing failure passes null, since there is no result
                            // to report.
                            IToast.showErrorToast(null);
                        }
                    }));
            dialog.show();
        } else {
            final SJChangeTimeDialog dialog = new SJChangeTimeDialog(context);
            dialog.setText(info, context.getString(R.string.sj_change_time_confirm));
            // The dialog click is dispatched by view id: back closes, num submits, and any other
            // id does nothing.
            dialog.setDialogClick(view -> {
                if (view.getId() == R.id.back) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.num) {
                    LyApiHelper.getInstance().sjChangeRoomTime(bean.getRoom_time_id(), bean.getId(), new Callback<ChangeTimeSuccess>() {
                        @Override
                        public void onResponse(Call<ChangeTimeSuccess> call, Response<ChangeTimeSuccess> response) {
                            ChangeTimeSuccess result = response.body();
                            if (result != null && result.isSuccess()) {
                                dialog.dismiss();
                                // The success toast includes the remaining change count returned
                                // by the server.
                                IToast.showShortToast(context.getString(R.string.sj_change_time_success, result.getCan_change_num()));
                                postChanged();
                            } else {
                                IToast.showErrorToast(result);
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangeTimeSuccess> call, Throwable t) {
                            IToast.showErrorToast(null);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * 时间表重新加载（success），可预约时段页关闭（finish）
     */
    private void postChanged() {
        SJChangeTimeMsg success = new SJChangeTimeMsg();
        success.setFinish("success");
        EventBus.getDefault().post(success);
        SJChangeTimeMsg finish = new SJChangeTimeMsg();
        finish.setFinish("finish");
        EventBus.getDefault().post(finish);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row layout carries both the header view and the slot group, and onBind toggles
        // between them.
        View root = inflater.inflate(R.layout.item_change_room_time_top, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Views are found once per holder and reused across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView top;
        View beanGroup;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.top);
            beanGroup = itemView.findViewById(R.id.layout_item_message_group);
            time = itemView.findViewById(R.id.time);
        }
    }
}
