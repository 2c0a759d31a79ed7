// Stand-in for the calendar library com.edustudio.callibrary, which no registry serves (see README).
package com.edustudio.callibrary;

/**
 * Stand-in for the calendar library (no registry serves it): styles one day cell on each refresh.
 */
public interface DayDecorator {
    void decorate(DayView cellView);
}
