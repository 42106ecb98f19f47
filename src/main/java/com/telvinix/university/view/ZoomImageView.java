/*
 * Draws the drawable through a matrix built from a base fit plus user zoom and pan. resetZoom
 * recomputes the fit whenever the drawable or the view size changes. Pinch, double tap and drag
 * each edit the zoom matrix, and every edit ends in apply, which centres or clamps the result
 * before handing it to the view.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView fitted to the view, zoomed by pinch (1x-4x) or double tap (1x/2x) and panned by drag.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    /**
     * Maps drawable pixels into the view so the whole image is centred and fits.
     */
    private final Matrix mBase = new Matrix();
    /**
     * User zoom and pan in view coordinates, applied after mBase.
     */
    private final Matrix mZoom = new Matrix();
    /**
     * mBase followed by mZoom; rebuilt on every apply.
     */
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Total zoom factor in mZoom, tracked separately because it is never read back from the
     * matrix. Ranges from 1 to MAX_SCALE.
     */
    private float mScale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required or the view would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so mScale stays within 1 to MAX_SCALE. Example: with
                // mScale 3 and a pinch factor of 2, min(4/3, 2) gives 4/3, and mScale becomes
                // exactly 4.
                float factor = Math.max(1f / mScale, Math.min(MAX_SCALE / mScale, detector.getScaleFactor()));
                mScale *= factor;
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Resets before branching, so a zoomed image returns to the fit and a fitted one
                // goes to 2x, centred on the tap point.
                mZoom.reset();
                if (mScale > 1f) {
                    mScale = 1f;
                } else {
                    mScale = 2f;
                    mZoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the last event, the opposite of finger
                // motion, so they are negated to make the image follow the finger.
                mZoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always true so the view receives the whole gesture stream, including the moves and ups
        // both detectors need.
        return true;
    }

    private void resetZoom() {
        Drawable d = getDrawable();
        // Before layout getWidth() is 0, so the fit waits for onSizeChanged. Drawables without an
        // intrinsic size report a width or height of 0 or less and cannot be fitted.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mZoom.reset();
        mScale = 1f;
        apply();
    }

    // Keeps the image from being dragged away from the view edges.
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Composes mBase and mZoom and maps the drawable bounds to find where the image would land
        // on screen.
        mDraw.set(mBase);
        mDraw.postConcat(mZoom);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDraw.mapRect(r);
        // Along an axis where the image fits, it is centred: width 1000, image 600 at left 100
        // gives dx = 200 - 100 = 100. Where it is wider, gaps at the edges are closed: left 50,
        // right 1550 gives dx = -50.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        // The correction goes into mZoom too, so the next gesture starts from the clamped
        // position.
        mZoom.postTranslate(dx, dy);
        mDraw.postTranslate(dx, dy);
        setImageMatrix(mDraw);
    }
}
