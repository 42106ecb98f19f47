/*
 * Draws a single vertical dashed line down the horizontal centre of the view, from top to bottom,
 * in the chat_bg_color colour.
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

public class DashLine extends View {


    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public DashLine(Context context , AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.chat_bg_color));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // 15 px dashes followed by 5 px gaps, starting at phase 0, on a 3 px stroke.
        mPaint.setPathEffect(new DashPathEffect(new float[]{15,5},0));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth()/2;
        // The path is rebuilt on each draw so it follows the current width and height.
        mPath.reset();
        mPath.moveTo(x,0);
        mPath.lineTo(x,getHeight());
        canvas.drawPath(mPath,mPaint);
    }
}
