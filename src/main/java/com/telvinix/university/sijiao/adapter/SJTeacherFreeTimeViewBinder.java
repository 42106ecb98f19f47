/*
 * Renders one of a teacher's time slots from either of two bean types and, in edit mode, lets an
 * unbooked slot be deleted. onBind reads the id, times and booked state from whichever bean it
 * gets. A delete tap sends a one-element id list to the server, and on success posts a "success"
 * change event so the list can reload. Errors are shown as a toast.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 咨询师可预约时间的一个格子（ChangeRoomTimeBean.ListBean 或 MyTimeLineBean.ListBean）。
 * 编辑模式下未被预约的时段显示删除按钮，删除成功后通知列表重新加载
 */
public class SJTeacherFreeTimeViewBinder extends BaseMultiBinder<Object, SJTeacherFreeTimeViewBinder.ViewHolder> {
    /**
     * Read only in onBind; rows already bound keep their delete button state until they are
     * rebound.
     */
    boolean isShowDelete = false;

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public void onBind(ViewHolder holder, Object item) {
        // Declared final so the click listener below can capture it.
        final int id;
        int begin, end;
        boolean booked;
        // Any item that is not a ChangeRoomTimeBean.ListBean is cast to MyTimeLineBean.ListBean,
        // so other item types throw ClassCastException.
        if (item instanceof ChangeRoomTimeBean.ListBean) {
            ChangeRoomTimeBean.ListBean bean = (ChangeRoomTimeBean.ListBean) item;
            id = bean.getId();
            begin = bean.getBegintime();
            end = bean.getEndtime();
            // A bookable value of 0 means the slot is taken.
            booked = bean.getBookable() == 0;
        } else {
            MyTimeLineBean.ListBean bean = (MyTimeLineBean.ListBean) item;
            id = bean.getId();
            begin = bean.getBegintime();
            end = bean.getEndtime();
            // Timeline entries are always treated as booked, so they never get a delete button.
            booked = true;
        }
        holder.time.setText(DateUtil.getSJTime(begin) + "-" + DateUtil.getSJTime(end));
        holder.state.setVisibility(booked ? View.VISIBLE : View.GONE);
        // Delete appears only in edit mode on a free slot: edit on with bookable 1 shows it;
        // bookable 0 or edit off hides it.
        boolean canDelete = isShowDelete && !booked;
        holder.delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // The listener is cleared when delete is hidden, so a recycled row cannot delete a slot it
        // no longer shows.
        holder.delete.setOnClickListener(canDelete ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTime(id);
            }
        } : null);
    }

    private void deleteTime(int id) {
        // The API takes a list, so the single id is wrapped in a one-element list.
        LyApiHelper.getInstance().deleteTimeLine(Collections.singletonList(id), new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    // Only "success" is posted here, with no "finish", so this page asks for a
                    // reload but is not told to close.
                    SJChangeTimeMsg msg = new SJChangeTimeMsg();
                    msg.setFinish("success");
                    EventBus.getDefault().post(msg);
                } else {
                    // result is null when the response carried no body.
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                IToast.showErrorToast(null);
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sj_teacher_free_time, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView state;
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            state = itemView.findViewById(R.id.state);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
