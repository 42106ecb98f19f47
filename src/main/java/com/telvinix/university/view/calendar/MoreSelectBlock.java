/*
 * Paints one day cell: an optional filled circle, then the day number centred in the cell and
 * coloured by whether it is selected, enabled or neither.
 */
package com.telvinix.university.view.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.telvinix.university.view.calendar.base.CalendarDay;

/**
 * Draws one day cell of MoreSelectCalendar: a filled circle behind selected days, grey text for
 * days that cannot be picked.
 */
public class MoreSelectBlock {
    /**
     * Reused for every cell; draw sets the text size and colour on each call.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoreSelectBlock() {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setColor(Color.parseColor("#E8546B"));
    }

    public void draw(Canvas canvas, RectF cell, CalendarDay day, boolean selected, boolean enabled) {
        float cx = cell.centerX();
        float cy = cell.centerY();
        if (selected) {
            // The radius is 40% of the shorter side, so the circle stays inside a non-square cell.
            canvas.drawCircle(cx, cy, Math.min(cell.width(), cell.height()) * 0.4f, mCirclePaint);
        }
        mTextPaint.setTextSize(cell.height() * 0.35f);
        mTextPaint.setColor(selected ? Color.WHITE : enabled ? Color.parseColor("#333333") : Color.parseColor("#C5C5C5"));
        // ascent is negative and descent positive, so shifting by minus half their sum centres the
        // glyphs: ascent -28 and descent 7 move the baseline down 10.5.
        canvas.drawText(String.valueOf(day.d), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
