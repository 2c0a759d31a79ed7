/*
 * One static list shared by every screen; it stays null until the poses are loaded.
 */
package com.obbetix.yogakids.utils;

import com.obbetix.yogakids.models.Exercise;

import java.util.ArrayList;

/**
 * The poses of the workout, filled from the pose database by MainActivity.
 */
public class AppData {
    public static ArrayList<Exercise> exercises;
}
