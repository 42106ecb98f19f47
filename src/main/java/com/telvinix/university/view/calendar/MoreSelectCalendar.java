/*
 * Lays out a grid of 7 columns and ROWS rows: a month header with "<" and ">", the weekday names,
 * then the days. Columns start on Sunday. onDraw and onTouchEvent use the same cell arithmetic,
 * one to place each day and the other to invert it. Selections are kept in a list that survives
 * month changes and is returned sorted.
 */
package com.telvinix.university.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.view.calendar.base.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Month calendar where several days can be picked. The top row switches month ("<" / ">"),
 * tapping a day from today on toggles it; each day cell is drawn by the MoreSelectBlock.
 */
public class MoreSelectCalendar extends View {
    /**
     * One header row, one weekday row and six week rows, which is enough because a month can span
     * six weeks.
     */
    private static final int ROWS = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCell = new RectF();
    /**
     * Unordered; toggling through indexOf prevents duplicates.
     */
    private final List<CalendarDay> mSelected = new ArrayList<>();
    /**
     * Read once when the view is created, so "today" does not advance while the view lives.
     */
    private final Calendar mToday = Calendar.getInstance();
    /**
     * Read by index 0 to 6 for the Sunday-first columns, so the array needs at least 7 entries.
     */
    private final String[] mWeekDays;
    private MoreSelectBlock mBlock = new MoreSelectBlock();
    private int mYear;
    /**
     * Zero-based, as in java.util.Calendar.
     */
    private int mMonth;

    public MoreSelectCalendar(Context context) {
        this(context, null);
    }

    public MoreSelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeekDays = getResources().getStringArray(R.array.calendar_week_days);
        mYear = mToday.get(Calendar.YEAR);
        mMonth = mToday.get(Calendar.MONTH);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBaseBlock(MoreSelectBlock block) {
        mBlock = block;
        invalidate();
    }

    public List<CalendarDay> getSelectedDays() {
        List<CalendarDay> list = new ArrayList<>(mSelected);
        // Sorts a copy by the key y*10000 + m*100 + d. Month is at most 11 and day at most 31, so
        // the key never carries into the year: m=2, d=5 adds 205.
        Collections.sort(list, new Comparator<CalendarDay>() {
            @Override
            public int compare(CalendarDay a, CalendarDay b) {
                return (a.y * 10000 + a.m * 100 + a.d) - (b.y * 10000 + b.m * 100 + b.d);
            }
        });
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Aims for square cells: width 700 gives 700/7*8 = 800. resolveSize still honours an exact
        // or at-most height from the parent.
        setMeasuredDimension(width, resolveSize(width / 7 * ROWS, heightMeasureSpec));
    }

    private float cellW() {
        return getWidth() / 7f;
    }

    private float cellH() {
        return getHeight() / (float) ROWS;
    }

    private Calendar firstOfMonth() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so only year, month and day 1 affect the result.
        c.clear();
        c.set(mYear, mMonth, 1);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellW();
        float h = cellH();
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(h * 0.4f);
        // Baseline that centres text vertically in the first row; the weekday row reuses it plus
        // h.
        float base = h / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
        canvas.drawText("<", w / 2, base, mPaint);
        canvas.drawText(">", getWidth() - w / 2, base, mPaint);
        canvas.drawText(getResources().getString(R.string.calendar_year_month, mYear, mMonth + 1),
                getWidth() / 2f, base, mPaint);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setTextSize(h * 0.32f);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(mWeekDays[i], w * i + w / 2, h + base, mPaint);
        }
        Calendar c = firstOfMonth();
        // SUNDAY is 1, so offset is the number of blank cells before day 1, from 0 to 6.
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // Example: offset 3 and day 10 give pos 12, which is column 5 and row 2 + 1 = 3. The
            // largest pos, 6 + 30 = 36, lands on row 7, the last one.
            int pos = offset + d - 1;
            float left = (pos % 7) * w;
            float top = (2 + pos / 7) * h;
            mCell.set(left, top, left + w, top + h);
            CalendarDay day = dayOf(d);
            mBlock.draw(canvas, mCell, day, indexOf(day) >= 0, isPickable(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP. Returning true for the down is needed to receive the up.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int col = (int) (event.getX() / cellW());
        int row = (int) (event.getY() / cellH());
        if (row == 0) {
            if (col == 0) {
                changeMonth(-1);
            } else if (col == 6) {
                changeMonth(1);
            }
        } else if (row >= 2) {
            // Inverts the drawing layout: row 3, column 5 with offset 3 gives 7 + 5 - 3 + 1 = 10.
            // Blank cells give d outside 1 to days, which the next check rejects.
            int d = (row - 2) * 7 + col - (firstOfMonth().get(Calendar.DAY_OF_WEEK) - 1) + 1;
            if (d >= 1 && d <= firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                CalendarDay day = dayOf(d);
                // Taps on days before today do nothing.
                if (isPickable(day)) {
                    int i = indexOf(day);
                    if (i >= 0) {
                        mSelected.remove(i);
                    } else {
                        mSelected.add(day);
                    }
                    invalidate();
                }
            }
        }
        return true;
    }

    private void changeMonth(int delta) {
        Calendar c = firstOfMonth();
        // Calendar.add rolls the year over: going back from January gives December of the previous
        // year.
        c.add(Calendar.MONTH, delta);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        invalidate();
    }

    private CalendarDay dayOf(int d) {
        CalendarDay day = new CalendarDay();
        day.y = mYear;
        day.m = mMonth;
        day.d = d;
        return day;
    }

    /**
     * Linear scan that matches with isSameDay and returns -1 when the day is not selected.
     */
    private int indexOf(CalendarDay day) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).isSameDay(day)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isPickable(CalendarDay day) {
        // Uses the same key as the sort, so today counts as pickable and every earlier day does
        // not.
        int value = day.y * 10000 + day.m * 100 + day.d;
        int today = mToday.get(Calendar.YEAR) * 10000 + mToday.get(Calendar.MONTH) * 100 + mToday.get(Calendar.DAY_OF_MONTH);
        return value >= today;
    }
}
