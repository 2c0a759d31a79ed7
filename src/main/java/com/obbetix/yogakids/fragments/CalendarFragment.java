/*
 * Shows a month calendar that colors the days that have saved entries and lists a tapped day's
 * entries below it. onCreate builds the two stores and loads entries and dates into the static
 * lists on AppUtils. onViewCreated then configures the calendar and attaches a selection listener
 * and SavedDayDecorator, which both read those lists through AppUtils. Because onCreate runs
 * before onViewCreated, the lists are filled before the calendar first draws.
 */
package com.obbetix.yogakids.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edustudio.callibrary.CalView;
import com.edustudio.callibrary.CalendarListener;
import com.edustudio.callibrary.DayDecorator;
import com.edustudio.callibrary.DayView;
import com.obbetix.yogakids.R;
import com.obbetix.yogakids.store.CalendarStore;
import com.obbetix.yogakids.store.DateStore;
import com.obbetix.yogakids.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends Fragment {


    private CalView calendarView;
    private TextView currentDateText;
    private LinearLayout eventContainer;

    private CalendarStore calendarStore;
    private DateStore dateStore;



    /**
     * Replaces the static AppUtils.savedEntries and AppUtils.savedDates with what the stores
     * return for the host activity. The selection listener and the decorator read these lists, so
     * this has to run before the calendar is shown.
     */
    private void reloadData() {
        if (AppUtils.savedEntries == null) {
            AppUtils.savedEntries = new ArrayList<>();
        }
        AppUtils.savedEntries = calendarStore.loadEntries(getActivity());
        
        if (AppUtils.savedDates == null) {
            AppUtils.savedDates = new ArrayList<>();
        }
        AppUtils.savedDates = dateStore.loadDates(getActivity());
    }

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        calendarView = view.findViewById(R.id.calendar_view);
        eventContainer = view.findViewById(R.id.llParentEvent);

        currentDateText = view.findViewById(R.id.tvCurrentDate);
        final TextView noDataText = view.findViewById(R.id.tvNodata);

        // The same Calendar for the current moment is used for both refreshCalendar calls, so both
        // show the current month.
        Calendar instance = Calendar.getInstance(Locale.getDefault());

        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);

        calendarView.refreshCalendar(instance);

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                currentDateText.setVisibility(View.VISIBLE);

                currentDateText.setText(AppUtils.formatDate(date));
                // Clears the rows left from the previous selection before rows for the new date
                // are added.
                eventContainer.removeAllViews();

                try {
                    if (AppUtils.isSavedDay(date)) {
                        noDataText.setVisibility(View.GONE);
                        // Selected dates are matched as formatted strings, ignoring case, against
                        // each saved date, and then against each entry's date string.
                        for(int i = 0; i < AppUtils.savedDates.size(); ++i) {
                            if (AppUtils.savedDates.get(i).equalsIgnoreCase(AppUtils.formatDate(date))) {
                                // count numbers the matched entries from 1 in list order, while j
                                // passes the entry's index. Example: if entries 0 and 3 share the
                                // date, addEventView gets (0, 1) and then (3, 2).
                                int count = 0;
                                for(int j = 0; j < AppUtils.savedEntries.size(); ++j) {
                                    if (AppUtils.savedEntries.get(j).getDate().equalsIgnoreCase(AppUtils.savedDates.get(i))) {
                                        count++;
                                        AppUtils.addEventView(getActivity(), j, count, eventContainer);
                                    }
                                }
                            }
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Month changes need no handling here, because the decorator colors each cell as it is
            // drawn.
            @Override
            public void onMonthChanged(Date firstDate) {
            }
        });

        List<DayDecorator> decorators = new ArrayList<DayDecorator>();
        decorators.add(new SavedDayDecorator());
        calendarView.setDecorators(decorators);

        // show calendar for current month
        calendarView.refreshCalendar(instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stores must exist before reloadData uses them.
        dateStore = new DateStore();
        calendarStore = new CalendarStore();
        reloadData();
    }

    /**
     * Paints the cell background for days that AppUtils.isSavedDay accepts and leaves all other
     * cells as they are.
     */
    private class SavedDayDecorator implements DayDecorator {

        @Override
        public void decorate(DayView cellView) {
            if (AppUtils.isSavedDay(cellView.getDate())) {
                // getResources needs the fragment to be attached to an activity, which holds while
                // the calendar is drawing inside its view.
                cellView.setBackgroundColor(getResources().getColor(R.color.saved_day_color));
            }
        }

    }
}
