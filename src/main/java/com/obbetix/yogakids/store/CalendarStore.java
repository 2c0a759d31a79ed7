/*
 * Keeps all finished workouts as one newline-joined string under a single preference key.
 * saveEntry appends one tab-separated line, and loadEntries splits the string back into entries in
 * the order they were saved.
 */
package com.obbetix.yogakids.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetix.yogakids.model.CalendarEntry;

import java.util.ArrayList;

/**
 * The finished workouts, one line each (date, start and end time, tab-separated), in the app's
 * preferences.
 */
public class CalendarStore {
    private static final String KEY = "workout_entries";

    public void saveEntry(Context context, CalendarEntry entry) {
        SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        String line = entry.getDate() + "\t" + entry.getStartTime() + "\t" + entry.getEndTime();
        String entries = prefs.getString(KEY, "");
        // The first entry is written on its own, so the stored text never begins with a blank
        // line.
        prefs.edit().putString(KEY, entries.isEmpty() ? line : entries + "\n" + line).apply();
    }

    public ArrayList<CalendarEntry> loadEntries(Context context) {
        ArrayList<CalendarEntry> entries = new ArrayList<>();
        String saved = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(KEY, "");
        for (String line : saved.split("\n")) {
            String[] fields = line.split("\t");
            // An empty store reads as one empty line, which gives a single field and is skipped,
            // so the list comes back empty. An entry with an empty end time is also skipped,
            // because split drops trailing empty strings and leaves only two fields.
            if (fields.length == 3) {
                CalendarEntry entry = new CalendarEntry();
                entry.setDate(fields[0]);
                entry.setStartTime(fields[1]);
                entry.setEndTime(fields[2]);
                entries.add(entry);
            }
        }
        return entries;
    }
}
