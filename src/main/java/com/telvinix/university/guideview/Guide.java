/*
 * Draws a guide overlay onto the activity's decor view. show builds a MaskView from the builder's
 * settings, computes the highlight rectangle and the optional mask region in decor-view
 * coordinates, adds each component's view as a child and attaches the mask. MaskView paints a
 * translucent black layer, clears the highlight area from it, places each child relative to the
 * highlight by anchor and fit, and turns taps and back presses into dismiss. mMask doubles as the
 * shown flag: show returns early while it is set and dismiss clears it, so a second call to either
 * does nothing.
 */
package com.telvinix.university.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide overlay: a dark mask over the window with a hole around the target view, and the
 * components placed around it. A tap on the mask or back dismisses it.
 */
public class Guide {
    /**
     * The builder is read again during drawing and touch handling, so changing its settings after
     * createGuide affects a guide that is already showing.
     */
    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow;
    private ViewGroup mParent;
    private MaskView mMask;

    /**
     * Package-private, so instances come from GuideBuilder.createGuide.
     */
    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /** true: wait until the target has been laid out in the window before showing. */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(final Activity activity) {
        if (mMask != null) {
            return;
        }
        final View target = mConfig.targetView;
        // If the target has not been laid out or still has zero width, showing is deferred,
        // because rectInParent would otherwise capture a zero-size highlight; a global layout
        // listener retries once the width is positive.
        if (mShouldCheckLocInWindow && target != null && (!target.isLaidOut() || target.getWidth() == 0)) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (target.getWidth() > 0) {
                        // The listener is removed before the retry, so later layout passes do not
                        // call show again.
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The retry passes through the mMask check again, so a guide shown in the
                        // meantime is not shown twice.
                        show(activity);
                    }
                }
            });
            return;
        }
        // All rectangles below are measured relative to this decor view, and the mask is added to
        // it as a full-size child.
        mParent = (ViewGroup) activity.getWindow().getDecorView();
        mMask = new MaskView(activity);
        if (target != null) {
            // The highlight is the target's bounds grown by the padding on every side, e.g. bounds
            // (100,200)-(300,260) with padding 10 give (90,190)-(310,270); with no target, mTarget
            // stays (0,0,0,0).
            Rect r = rectInParent(target);
            int p = mConfig.highTargetPadding;
            mMask.mTarget.set(r.left - p, r.top - p, r.right + p, r.bottom + p);
        }
        // -1 means unset; an id that is not found also leaves mFulling null, and the mask then
        // covers the whole view.
        View fulling = mConfig.fullingViewId != -1 ? activity.findViewById(mConfig.fullingViewId) : null;
        if (fulling != null) {
            mMask.mFulling = new RectF(rectInParent(fulling));
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Components go into mComponents and into the child list in the same order, which onLayout
        // relies on to pair child i with component i.
        for (Component c : mConfig.components) {
            mMask.mComponents.add(c);
            mMask.addView(c.getView(inflater));
        }
        mParent.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Focus lets the mask receive key events, so the back key reaches its dispatchKeyEvent.
        mMask.requestFocus();
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        // Clearing mMask after removal lets a later show call build and attach a fresh mask.
        mParent.removeView(mMask);
        mMask = null;
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * Converts a view's window position into coordinates relative to mParent by subtracting the
     * two window locations, e.g. a view at (50,300) in a decor view at (0,0) gives left 50 and top
     * 300; mParent must already be set, as show does first.
     */
    private Rect rectInParent(View view) {
        int[] loc = new int[2];
        int[] parentLoc = new int[2];
        view.getLocationInWindow(loc);
        mParent.getLocationInWindow(parentLoc);
        int left = loc[0] - parentLoc[0];
        int top = loc[1] - parentLoc[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * Inner class rather than static, so it reads the enclosing Guide's mConfig and calls its
     * dismiss.
     */
    private class MaskView extends ViewGroup {
        final RectF mTarget = new RectF();
        RectF mFulling;
        final List<Component> mComponents = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; this turns drawing on so the mask paints
            // itself.
            setWillNotDraw(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // Black with the builder's alpha, from 0 (transparent) to 255 (opaque).
            mPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
            // CLEAR erases every pixel it covers, which punches the highlight hole through the
            // mask.
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The mask takes the full size its parent offers, and each child is measured AT_MOST
            // that size so it wraps its content without exceeding the mask.
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Relies on the children and mComponents having the same order and count.
                Component c = mComponents.get(i);
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                int fit = c.getFitPosition();
                float x;
                float y;
                // Left and right anchors put the child beside the highlight and align it
                // vertically by fit: FIT_START aligns the tops, FIT_END aligns the bottoms, and
                // any other value centres it.
                if (c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT) {
                    x = c.getAnchor() == Component.ANCHOR_LEFT ? mTarget.left - cw : mTarget.right;
                    y = fit == Component.FIT_START ? mTarget.top
                            : fit == Component.FIT_END ? mTarget.bottom - ch : mTarget.centerY() - ch / 2f;
                } else if (c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM) {
                    // Top and bottom anchors put the child above or below and align it
                    // horizontally the same way, e.g. ANCHOR_BOTTOM with FIT_END, a highlight
                    // right edge of 310 and a child 100 wide give x = 210.
                    y = c.getAnchor() == Component.ANCHOR_TOP ? mTarget.top - ch : mTarget.bottom;
                    x = fit == Component.FIT_START ? mTarget.left
                            : fit == Component.FIT_END ? mTarget.right - cw : mTarget.centerX() - cw / 2f;
                } else {
                    // Any other anchor value centres the child on the highlight.
                    x = mTarget.centerX() - cw / 2f;
                    y = mTarget.centerY() - ch / 2f;
                }
                // Offsets are added after the float position is truncated to an int.
                int left = (int) x + c.getXOffset();
                int top = (int) y + c.getYOffset();
                child.layout(left, top, left + cw, top + ch);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // An offscreen layer is needed so CLEAR erases only the mask drawn into it and not the
            // activity content underneath; restoreToCount then composites the layer onto the
            // screen.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            if (mFulling != null) {
                canvas.drawRect(mFulling, mPaint);
            } else {
                canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            }
            if (!mConfig.overlayTarget) {
                // The circle's radius is half the larger side, e.g. a 220x80 highlight gets radius
                // 110, which spans the full width and reaches past the top and bottom.
                if (mConfig.highTargetGraphStyle == Component.CIRCLE) {
                    canvas.drawCircle(mTarget.centerX(), mTarget.centerY(),
                            Math.max(mTarget.width(), mTarget.height()) / 2, mClearPaint);
                } else {
                    canvas.drawRoundRect(mTarget, mConfig.highTargetCorner, mConfig.highTargetCorner, mClearPaint);
                }
            }
            canvas.restoreToCount(save);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets touches fall through to views beneath the mask, and taps then
            // never dismiss it.
            if (mConfig.outsideTouchable) {
                return false;
            }
            // Every other touch is consumed so nothing beneath reacts, and dismissal happens only
            // on finger-up.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Back is consumed on both down and up so the activity never sees it, and only the up
            // event dismisses.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
