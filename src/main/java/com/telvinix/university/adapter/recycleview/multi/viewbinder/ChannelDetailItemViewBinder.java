/*
 * Binds channel-detail rows showing a rounded cover, name, intro, and comment and view counts. The
 * binder inflates the row, the ViewHolder fills the views on each bind, and the binder then sets a
 * click listener on the whole row. That listener passes the bound item to an optional ItemOnclick
 * callback.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.ChannelDetailItem;
import com.telvinix.university.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import me.drakeet.multitype.ItemViewBinder;

public class ChannelDetailItemViewBinder extends ItemViewBinder<ChannelDetailItem, ChannelDetailItemViewBinder.ViewHolder> {
    /**
     * Public and optional; the click handler checks for null, so rows work without a callback.
     */
    public ItemOnclick itemOnclick;

    /**
     * Creates a binder without a callback; rows still bind but taps do nothing until itemOnclick
     * is assigned.
     */
    public ChannelDetailItemViewBinder() {
    }

    public ChannelDetailItemViewBinder(ItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_channel_detail_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChannelDetailItem channelDetailItem) {
        holder.setData(channelDetailItem);
        // Attached on each bind and capturing the current item, so a recycled row reports the item
        // it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclick != null) {
                    itemOnclick.onclick(channelDetailItem);
                }
            }
        });
    }

    static class ViewHolder extends BaseMultiViewHolder<ChannelDetailItem> {

        AppCompatImageView coverX;
        TextView introX;
        TextView nameX;
        TextView comment_num;
        TextView view_num;

        ViewHolder(View itemView) {
            super(itemView);
            coverX = (AppCompatImageView) itemView.findViewById(R.id.coverX);
            introX = (TextView) itemView.findViewById(R.id.introX);
            nameX = (TextView) itemView.findViewById(R.id.nameX);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            view_num = (TextView) itemView.findViewById(R.id.view_num);
        }

        @Override
        public void setData(ChannelDetailItem channelDetailItem) {
            // Glide loads the cover through GlideRoundTransform with the argument 10. No
            // placeholder or error drawable is set here.
            Glide.with(itemView.getContext()).load(channelDetailItem.getCoverX()).transform(new BitmapTransformation[]{new GlideRoundTransform(itemView.getContext(),10)}).into(coverX);
            // Concatenating with "" passes a String to setText, so a numeric count is shown as
            // text instead of being read as a resource id.
            comment_num.setText(channelDetailItem.getComment_num()+"");
            view_num.setText(channelDetailItem.getView_num()+"");
            nameX.setText(channelDetailItem.getNameX());
            introX.setText(channelDetailItem.getIntroX());
        }
    }

    public interface ItemOnclick {
        void onclick(ChannelDetailItem channelDetailItem);
    }
}
