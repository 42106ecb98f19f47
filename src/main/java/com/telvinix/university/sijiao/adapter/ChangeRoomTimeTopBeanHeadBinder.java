/*
 * Multi-type list binder for ChangeRoomTimeTopBean header rows. It inflates
 * item_my_time_line_top_head, lets ButterKnife fill txt in the holder constructor, and on each
 * bind asks the holder to set its text. It also keeps a makeChange flag that callers can read and
 * write.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeTopBean;

public class ChangeRoomTimeTopBeanHeadBinder extends BaseMultiBinder<ChangeRoomTimeTopBean, ChangeRoomTimeTopBeanHeadBinder.ViewHolder> {
    boolean makeChange;

   public boolean isMakeChange() {
        return makeChange;
    }

    public void setMakeChange(boolean  makeChange) {
        this.makeChange = makeChange;
    } 

    @Override
    public void onBind(ViewHolder holder, ChangeRoomTimeTopBean chatRoomListBean ) {
        holder.setData(chatRoomListBean);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_time_line_top_head, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends BaseiViewHolder<ChangeRoomTimeTopBean> {
        @BindView(R.id.txt)
        TextView txt;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ChangeRoomTimeTopBean listBean) {
            // The text is fixed, and the newline splits it over two lines; nothing from listBean
            // is read.
            txt.setText("111\n222");
        }
    }
}
