/*
 * Binds a grid entry to an icon chosen by the entry's channel name, with a count badge used only
 * by the settings entry. Unlike the other binders it extends BaseMultiBinder, and its onBind
 * forwards to ViewHolder.setData.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MainGride;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.TouchDarkImg;

public class SJMainGrideViewBinder extends BaseMultiBinder<MainGride, SJMainGrideViewBinder.ViewHolder> {
    @Override
    public void onBind(final ViewHolder holder, MainGride item) {
        holder.setData(item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_popgrid_icon, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Extends the raw BaseMultiViewHolder, so setData receives an Object and has to cast it to
     * MainGride.
     */
    public static class ViewHolder extends BaseMultiViewHolder {

        public TouchDarkImg img_icon;
        public AppCompatTextView count;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            count = itemView.findViewById(R.id.count);
        }

        @Override
        public void setData(Object obj) {
            MainGride item = (MainGride) obj;
            // The badge is hidden before the switch so that a recycled holder does not keep it
            // from a settings entry it showed before.
            count.setVisibility(View.GONE);
            // Switching on a String needs a non-null channel name, because a null one throws
            // NullPointerException. A name that matches no case leaves the icon from the previous
            // bind.
            switch (item.getChannelName()) {
                case "setting":
                    img_icon.setImageResource(R.drawable.pop_set);
                    // Only "setting" shows the count badge. It shows "新" while a new-feature
                    // alert is pending and is hidden otherwise. Other entries keep the badge
                    // hidden.
                    if (SpManager.hasNewFeatureAlert()) {
                        count.setVisibility(View.VISIBLE);
                        count.setText("新");
                    } else {
                        count.setVisibility(View.GONE);
                    }
                    break;
                // Channel names are compared exactly, so a difference in case or spacing matches
                // no case.
                case "record":
                    img_icon.setImageResource(R.drawable.sjt_record);

                    break;
                case "service":
                    img_icon.setImageResource(R.drawable.sjt_service);
                    break;
                case "msg":
                    img_icon.setImageResource(R.drawable.sj_msg);
                    break;

                case "kefu":
                    img_icon.setImageResource(R.drawable.sj_kefu);
                    break;

            }

        }

    }

}
