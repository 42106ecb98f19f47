/*
 * Draws one dashed horizontal line through the vertical centre of the view.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telvinix.university.R;

/**
 * Horizontal dashed line across the vertical centre, spanning the full width.
 */
public class DashLineHor extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public DashLineHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.chat_bg_color));
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width and dash lengths are raw pixels, not scaled by density: 3 px thick, 15 px
        // dashes separated by 5 px gaps.
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getHeight() / 2;
        // The path is rebuilt on every draw from the current size, so it follows resizes; y comes
        // from integer division of the height.
        mPath.reset();
        mPath.moveTo(0, y);
        mPath.lineTo(getWidth(), y);
        canvas.drawPath(mPath, mPaint);
    }
}
