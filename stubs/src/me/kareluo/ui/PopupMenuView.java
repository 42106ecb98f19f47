// Stand-in for kareluo popmenu's PopupMenuView (library not served): the menu titles in a popup by the anchor;
// a click the listener reports as handled closes it.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds one white text row per menu on each show(), then places the popup centred above the
 * anchor by offsetting a drop-down by the anchor's and popup's measured heights; with no listener
 * set, any click closes it.
 */
public class PopupMenuView extends PopupWindow {
    private final Context context;
    private final LinearLayout layout;
    private List<OptionMenu> menus = new ArrayList<>();
    private OptionMenuView.OnOptionMenuClickListener listener;

    public PopupMenuView(Context context) {
        super(context);
        this.context = context;
        layout = new LinearLayout(context);
        layout.setBackgroundColor(0xE0333333);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        this.menus = menus;
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        layout.setOrientation(orientation);
    }

    public void show(View anchor) {
        layout.removeAllViews();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            final OptionMenu menu = menus.get(i);
            TextView item = new TextView(context);
            item.setText(menu.getTitle());
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                if (listener == null || listener.onOptionMenuClick(position, menu)) dismiss();
            });
            layout.addView(item);
        }
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, (anchor.getWidth() - layout.getMeasuredWidth()) / 2, -(anchor.getHeight() + layout.getMeasuredHeight()));
    }
}
