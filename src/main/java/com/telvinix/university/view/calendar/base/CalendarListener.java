/*
 * Declares an empty interface with no methods.
 */
package com.telvinix.university.view.calendar.base;

public interface CalendarListener {
}
