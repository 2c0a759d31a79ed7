/*
 * Keeps the workout days as one newline-joined string under a single key. addDate appends the day
 * even when it is already present, and loadDates splits the string back in the order the days were
 * added.
 */
package com.obbetix.yogakids.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The days with a finished workout, one line each, in the app's preferences.
 */
public class DateStore {
    private static final String KEY = "workout_dates";

    public void addDate(Context context, String date) {
        SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        String dates = prefs.getString(KEY, "");
        prefs.edit().putString(KEY, dates.isEmpty() ? date : dates + "\n" + date).apply();
    }

    public ArrayList<String> loadDates(Context context) {
        String dates = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(KEY, "");
        // The empty case is checked first, because splitting an empty string gives one empty
        // element rather than none.
        return dates.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(dates.split("\n")));
    }
}
