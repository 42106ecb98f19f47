/*
 * A RelativeLayout that exposes the same press-darkening touch listener as TouchDarkImg, but its
 * constructors do not attach it, so callers set it on image views themselves.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TouchDarkRelativeLayout extends RelativeLayout {
    public TouchDarkRelativeLayout(Context context) {
        super(context);
    }

    public TouchDarkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final OnTouchListener VIEW_TOUCH_DARK = new OnTouchListener() {
        // Subtracts 80 from each color channel, clamped at 0, and keeps alpha; for example, a grey
        // of 100 becomes 20.
        public final float[] BT_SELECTED_DARK = new float[]{
                1, 0, 0, 0, -80,
                0, 1, 0, 0, -80,
                0, 0, 1, 0, -80,
                0, 0, 0, 1, 0};

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Because of this cast the listener works only on ImageView instances; any other
                // view type fails with ClassCastException on the first touch.
                ImageView imageView = ((ImageView) v);
                imageView.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED_DARK));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ImageView imageView = ((ImageView) v);
                imageView.clearColorFilter();
            }
            return false;
        }
    };
}
