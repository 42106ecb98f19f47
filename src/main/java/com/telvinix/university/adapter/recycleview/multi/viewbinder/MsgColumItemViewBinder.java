/*
 * Binds message-center category rows, each a MsgColumItem with a type, a title and a new-message
 * count. The holder's setData picks the icon from the type (3 reply, 2 news, 6 dynamic) and shows
 * the red point when new messages exist. It also installs a click handler that opens the screen
 * matching the same type. For type 2, the click starts a background thread that clears the stored
 * unread state and then launches the system message list.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.MsgColumItem;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.MsgDetailListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class MsgColumItemViewBinder extends ItemViewBinder<MsgColumItem, MsgColumItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected MsgColumItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_item_msg_colum,parent,
                false);
        return new MsgColumItemViewBinder.ViewHolder(root);

    }





    @Override
    protected void onBindViewHolder(@NonNull MsgColumItemViewBinder.ViewHolder holder, @NonNull MsgColumItem msgColumItem) {
        holder.setData(msgColumItem);
    }





    /**
     * Static; everything it shows comes through setData.
     */
    static class ViewHolder extends BaseMultiViewHolder<MsgColumItem>{
        private ViewGroup mViewGroup;
        private ImageView mImgIcon;
        private TextView mTvTitle;
        private TextView mImgRedPoint;

        ViewHolder(View itemView) {
            super(itemView);
            mViewGroup=itemView.findViewById(R.id.layout_item_message_group);

            mImgIcon=itemView.findViewById(R.id.layout_item_header_image);
            mTvTitle=itemView.findViewById(R.id.layout_item_header_msg_title);
            mImgRedPoint=itemView.findViewById(R.id.layout_item_header_red_point);

        }


        @Override
        public void setData(MsgColumItem msgColumItem) {
            // Only types 3, 2 and 6 set the title and icon. For any other type both keep whatever
            // the previous bind left on the recycled row, while the red point and the click
            // handler are still updated.
            if(msgColumItem.getType()== 3){
                mTvTitle.setText(msgColumItem.getTitle());
                 mImgIcon.setImageDrawable(mViewGroup.getResources().getDrawable(R.drawable.icon_msg_reply));


            }else if(msgColumItem.getType()==2){
                mTvTitle.setText(msgColumItem.getTitle());
                mImgIcon.setImageDrawable(mViewGroup.getResources().getDrawable(R.drawable.icon_msg_news));

            }else if(msgColumItem.getType()==6){
                mTvTitle.setText(msgColumItem.getTitle());
                mImgIcon.setImageDrawable(mViewGroup.getResources().getDrawable(R.drawable.icon_dynamic));

            }
            // A count of zero or below hides the red point.
            if(msgColumItem.getNewMsgCount()>0){
                mImgRedPoint.setVisibility(View.VISIBLE);
            }else{
                mImgRedPoint.setVisibility(View.GONE);
            }
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detialIntent=new Intent();
                    // Branches on the same types as the icon choice; for any other type the intent
                    // is built but nothing is started.
                    switch (msgColumItem.getType()){
                        case 3:
                            detialIntent.setClass(v.getContext(), MsgDetailListActivity.class);
                            detialIntent.putExtra("type",3);
                            v.getContext().startActivity(detialIntent);

                            break;

                        case 2:
                            //将所有的系统消息设置为已读
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs off the main thread so the database write does not
                                    // block the tap; the list below is launched without waiting
                                    // for it to finish.
                                    DbManager.getInstance(itemView.getContext()).clearAllUnReadState();

                                }
                            }).start();
                            // Page type 7 and the system-message title are the extras ListActivity
                            // receives here, while type 3 goes to MsgDetailListActivity with a
                            // "type" extra instead.
                            detialIntent.putExtra("PAGE_TYPE", 7);
                            detialIntent.putExtra("PAGE_TITLE",v.getResources().getString(R.string.text_title_system_msg));
                            detialIntent.setClass(v.getContext(),ListActivity.class);
                            v.getContext().startActivity(detialIntent);
                            break;

                        case 6:
                            // Uses ListActivity's own launcher with page type 8 and a fixed title,
                            // so the intent built above is left unused.
                            ListActivity.startActivity(v.getContext(),8,"学分动态");


                            break;


                    }
                }
            });


        }

    }


}
