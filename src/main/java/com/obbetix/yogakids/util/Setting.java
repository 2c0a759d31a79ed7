/*
 * Holds app-wide workout state in static fields and the default shared preferences. The three
 * voice switches are all on by default. The helpers stamp a workout with today's date and the
 * current time, and remember the day of the last workout.
 */
package com.obbetix.yogakids.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obbetix.yogakids.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The voice settings of the workout, and the day and times that a finished workout is saved with.
 */
public class Setting {
    /**
     * Static and shared by every screen, so a value lasts only as long as the process; the tests
     * set all three back to true before each run.
     */
    public static boolean exerciseVoice = true;
    public static boolean countdownVoice = true;
    public static boolean whistleVoice = true;

    /** Today's date, in AppUtils.formatDate's format. */
    public static String getToday() {
        return AppUtils.formatDate(new Date());
    }

    /** The time now, the start or end of a workout. */
    public static String getTimeNow() {
        // Uses a 24-hour clock with two-digit fields, so a quarter past two in the afternoon reads
        // 14:15.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** The date last saved by saveLastWorkoutDate, or null if none was. */
    public static String getLastWorkoutDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("last_workout_date", null);
    }

    public static void saveLastWorkoutDate(Context context, String date) {
        // apply writes to disk in the background, but the new value can be read back at once from
        // the same preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_workout_date", date).apply();
    }
}
