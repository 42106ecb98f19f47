/*
 * Shows a header row with a label and a nested three-column grid of time slots. Each ViewHolder
 * owns its own SJTeacherFreeTimeViewBinder and MultiTypeAdapter. setData fills the label, gives
 * the adapter the bean's list and copies the outer binder's delete flag to the inner binder before
 * refreshing the grid.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeTopBean;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.view.FocusedTextView;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyTeacherTimeLineTopBinder extends BaseMultiBinder<ChangeRoomTimeTopBean, MyTeacherTimeLineTopBinder.ViewHolder> {

    /**
     * Read only when a row is bound, so a change affects rows bound afterwards; rows already on
     * screen keep the old flag until they are bound again.
     */
    boolean isShowDelete = false;

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public void onBind(ViewHolder holder, ChangeRoomTimeTopBean bean) {
        holder.setData(bean);
    }

    @NonNull
    @Override
    protected MyTeacherTimeLineTopBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_teacher_time_lie_top, parent, false);
        return new MyTeacherTimeLineTopBinder.ViewHolder(root);
    }

    class ViewHolder extends BaseiViewHolder<ChangeRoomTimeTopBean> {
        @BindView(R.id.marginTop_view)
        View marginTopView;
        @BindView(R.id.layout_holder_type)
        FocusedTextView layoutHolderType;
        @BindView(R.id.layout_holder_show_all)
        TextView layoutHolderShowAll;
        @BindView(R.id.type_divider_viewgroup)
        LinearLayout typeDividerViewgroup;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.layout_item_message_group)
        LinearLayout layoutItemMessageGroup;

        /**
         * Registered below for two item classes, so a list of either MyTimeLineBean.ListBean or
         * ChangeRoomTimeBean.ListBean renders through this same binder.
         */
        SJTeacherFreeTimeViewBinder binder = new SJTeacherFreeTimeViewBinder();
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

        ViewHolder(View itemView) {
            super(itemView);
            // Three columns per row of the nested list.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 3;
                }
            };
            multiTypeAdapter.register(MyTimeLineBean.ListBean.class, binder);
            multiTypeAdapter.register(ChangeRoomTimeBean.ListBean.class, binder);
            // recyclerView is dereferenced here, so it must already hold the bound view when the
            // superclass constructor returns.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(multiTypeAdapter);
        }

        @Override
        public void setData(ChangeRoomTimeTopBean bean) {
            layoutHolderType.setText(bean.top);
            multiTypeAdapter.setItems(bean.list);
            // Set before notifyDataSetChanged so the rebound cells see the current flag.
            binder.setShowDelete(MyTeacherTimeLineTopBinder.this.isShowDelete);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }
}
