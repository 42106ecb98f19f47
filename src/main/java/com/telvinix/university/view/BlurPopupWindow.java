/*
 * Shows a full-screen, focusable popup whose background is a low-resolution, whitened snapshot of
 * the activity window. show() needs an Activity context, does nothing while already showing,
 * builds content through onCreatView only while the container is empty, and takes a fresh snapshot
 * each time. Clicks on the container itself dismiss the popup; clicks consumed by child views do
 * not.
 */
package com.telvinix.university.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a blurred snapshot of the activity. Subclasses add their content in
 * onCreatView, which runs once, on the first show().
 */
public class BlurPopupWindow implements View.OnClickListener {
    /**
     * The snapshot is taken at one eighth of the window's width and height.
     */
    private static final int BLUR_SCALE = 8;

    private final Context context;
    public PopupWindow mPopupWindow;
    private FrameLayout mContainer;

    public BlurPopupWindow(Context context) {
        this.context = context;
        mContainer = new FrameLayout(context);
        mContainer.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void onCreatView(FrameLayout container) {
    }

    public void show() {
        if (!(context instanceof Activity) || isShowing()) {
            return;
        }
        // The check is on child count, so a subclass that adds no views gets onCreatView again on
        // every show.
        if (mContainer.getChildCount() == 0) {
            onCreatView(mContainer);
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // A null from blurBackground, when the decor is too small or not yet measured, clears the
        // background instead.
        mContainer.setBackground(blurBackground(decor));
        mPopupWindow.showAtLocation(decor, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        // v is compared with the container, so only taps that reach the backdrop itself close the
        // popup.
        if (v == mContainer && isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    // Draws the screen into a small bitmap; stretching it back up gives the blur.
    private BitmapDrawable blurBackground(View decor) {
        // e.g. a 1080 x 1920 decor yields a 135 x 240 bitmap; anything under 8 px in either
        // direction returns null.
        int w = decor.getWidth() / BLUR_SCALE;
        int h = decor.getHeight() / BLUR_SCALE;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling by 1/8 lets the full-size decor draw into the small bitmap.
        canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
        decor.draw(canvas);
        canvas.setMatrix(null);
        // Translucent white (alpha 150 of 255) over the snapshot lightens it.
        canvas.drawColor(Color.argb(150, 255, 255, 255));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), small);
        // Filtering smooths the pixels when the small bitmap is stretched over the full screen.
        drawable.setFilterBitmap(true);
        return drawable;
    }
}
