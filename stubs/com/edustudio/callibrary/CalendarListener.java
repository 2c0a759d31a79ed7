// Stand-in for the calendar library com.edustudio.callibrary, which no registry serves (see README).
package com.edustudio.callibrary;

import java.util.Date;

/**
 * Stand-in for the calendar library (no registry serves it): told of a tapped day.
 */
public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date firstDate);
}
