/*
 * Kept as a single static value that any screen can change; the default of 31000 is 30 s of rest
 * plus the extra second.
 */
package com.obbetix.yogakids.utils;

/**
 * The rest time between poses, in milliseconds, with one extra second so that the first tick
 * shows the full time. The default is the picker's 30 s (DialogHelper.SELECTED_INDEX 2).
 */
public class AppSettings {
    public static int restTime = 31000;
}
