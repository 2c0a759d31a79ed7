/*
 * Holds the calendar's workout entries and saved days in static lists and answers questions
 * against them. isSavedDay compares a day in formatDate's form with the saved days. addEventView
 * turns one saved entry into a numbered row. The class also starts the store and e-mail activities
 * from the Activity it is given.
 */
package com.obbetix.yogakids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.model.CalendarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The saved workouts and days that the calendar shows, and the store and e-mail intents.
 */
public class AppUtils {
    /**
     * addEventView takes an index into this list, and an index past the end makes ArrayList.get
     * throw.
     */
    public static ArrayList<CalendarEntry> savedEntries = new ArrayList<>();
    public static ArrayList<String> savedDates = new ArrayList<>();

    public static String formatDate(Date date) {
        // A new formatter is made on each call; day and month are padded to two digits, so the
        // same day always gives the same string to compare.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    public static boolean isSavedDay(Date date) {
        String day = formatDate(date);
        for (String savedDate : savedDates) {
            // The search is a linear scan, and an empty list means that no day counts as saved.
            if (savedDate.equalsIgnoreCase(day)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the row of savedEntries' entry at index, numbered number, to the container.
     */
    public static void addEventView(Context context, int index, int number, LinearLayout container) {
        CalendarEntry entry = savedEntries.get(index);
        // The row is inflated against the container for its layout params but not attached, then
        // added once below; a number of 1 shows as "1.".
        View row = LayoutInflater.from(context).inflate(R.layout.item_event, container, false);
        ((TextView) row.findViewById(R.id.tvEventNumber)).setText(number + ".");
        ((TextView) row.findViewById(R.id.tvEventStart)).setText(entry.getStartTime());
        ((TextView) row.findViewById(R.id.tvEventEnd)).setText(entry.getEndTime());
        container.addView(row);
    }

    /** Opens the app's page in the store. */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public static void sendFeedback(Activity activity) {
        // SENDTO with a bare mailto URI limits the choice to e-mail apps and sets no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_new));
        activity.startActivity(intent);
    }
}
