/*
 * Holds a date as year, month and day, compares dates field by field and prints the month plus
 * one.
 */
package com.telvinix.university.view.calendar.base;

public class CalendarDay {
    public int m, y, d;
    int index;
    public boolean isukow = true;

    public boolean isSameDay(CalendarDay dd) {

        return this.m == dd.m && this.y == dd.y && this.d == dd.d;
    }



    @Override
    public String toString() {
        return y+"-"+(m+1)+"-"+d;
    }
}
