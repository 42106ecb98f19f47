/*
 * Draws a full grey ring as a track and, over it, an arc in the primary colour whose sweep is
 * proportional to the stored progress value.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvinix.university.R;

/**
 * Ring progress (0-100) drawn clockwise from the top over a grey track.
 */
public class CircleProgressView2 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStroke;
    private int mProgress;

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 2 dp converted to pixels.
        mStroke = 2 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so 150 becomes 100 and -5 becomes 0; invalidate redraws with the new
        // sweep.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStroke / 2;
        // Insetting the oval by half the stroke keeps the stroke inside the view bounds.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(getResources().getColor(R.color.c5));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        // Angle -90 is twelve o'clock; progress 25 sweeps 25 * 360 / 100 = 90 degrees clockwise.
        canvas.drawArc(mOval, -90, mProgress * 360f / 100, false, mPaint);
    }
}
