/*
 * Renders a generic search-result row for a chat message. onCreateViewHolder inflates
 * item_search_item_binder, and onBind passes the SJSearchItem to ViewHolder.setData. setData fills
 * the avatar, time and user, then rewrites the bean's content to a type label through aptContent.
 * It finally shows that content with the mark word highlighted through Utils.setMarkTextStyle,
 * falling back to plain text when no styled text comes back.
 */
package com.telvinix.university.sijiao.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiViewHolder;
import com.telvinix.university.sijiao.bean.SJSearchItem;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.roundedimageview.RoundedImageView;

public class SearchItemBinderViewBinder extends BaseMultiBinder<SJSearchItem, SearchItemBinderViewBinder.ViewHolder> {
    @Override
    public void onBind(ViewHolder holder, SJSearchItem bean) {
        holder.setData(bean);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_item_binder, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends BaseMultiViewHolder<SJSearchItem> {

        private TextView tvUser;
        private TextView tvContent;
        private RoundedImageView ivAvatar;
        private TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);

            tvUser = (TextView) itemView.findViewById(R.id.tv_search_user);
            tvContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_search_userhead);
            tvTime = (TextView) itemView.findViewById(R.id.tv_search_time);
        }

        @Override
        public void setData(SJSearchItem sjSearchItem) {

            loadBitmapInImageView(sjSearchItem.getAvatar(), ivAvatar);
            setText(sjSearchItem.getDatetime(), tvTime);
            setText(sjSearchItem.getUsername(), tvUser);
            // aptContent must run before content is read below, because it overwrites the bean's
            // content in place; anyone holding this bean later sees the label, not the earlier
            // text.
            aptContent(sjSearchItem);
            setText(sjSearchItem.getContent(), tvContent);

            String key = sjSearchItem.getMarkword();

            // The primary colour and tvContent's current text size, cast to int pixels, are handed
            // to Utils.setMarkTextStyle; a null result means the plain content is shown instead.
            SpannableStringBuilder sb = Utils.setMarkTextStyle(sjSearchItem.getContent(), key, ContextCompat.getColor(tvContent.getContext(), R.color.colorPrimary), (int) tvContent.getTextSize());
            if (sb != null) {
                tvContent.setText(sb);
            } else {
                setText(sjSearchItem.getContent(), tvContent);
            }
        }

        /**
         * Picks the content from the message type. Known types get a fixed bracketed label, so
         * type 2 yields [图片] whatever the message holds. Any other type copies
         * getMsg().getContent(), which needs getMsg() to be non-null. The label depends only on
         * the type and the message, not on the previous content, so binding the same bean again
         * gives the same result.
         */
        private void aptContent(SJSearchItem sjSearchItem) {
            String typeStr;
            switch (sjSearchItem.getType()) {
                case 2:
                    typeStr = "[图片]";
                    break;
                case 3:
                    typeStr = "[语音]";
                    break;
                case 4:
                    typeStr = "[作业]";
                    break;
                case 6:
                    typeStr = "[课程素材]";
                    break;
                case 10:
                    typeStr = "[表情]";
                    break;
                case 12:
                    typeStr = "[信]";
                    break;
                case 13:
                    typeStr = "[修改时间]";
                    break;
                case 1007://邀请评价
                case 1008:
                case 1010:
                case 1011:
                    typeStr = "[邀请评价]";
                    break;
                default:
                    typeStr = sjSearchItem.getMsg().getContent();
                    break;
            }
            sjSearchItem.setContent(typeStr);
        }
    }
}
