/*
 * Binds CustomEmoji items into grid cells that each hold an image and a checkbox, loading images
 * with Glide. convert chooses between the bundled add icon and the item's resource object, read as
 * a string path, based on the item type. The item state, which is set elsewhere, then decides
 * whether the checkbox is shown and whether it is ticked. The nested ViewHolder looks up both
 * child views once, so every later convert call reuses them.
 */
package io.github.rockerhieu.emojicon;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.rockerhieu.emojicon.emoji.CustomEmoji;

import java.util.List;

class CustomEmojiAdapter extends BaseQuickAdapter<CustomEmoji, CustomEmojiAdapter.ViewHolder> {

    public CustomEmojiAdapter(int layoutResId, @Nullable List<CustomEmoji> data) {
        super(layoutResId, data);
    }

    public CustomEmojiAdapter(@Nullable List<CustomEmoji> data) {
        super(data);
    }

    public CustomEmojiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, CustomEmoji item) {
        // type 0 is the "add" entry; item state 0 = normal, 1 = unselected, 2 = selected
        if (item.getmType() == 0) {
            // A type 0 item shows the bundled add icon, and its checkbox is hidden.
            Glide.with(helper.icon.getContext()).load(R.drawable.icon_add).asBitmap().into(helper.icon);
            helper.mCheckBox.setVisibility(View.GONE);
        } else {
            // String.valueOf turns a null resource object into the text "null" rather than
            // throwing.
            Glide.with(helper.icon.getContext()).load(String.valueOf(item.getResObj())).asBitmap().into(helper.icon);
            // A state outside 0 to 2 leaves the checkbox as the recycled cell last had it.
            if (item.getItemState() == 0) {
                helper.mCheckBox.setVisibility(View.GONE);
            } else if (item.getItemState() == 1) {
                helper.mCheckBox.setVisibility(View.VISIBLE);
                helper.mCheckBox.setChecked(false);
            } else if (item.getItemState() == 2) {
                helper.mCheckBox.setVisibility(View.VISIBLE);
                helper.mCheckBox.setChecked(true);
            }
        }
    }

    static class ViewHolder extends BaseViewHolder {
        AppCompatImageView icon;
        AppCompatCheckBox mCheckBox;

        /**
         * Both views are resolved once here, so convert does no lookups.
         */
        public ViewHolder(View view) {
            super(view);
            icon = (AppCompatImageView) view.findViewById(R.id.emojicon_icon);
            mCheckBox = view.findViewById(R.id.emoji_checkbox);
        }
    }

}
