// Stand-in for the calendar library com.edustudio.callibrary, which no registry serves (see README).
package com.edustudio.callibrary;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/**
 * Stand-in for the calendar library (no registry serves it): one day cell of CalView.
 */
public class DayView extends TextView {

    private final Date date;

    public DayView(Context context, Date date) {
        super(context);
        this.date = date;
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public Date getDate() {
        return date;
    }
}
