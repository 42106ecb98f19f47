/*
 * An image view that darkens while pressed, using one shared touch listener that both constructors
 * attach.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telvinix.university.audioutils.LogUtil;

public class TouchDarkImg extends AppCompatImageView {
    public TouchDarkImg(Context context) {
        super(context);
        this.setOnTouchListener(VIEW_TOUCH_DARK);
    }

    public TouchDarkImg(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setOnTouchListener(VIEW_TOUCH_DARK);
    }


    public static final OnTouchListener VIEW_TOUCH_DARK = new OnTouchListener() {
        // The color matrix rows for red, green and blue keep each channel and add -80, leaving
        // alpha alone; a channel of 200 becomes 120, and one of 50 clamps to 0.
        public final float[] BT_SELECTED_DARK = new float[] {
                1, 0, 0, 0, -80,
                0, 1, 0, 0, -80,
                0, 0, 1, 0, -80,
                0, 0, 0, 1, 0 };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.e("darkTouch" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView imageView = ((ImageView) v);
                imageView.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED_DARK));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ImageView imageView = ((ImageView) v);
                imageView.clearColorFilter();
            }
            // Returning false leaves the event to the view's own handling, so release clears the
            // filter only if the view takes the down gesture, for example when it is clickable.
            return false;
        }
    };
}
