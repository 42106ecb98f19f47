/*
 * Shows a plain text message in an expandable text layout and offers to copy it to the clipboard
 * after a long press. setData fills the text and sets the long-click listener on the inner text
 * view. That listener calls showTextMsgOptionMenu, which builds a one-entry popup menu anchored on
 * the layout and copies the item's text when the entry is picked.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.PureTextItem;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.ExpandableTextViewLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

/**
 *   纯文本消息，长按可复制
 */

public class PureTextItemViewBinder extends ItemViewBinder<PureTextItem, PureTextItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_pure_text_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PureTextItem pureTextItem) {
        holder.setData(pureTextItem);
    }

    static class ViewHolder extends BaseMultiViewHolder<PureTextItem> {
        private TextView mTv;

        private ExpandableTextViewLayout mTvContent;

        ViewHolder(View itemView) {
            super(itemView);
            // mTvContent is the expandable layout and mTv is the view found by expandable_text.
            // Text is set on the layout, but long presses are caught on mTv.
            mTvContent = itemView.findViewById(R.id.item_pure_text);

            mTv = itemView.findViewById(R.id.expandable_text);


            // The link target and title are set once per holder, since they are the same for every
            // item.
            mTvContent.linkToClass(WebViewActivity.class);
            mTvContent.setLinkTitle("作业详情");
        }

        @Override
        public void setData(PureTextItem pureTextItem) {
            // Null or empty text is shown as an empty string, so a recycled holder does not keep
            // the previous item's text.
            if (!TextUtils.isEmpty(pureTextItem.getmText())) {
                mTvContent.setText(pureTextItem.getmText());
            } else {
                mTvContent.setText("");
            }

            // Returning false leaves the long press unconsumed, so the view may still handle a
            // click when the finger lifts.
            mTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showTextMsgOptionMenu(v.getContext(), pureTextItem.getmText(), mTvContent);
                    return false;
                }
            });

        }

        /**
         * A new popup is built on each long press. Its anchor is the layout passed in, not the
         * view that was long-pressed.
         */
        private void showTextMsgOptionMenu(final Context context, final String text, View view) {
            PopupMenuView menuView = new PopupMenuView(view.getContext());
            List<OptionMenu> list = new ArrayList<>();
            // The list has one entry, so position 0 is always the copy option.
            list.add(new OptionMenu(context.getString(R.string.msg_popmenu_option_copy)));

            menuView.setMenuItems(list);
            menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                @Override
                public boolean onOptionMenuClick(int position, OptionMenu menu) {
                    // The tapped entry's title is toasted first, and after a copy a second toast
                    // confirms it.
                    IToast.showShortToast(menu.getTitle().toString());
                    if (position == 0) {
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip has a null label and holds the text captured when the listener
                        // was set at bind time.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                        IToast.showShortToast(context.getString(R.string.msg_popmenu_option_alter_copy_text));

                    }
                    return true;
                }
            });

            menuView.show(view);
        }

    }
}
