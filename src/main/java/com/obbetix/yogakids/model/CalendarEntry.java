/*
 * Holds one saved workout as three strings, which CalendarStore.loadEntries fills through the
 * setters and the calendar's rows read back; each field stays null until it is set.
 */
package com.obbetix.yogakids.model;

/**
 * One finished workout: its day, in AppUtils.formatDate's format, and its start and end times.
 */
public class CalendarEntry {

    private String date;
    private String startTime;
    private String endTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
