// Stand-in for the calendar library com.edustudio.callibrary, which no registry serves (see README).
package com.edustudio.callibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the calendar library (no registry serves it): a month title, a row of weekday
 * names and a grid of DayView cells, a week a row.
 */
public class CalView extends LinearLayout {

    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private CalendarListener calendarListener;
    private List<DayDecorator> decorators = new ArrayList<>();

    public CalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The day that starts each week, as Calendar.SUNDAY to Calendar.SATURDAY. */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /** Whether the cells of the days of the months before and after are shown. */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    /** Shows the month of the given day, each cell passed through the decorators. */
    public void refreshCalendar(Calendar month) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        addView(title);

        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        int shownMonth = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));

        LinearLayout weekdays = new LinearLayout(getContext());
        Calendar weekday = (Calendar) day.clone();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(weekday.getTime()));
            weekdays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(weekdays);

        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                DayView cell = new DayView(getContext(), day.getTime());
                boolean overflow = day.get(Calendar.MONTH) != shownMonth;
                if (overflow && !showOverflowDate) {
                    cell.setVisibility(INVISIBLE);
                } else {
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    cell.setAlpha(overflow ? 0.5f : 1f);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (calendarListener != null) {
                                calendarListener.onDateSelected(((DayView) view).getDate());
                            }
                        }
                    });
                    for (DayDecorator decorator : decorators) {
                        decorator.decorate(cell);
                    }
                }
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(week);
        } while (day.get(Calendar.MONTH) == shownMonth);
    }
}
