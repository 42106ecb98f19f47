/*
 * Presents a list of options as a bottom-sheet PopupWindow with an optional title and a cancel
 * button, and fades the host activity's window while it is open. Callers configure the title in
 * the constructor, the option labels with setItemText and optional colours with setColors, plus
 * the item and dismiss listeners, then call showPopupWindow, which reads that configuration and
 * builds the view. An option click passes its position to the item listener. Dismissal, whether by
 * cancel, an outside touch or dismiss(), invokes the dismiss callback and restores full window
 * opacity.
 */
package com.telvinix.university.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvinix.university.R;

public class BottomPopupOption {

    private PopupWindow mPopupWindow;
    /**
     * Must be an Activity, since setWindowAlpa casts it to one to get the window to dim.
     */
    private Context mContext;
    private String[] options;
    /**
     * Per-option text colours, used only when their count equals the option count.
     */
    private int[] Colors;
    private String mTitle;
    private onPopupWindowItemClickListener itemClickListener;
    dismissInterFace dismissInterFace;

    public dismissInterFace getDismissInterFace() {
        return dismissInterFace;
    }

    public void setDismissInterFace(dismissInterFace dismissInterFace) {
        this.dismissInterFace = dismissInterFace;
    }

    public BottomPopupOption(Context context) {
        mContext = context;
    }

    public BottomPopupOption(Context context, String title) {
        mContext = context;
        mTitle = title;
    }

    public void setItemClickListener(onPopupWindowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemText(String... items) {
        options = items;
    }

    public void setColors(int... color) {
        Colors = color;
    }

    /**
     * Populates the inflated popup. Option buttons are added to layout_popup_add in array order,
     * so the index reported for a button is its position in options.
     */
    private void addView(View v) {
        LinearLayout lin_layout = (LinearLayout) v.findViewById(R.id.layout_popup_add);
        TextView tv_pop_title = (TextView) v.findViewById(R.id.tv_popup_title);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (mTitle != null) {
            tv_pop_title.setText(mTitle);
        } else {
            // A null title hides the title view entirely.
            tv_pop_title.setVisibility(View.GONE);
        }

        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.basetools_popup_item, null);
                Button btn_txt = (Button) item.findViewById(R.id.btn_popup_option);
                btn_txt.setText(options[i]);
                // If the colour count differs from the option count, e.g. 4 options and 1 colour,
                // no colour is applied to any button.
                if (Colors != null && Colors.length == options.length) {
                    btn_txt.setTextColor(Colors[i]);
                }
                // A final copy of the loop index is captured by the listener, so the first option
                // reports 0. The item click only reports; closing the popup is left to the
                // listener.
                final int finalI = i;
                btn_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(finalI);
                        }
                    }
                });
                lin_layout.addView(item);
            }
        }
    }

    /**
     * Inflates a new view and creates a new PopupWindow on every call, replacing the stored one,
     * so changes to options or colours take effect on the next show.
     */
    public void showPopupWindow() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.basetools_popup_bottom, null);
        addView(popupWindow_view);
        mPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // The background drawable, focus and outside-touchable settings let an outside tap or the
        // back key dismiss the popup, which triggers the listener set next.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissInterFace != null) {
                    dismissInterFace.dissmissPop();
                }
                setWindowAlpa(false);
            }
        });
        show(popupWindow_view);
    }

    /**
     * Shows the popup at the bottom of v's window only if it is not already showing, but always
     * starts the dimming animation.
     */
    private void show(View v) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpa(true);
    }


    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    public interface onPopupWindowItemClickListener {
        void onItemClick(int id);
    }

    public interface dismissInterFace {
        void dissmissPop();
    }


    /**
     * Runs a 400 ms ValueAnimator on the activity window's alpha, from 1.0 to 0.5 when opening or
     * from 0.5 to 1.0 when closing, and writes each value back with setAttributes. It returns
     * early below API 11, where ValueAnimator does not exist.
     */
    public void setWindowAlpa(boolean isopen) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator animator = null;
        if (isopen) {
            animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (Float) animation.getAnimatedValue();
                layoutParams.alpha = d;
                window.setAttributes(layoutParams);
            }
        });
        animator.start();

    }


}
